package welvetec.com.uk.model.remote.rest.model.request

/**
 * Paging values are strings, not Ints, and forHistory stays "0" unless the caller passes another
 * value.
 */
data class TerminalByDistrictRequestModel(

    val type: String,
    val page: String,
    val itemsPerPage: String,
    val district: String,
    val forHistory: String = "0"

)
