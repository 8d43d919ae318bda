/*
 * Gson-decoded truck record; being Serializable lets it travel through Java object serialization
 * as one value.
 */
package welvetec.com.uk.model.remote.rest.model.response

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Truck(@SerializedName("id") val id: Int?,
                               @SerializedName("regNumber") val regNumber: String?) : Serializable
