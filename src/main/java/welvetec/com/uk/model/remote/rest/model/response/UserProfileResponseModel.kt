/*
 * Describes a user-profile response that Gson reads from JSON, mapping each key named by
 * @SerializedName into a nested Data object with carrier, vehicle and request sub-objects. The
 * outer class is a subtype of Failure.ErrorCode, so a parsed response can be passed wherever that
 * type is expected.
 */
package welvetec.com.uk.model.remote.rest.model.response

import com.google.gson.annotations.SerializedName

import welvetec.com.uk.model.remote.rest.Failure

data class UserProfileResponseModel(
    var foodId: Int,
    @SerializedName("data") val data: Data?
) : Failure.ErrorCode() {

    /**
     * Most fields are nullable so that any missing key reads as null; filledProfile and
     * filledTruck are primitive Booleans, so a missing key reads as false.
     */
    data class Data(
        @SerializedName("phone") val phone: String?,
        @SerializedName("carrier") val carrier: Carrier?,
        @SerializedName("verified") val verified: Boolean?,
        @SerializedName("requestedVerification") val requestedVerification: Boolean?,
        @SerializedName("onTrip") val onTrip: Boolean?,
        @SerializedName("currentTruck") val currentTruck: CurrentTruck?,
        @SerializedName("currentTrailer") val currentTrailer: CurrentTrailer?,
        @SerializedName("firstName") val firstName: String?,
        @SerializedName("middleName") val middleName: String?,
        @SerializedName("lastName") val lastName: String?,
        @SerializedName("email") val email: String?,
        @SerializedName("photo") val photo: String?,
        @SerializedName("birthDate") val birthDate: String?,
        @SerializedName("licenseNumber") val licenseNumber: String?,
        @SerializedName("truckRequest") val truckRequest: TruckRequest?,
        @SerializedName("trailerRequest") val trailerRequest: TrailerRequest?,
        @SerializedName("filledProfile") val filledProfile: Boolean,
        @SerializedName("filledTruck") val filledTruck: Boolean
    ) {

        /**
         * itn is a primitive Int, so a missing key reads as 0; status is a var and can be changed
         * after parsing.
         */
        data class Carrier(
            @SerializedName("itn") val itn: Int,
            @SerializedName("fullName") val fullName: String?,
            @SerializedName("shortName") val shortName: String?,
            @SerializedName("status") var status: String?
        )

        data class TruckRequest(
            @SerializedName("title") val title: String,
            @SerializedName("message") val message: String
        )

        data class TrailerRequest(
            @SerializedName("title") val title: String,
            @SerializedName("message") val message: String
        )

        /**
         * Both id and regNumber are nullable, so a truck entry can be present with neither value
         * set.
         */
        data class CurrentTruck(
            @SerializedName("id") val id: Int?,
            @SerializedName("regNumber") val regNumber: String?,
        )

        data class CurrentTrailer(
            @SerializedName("id") val id: Int?,
            @SerializedName("regNumber") val regNumber: String?,
        )
    }
}
