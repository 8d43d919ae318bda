/*
 * Holds a location's loading settings parsed from JSON: phones, drying equipment, height,
 * registration radius, scales and security.
 */
package welvetec.com.uk.model.remote.rest.model.response

import com.google.gson.annotations.SerializedName

/**
 * Only secure is nullable; height is a Float.
 */
data class LoadingInfoTerminals (

	@SerializedName("additionalPhone") val additionalPhone : String,
	@SerializedName("hasDryingEquipment") val hasDryingEquipment : Boolean,
	@SerializedName("height") val height : Float,
	@SerializedName("phone") val phone : String,
	@SerializedName("registrationRadius") val registrationRadius : Int,
	@SerializedName("scales") val scales : Int,
	@SerializedName("secure") val secure : Boolean?
)
