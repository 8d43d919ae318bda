package welvetec.com.uk.model.remote.rest.model.request

import welvetec.com.uk.util.Constants

/**
 * Paging values are strings, not Ints, and forHistory stays NOT_FOR_HISTORY unless the caller
 * passes another value.
 */
data class TerminalByDistrictRequestModel(

    val type: String,
    val page: String,
    val itemsPerPage: String,
    val district: String,
    val forHistory: String = Constants.NOT_FOR_HISTORY

)
