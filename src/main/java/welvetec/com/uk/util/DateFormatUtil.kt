/*
 * Turns a timestamp such as "yyyy-MM-dd'T'HH:mm:ss" into a short Russian day-and-month label
 * followed by a one-hour time window. If the text cannot be parsed, it returns an empty string.
 */
package welvetec.com.uk.util

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateFormatUtil {

    fun formatDate(date: String): String {
        val inputSdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
        try {
            var date: Date = inputSdf.parse(date)
            val outputSdf = SimpleDateFormat("dd MMMM", Locale("ru", "RU"))
            val hourFormat = SimpleDateFormat("HH:mm")

            var newDate = outputSdf.format(date) //01 января
            val dayWithMonth = newDate.split(" ") //01  & января
            // Keeps only the first three letters of the month name.
            newDate = dayWithMonth[0] + " " + dayWithMonth[1].substring(0, 3) // 01 & янв
            // endHour is a Long, which SimpleDateFormat.format accepts as epoch millis. A start of
            // 23:30 gives the window "23:30 - 00:30".
            val endHour = date.time + Constants.ONE_HOUR_IN_MILLIS
            return "$newDate,  ${hourFormat.format(date)} - ${hourFormat.format(endHour)}"
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return ""
    }
}
