/*
 * Holds the loading step of a history entry, with each property bound by @SerializedName to its
 * JSON key.
 */
package welvetec.com.uk.model.remote.rest.model.response

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Both times are kept as raw strings, so parsing is left to the caller.
 */
data class HistoryLoadingInfo(
    @SerializedName("estimatedArrivalTime")
    val estimatedArrivalTime: String,
    @SerializedName("finishedAt")
    val finishedAt: String,
    @SerializedName("message")
    val message: String?,
    @SerializedName("netWeight")
    val netWeight: Int,
    @SerializedName("notice")
    val notice: String?
) : Serializable
