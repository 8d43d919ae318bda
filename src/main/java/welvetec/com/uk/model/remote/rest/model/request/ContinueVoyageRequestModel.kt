/*
 * Gson request body for continuing a voyage. Coordinates, estimated unloading time and netto
 * weight are required, while gross weight, net weight and unloading storage default to null.
 */
package welvetec.com.uk.model.remote.rest.model.request

import com.google.gson.annotations.SerializedName

data class ContinueVoyageRequestModel(
    @SerializedName("coordinates")
    val coordinates: Coordinates,
    @SerializedName("grossWeight")
    val grossWeight: Int? = null,
    @SerializedName("netWeight")
    val netWeight: Int? = null,
    @SerializedName("unloadingStorage")
    val unloadingStorage: Int? = null,
    @SerializedName("estimatedUnloadingTime")
    val estimatedUnloadingTime: String,
    @SerializedName("nettoWeight")
    val nettoWeight: Int
)
