/*
 * Holds a terminal location decoded from JSON by Gson; every field is nullable and mutable, and
 * Serializable allows Java serialization.
 */
package welvetec.com.uk.model.remote.rest.model.response

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class EndPointResponseModel (
        @SerializedName("longitude")
        var longitude: Float? = null,
        @SerializedName("latitude")
        var latitude: Float? = null,
        @SerializedName("terminalName")
        var terminalName: String? = null,
        @SerializedName("terminalId")
        var terminalId: Int? = null,
        @SerializedName("address")
        var address: String? = null
    ): Serializable {
    /**
     * Sets all five fields to null, giving a no-argument constructor.
     */
    constructor(): this(null,null, null, null, null)
}
