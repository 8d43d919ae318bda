/*
 * Every parameter defaults to null, so Kotlin also generates a constructor with no arguments.
 */
package welvetec.com.uk.model.remote.rest.model.response

import com.google.gson.annotations.SerializedName

data class DistrictItemResponse(
    @SerializedName("id")
    val id : String? = null,
    @SerializedName("title")
    val title : String? = null

)
