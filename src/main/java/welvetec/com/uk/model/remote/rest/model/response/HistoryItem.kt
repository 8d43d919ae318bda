/*
 * Describes one entry of the history list as Gson reads it from JSON; carrier, trailer and both
 * info blocks are nullable for entries that lack them.
 */
package welvetec.com.uk.model.remote.rest.model.response

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Java serialization of an item also writes its Order, Truck, Trailer and info objects, so each of
 * those types must implement Serializable as well.
 */
data class HistoryItem(
    @SerializedName("carrier")
    val carrier: String?,
    @SerializedName("createdAt")
    val createdAt: String,
    @SerializedName("currentState")
    val currentState: String,
    @SerializedName("currentStateMessage")
    val currentStateMessage: String,
    @SerializedName("currentStateTitle")
    val currentStateTitle: String,
    @SerializedName("estimatedWeight")
    val estimatedWeight: Int,
    @SerializedName("id")
    val id: Int,
    @SerializedName("isConnected")
    val isConnected: Boolean,
    @SerializedName("loadingInfo")
    val loadingInfo: HistoryLoadingInfo?,
    @SerializedName("order")
    val order: Order,
    @SerializedName("trailer")
    val trailer: Trailer?,
    @SerializedName("truck")
    val truck: Truck,
    @SerializedName("unloadingInfo")
    val unloadingInfo: HistoryUnloadingInfo?
) : Serializable
