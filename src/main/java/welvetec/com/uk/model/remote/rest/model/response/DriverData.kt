/*
 * Holds a driver's profile parsed from JSON by Gson, each property bound to the key in its
 * SerializedName annotation, with carrier, trailer and truck parsed into nested types.
 */
package welvetec.com.uk.model.remote.rest.model.response

import com.google.gson.annotations.SerializedName

/**
 * Properties are non-null in Kotlin, but Gson sets fields by reflection, so a missing key can
 * still leave one null.
 */
data class DriverData(
    @SerializedName("birthDate")
    val birthDate: String,
    @SerializedName("carrier")
    val carrier: Carrier,
    @SerializedName("currentTrailer")
    val currentTrailer: CurrentTrailer,
    @SerializedName("currentTruck")
    val currentTruck: CurrentTruck,
    @SerializedName("email")
    val email: String,
    @SerializedName("firstName")
    val firstName: String,
    @SerializedName("lastName")
    val lastName: String,
    @SerializedName("licenseNumber")
    val licenseNumber: String,
    @SerializedName("middleName")
    val middleName: String,
    @SerializedName("onTrip")
    val onTrip: Boolean,
    @SerializedName("phone")
    val phone: String,
    @SerializedName("requestedVerification")
    val requestedVerification: Boolean,
    @SerializedName("verified")
    val verified: Boolean
)
