/*
 * Reads the bundled raw schedule JSON into a ScheduleResponseModel with Gson. It then uses the
 * device clock at call time to mark slots whose end hour has already passed.
 */
package welvetec.com.uk.util

import android.content.Context

import com.google.gson.Gson

import java.io.IOException
import java.io.InputStream
import java.util.Calendar

import welvetec.com.uk.R
import welvetec.com.uk.model.remote.rest.model.response.ScheduleResponseModel

object JsonUtil {

    /**
     * Marks items ending before the current hour as not available. At 14:30 the hour is 14, so an
     * endTime of 13 is marked and 14 is not.
     */
    fun getSchedule(context: Context) : ScheduleResponseModel {
        val inputStream = context.resources.openRawResource(R.raw.schedule)
        // use closes the raw stream even if reading throws.
        val jsonString = inputStream.use { inputStreamToString(it) }
        val sampleScheduleObject = Gson().fromJson(jsonString, ScheduleResponseModel::class.java)
        val timeNow = Calendar.getInstance()
        sampleScheduleObject.schedule.forEach { scheduleItem ->
            if (scheduleItem.endTime.toInt() < timeNow[Calendar.HOUR_OF_DAY]) {
                scheduleItem.status = Constants.TIME_NOT_AVAILABLE
            }
        }
        return sampleScheduleObject
    }


    /**
     * Reads everything in a single call sized by available(), and returns null if an IOException
     * occurs.
     */
    private fun inputStreamToString(inputStream: InputStream): String? = try {
        val bytes = ByteArray(inputStream.available())
        inputStream.read(bytes, 0, bytes.size)
        String(bytes)
    } catch (e: IOException) {
        null
    }
}
