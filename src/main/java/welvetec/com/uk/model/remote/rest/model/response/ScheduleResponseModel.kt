/*
 * A day's schedule: a dayOff flag plus the list of Schedule slots, both declared non-null.
 */
package welvetec.com.uk.model.remote.rest.model.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.ArrayList

data class ScheduleResponseModel(

        @SerializedName("dayOff")
        val dayOff: Boolean,
        @SerializedName("schedule")
        val schedule: ArrayList<Schedule>) : Serializable
