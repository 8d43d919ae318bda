/*
 * Gson-decoded trailer record; id and regNumber are nullable, so a missing key does not stop
 * decoding.
 */
package welvetec.com.uk.model.remote.rest.model.response

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Trailer(@SerializedName("id") val id: Int?,
                   @SerializedName("regNumber") val regNumber: String?) : Serializable
