/*
 * Holds one page of a terminals list that Gson decodes from the JSON keys named in the
 * SerializedName annotations.
 */
package welvetec.com.uk.model.remote.rest.model.response

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

 /**
  * The paging values count, itemsPerPage, page and pages are kept as strings, so callers must
  * parse them before doing arithmetic.
  */
 data class TerminalsByDistrictResponse(@SerializedName("count") val count: String,
                                        @SerializedName("items") val items: ArrayList<Item>,
                                        @SerializedName("items_per_page") val itemsPerPage: String,
                                        @SerializedName("page") val page: String,
                                        @SerializedName("pages") val pages: String)
