/*
 * Carries the result of an unloading as decoded by Gson, with every field nullable so a partial
 * response still maps.
 */
package welvetec.com.uk.model.remote.rest.model.response

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Times stay as raw strings and weights as Ints, and nothing here parses the times or checks gross
 * weight against net weight.
 */
data class UnloadingInfo(@SerializedName("finishedAt") val finishedAt: String?,
                         @SerializedName("grossWeight") val grossWeight: Int?,
                         @SerializedName("message") val message: String?,
                         @SerializedName("netWeight") val netWeight: Int?,
                         @SerializedName("notice") val notice: String?,
                         @SerializedName("estimatedArrivalTime") val estimatedArrivalTime: String?) : Serializable
