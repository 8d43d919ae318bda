/*
 * Start point of an order: Float coordinates, terminal name and id, and address, all nullable and
 * mutable. As a plain class, it lacks data-class equals and toString.
 */
package welvetec.com.uk.model.remote.rest.model.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class StartPointResponseModel(
        @SerializedName("longitude")
var longitude: Float? = null,
        @SerializedName("latitude")
var latitude: Float? = null,
        @SerializedName("terminalName")
var terminalName: String? = null,
        @SerializedName("terminalId")
var terminalId: Int? = null,
        @SerializedName("address")
var address: String? = null) : Serializable
