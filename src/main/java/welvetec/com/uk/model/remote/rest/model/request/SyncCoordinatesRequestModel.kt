/*
 * Gson body for one location fix: Float latitude and longitude plus an Int time.
 */
package welvetec.com.uk.model.remote.rest.model.request

import com.google.gson.annotations.SerializedName

data class SyncCoordinatesRequestModel(

    @SerializedName("latitude")
    val latitude: Float,

    @SerializedName("longitude")
    val longitude: Float,

    @SerializedName("time")
    val time: Int,
)
