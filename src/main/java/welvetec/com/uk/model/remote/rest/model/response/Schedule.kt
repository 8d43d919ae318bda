/*
 * One schedule slot with start and end time strings and a status integer that stays mutable.
 */
package welvetec.com.uk.model.remote.rest.model.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Schedule(

        @SerializedName("endTime")
        val endTime: String,
        @SerializedName("startTime")
        val startTime: String,
        @SerializedName("status")
        var status: Int) : Serializable
