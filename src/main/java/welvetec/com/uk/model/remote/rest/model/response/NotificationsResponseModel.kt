/*
 * Holds one page of notifications as parsed by Gson. The paging figures (page, items per page,
 * pages, count) stay strings as received, and the entries are a nullable list of Item. The model
 * also extends Failure.ErrorCode.
 */
package welvetec.com.uk.model.remote.rest.model.response

import com.google.gson.annotations.SerializedName
import java.util.ArrayList
import welvetec.com.uk.model.remote.rest.Failure

data class NotificationsResponseModel(

        var foolId: Int,
        @SerializedName("page")

        val page: String? = null,
        @SerializedName("items_per_page")

        val itemsPerPage: String? = null,
        @SerializedName("pages")

        val pages: String? = null,
        @SerializedName("count")

        val count: String? = null,
        @SerializedName("items")
        val items: ArrayList<Item>? = null
) : Failure.ErrorCode() {

    /**
     * Item takes id, title, message and createdAt from JSON by their SerializedName. lastMonth,
     * lastDay, lastYear and time have no annotation, start as empty strings, and are var, so they
     * can be set after parsing.
     */
    data class Item(

            @SerializedName("id")

            val id: Int? = null,
            @SerializedName("title")

            val title: String? = null,
            @SerializedName("message")

            val message: String? = null,
            @SerializedName("createdAt")

            val createdAt: String? = null,

            var lastMonth: String = "", var lastDay: String = "", var lastYear: String = "", var time: String = ""
    )

}
