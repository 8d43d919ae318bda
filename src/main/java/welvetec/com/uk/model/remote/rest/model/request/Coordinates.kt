/*
 * Latitude and longitude pair that Gson nests inside the trip and voyage request bodies.
 */
package welvetec.com.uk.model.remote.rest.model.request

import com.google.gson.annotations.SerializedName

data class Coordinates(
    @SerializedName("latitude")
    val latitude: Float,
    @SerializedName("longitude")
    val longitude: Float
)
