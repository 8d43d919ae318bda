/*
 * Wraps one page of history entries parsed from JSON, with the paging values kept as strings.
 */
package welvetec.com.uk.model.remote.rest.model.response

import com.google.gson.annotations.SerializedName

import java.io.Serializable

import welvetec.com.uk.model.remote.rest.Failure

data class HistoryResponseModel(
    var foolId: Int,
    @SerializedName("count")
    val count: String,
    @SerializedName("items")
    val items: ArrayList<HistoryItem>,
    @SerializedName("items_per_page")
    val itemsPerPage: String,
    @SerializedName("page")
    val page: String,
    @SerializedName("pages")
    val pages: String
) : Failure.ErrorCode(), Serializable
