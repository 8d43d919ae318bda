/*
 * Holds the unloading step of a history entry, with the same keys as the loading info plus
 * grossWeight.
 */
package welvetec.com.uk.model.remote.rest.model.response

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Both weights are Int, while the times stay as raw strings for the caller to parse.
 */
data class HistoryUnloadingInfo(
    @SerializedName("estimatedArrivalTime")
    val estimatedArrivalTime: String,
    @SerializedName("finishedAt")
    val finishedAt: String,
    @SerializedName("grossWeight")
    val grossWeight: Int,
    @SerializedName("message")
    val message: String?,
    @SerializedName("netWeight")
    val netWeight: Int,
    @SerializedName("notice")
    val notice: String?
) : Serializable
