/*
 * Pairs an integer id with a regNumber string, both named for Gson.
 */
package welvetec.com.uk.model.remote.rest.model.response

import com.google.gson.annotations.SerializedName

data class CurrentTrailer(
    @SerializedName("id")val id: Int,
    @SerializedName("regNumber")val regNumber: String
)
