/*
 * Holds the body of a trip request: coordinates, estimated time and weight, order id, and truck
 * and trailer registration numbers, each mapped to a JSON key by SerializedName.
 */
package welvetec.com.uk.model.remote.rest.model.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class TripsTypeRequestModel(
        @SerializedName("coordinates")
        val coordinates: Coordinates,
        @SerializedName("estimatedTime")
        val estimatedTime: String,
        @SerializedName("estimatedWeight")
        val estimatedWeight: Int,
        @SerializedName("orderId")
        val orderId: String,
        @SerializedName("trailerRegNumber")
        val trailerRegNumber: String = "",
        @SerializedName("truckRegNumber")
        val truckRegNumber: String,
        @Expose(deserialize = false, serialize = false)
        val type: String
)
