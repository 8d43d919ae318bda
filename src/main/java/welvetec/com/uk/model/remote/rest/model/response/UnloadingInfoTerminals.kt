/*
 * Describes a terminal's unloading facilities and contact phones as decoded by Gson; unlike the
 * sibling models, it is not Serializable.
 */
package welvetec.com.uk.model.remote.rest.model.response

import com.google.gson.annotations.SerializedName

/**
 * All fields use non-null Kotlin types with no defaults, so every key is expected in the JSON;
 * height is a Float, while scales and registrationRadius are Ints.
 */
data class UnloadingInfoTerminals(@SerializedName("additionalPhone") val additionalPhone: String,
                                  @SerializedName("hasDryingEquipment") val hasDryingEquipment: Boolean,
                                  @SerializedName("height") val height: Float,
                                  @SerializedName("phone") val phone: String,
                                  @SerializedName("registrationRadius") val registrationRadius: Int,
                                  @SerializedName("scales") val scales: Int,
                                  @SerializedName("secure") val secure: Boolean)
