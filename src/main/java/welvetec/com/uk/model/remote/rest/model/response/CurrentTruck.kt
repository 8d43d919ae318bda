/*
 * Has the same id and regNumber shape as CurrentTrailer, read by Gson.
 */
package welvetec.com.uk.model.remote.rest.model.response

import com.google.gson.annotations.SerializedName

data class CurrentTruck(
   @SerializedName("id")val id: Int,
   @SerializedName("regNumber")val regNumber: String
)
