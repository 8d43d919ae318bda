/*
 * Carries paged history filters as one Serializable value; only page can change, and an omitted
 * type defaults to all.
 */
package welvetec.com.uk.model.remote.rest.model.request

import java.io.Serializable

data class HistoryRequestModel(
    var page: Int,
    val terminalId: String?,
    val cargoType: String?,
    val dateFrom: String?,
    val dateTo: String?,
    val type: String = "all",
    val cargoName: String = "",
    val terminalName: String = ""
) : Serializable
