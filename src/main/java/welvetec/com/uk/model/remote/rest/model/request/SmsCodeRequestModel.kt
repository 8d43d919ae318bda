/*
 * Gson body pairing an SMS code with its phone number, sent as code and phone.
 */
package welvetec.com.uk.model.remote.rest.model.request

import com.google.gson.annotations.SerializedName

data class SmsCodeRequestModel(

    @SerializedName("code")
    private val smsCode: String,

    @SerializedName("phone")
    private val phoneNumber: String
)
