/*
 * Gson request body for finishing a voyage. Coordinates and netto weight are required, while gross
 * and net weight default to null.
 */
package welvetec.com.uk.model.remote.rest.model.request

import com.google.gson.annotations.SerializedName

data class FinishVoyageRequest(
    @SerializedName("coordinates")
    val coordinates: Coordinates,
    @SerializedName("grossWeight")
    val grossWeight: Int? = null,
    @SerializedName("netWeight")
    val netWeight: Int? = null,
    @SerializedName("nettoWeight")
    val nettoWeight: Int
)
