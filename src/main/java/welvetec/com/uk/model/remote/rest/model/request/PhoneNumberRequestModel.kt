/*
 * Gson body that sends one phone number under the key phone.
 */
package welvetec.com.uk.model.remote.rest.model.request

import com.google.gson.annotations.SerializedName

data class PhoneNumberRequestModel(

    @SerializedName("phone")
    private val phoneNumber: String,
)
