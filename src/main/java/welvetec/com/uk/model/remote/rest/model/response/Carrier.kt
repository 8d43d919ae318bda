/*
 * Maps the fullName, itn and shortName JSON keys to strings through Gson annotations.
 */
package welvetec.com.uk.model.remote.rest.model.response

import com.google.gson.annotations.SerializedName

data class Carrier(
    @SerializedName("fullName")val fullName: String,
    @SerializedName("itn")val itn: String,
    @SerializedName("shortName")val shortName: String
)
