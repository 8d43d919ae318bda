/*
 * Groups a numeric id, a type and a date string for a schedule request.
 */
package welvetec.com.uk.model.remote.rest.model.request

data class TerminalScheduleRequestModel(

    val id: Int,
    val type: String,
    val date: String
)
