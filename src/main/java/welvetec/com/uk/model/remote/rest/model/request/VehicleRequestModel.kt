/*
 * Describes a truck and its trailer for a request body: identifiers, type codes, dimensions,
 * capacity, coupling and images, each mapped to a JSON key by SerializedName.
 */
package welvetec.com.uk.model.remote.rest.model.request

import com.google.gson.annotations.SerializedName

/**
 * Every property is a nullable var that defaults to null, so an instance can start empty and be
 * filled one field at a time. With Gson's default settings, fields still null are left out of the
 * output. Dimensions, capacity and volume are carried as strings. truckType and the loading and
 * unloading lists are integer codes.
 */
data class VehicleRequestModel(
        @SerializedName("vinCode")
        var vinCode: String? = null,
        @SerializedName("regNumber")
        var regNumber: String? = null,
        @SerializedName("truckType")
        var truckType: Int? = null,

        @SerializedName("loadingType")
        var loadingType: List<Int>? = null,

        @SerializedName("unloadingType")
        var unloadingType: List<Int>? = null,

        @SerializedName("width")
        var width: String? = null,
        @SerializedName("height")
        var height: String? = null,
        @SerializedName("lenght")
        var lenght: String? = null,

        @SerializedName("carryingCapacity")
        var carryingCapacity: String? = null,
        @SerializedName("volume")
        var volume: String? = null,
        @SerializedName("couplingType")
        var couplingType: String? = null,
        @SerializedName("truckImage")
        var truckImage: String? = null,
        @SerializedName("trailerImage")
        var trailerImage: String? = null,
        @SerializedName("trailerVinCode")
        var trailerVinCode: String? = null,
        @SerializedName("trailerRegNumber")
        var trailerRegNumber: String? = null
)
