/*
 * Carries loading results read from JSON, with every field nullable so any key may be missing.
 */
package welvetec.com.uk.model.remote.rest.model.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Serializable lets instances travel through Java serialization; times stay raw strings.
 */
data class LoadingInfo(
	@SerializedName("finishedAt") val finishedAt: String?,
	@SerializedName("grossWeight") val grossWeight: Int?,
	@SerializedName("message") val message: String?,
	@SerializedName("netWeight") val netWeight: Int?,
	@SerializedName("notice") val notice: String?,
	@SerializedName("estimatedArrivalTime") val estimatedArrivalTime: String?
) : Serializable
