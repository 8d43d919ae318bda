/*
 * Models request failures as a sealed hierarchy: either a server error with title, message and
 * optional error data, or a bare numeric code; ErrorData and FailureData are nested Gson payload
 * shapes.
 */
package welvetec.com.uk.model.remote.rest

import com.google.gson.annotations.SerializedName
import welvetec.com.uk.util.Constants

sealed class Failure {

    class ErrorData(
        @SerializedName("data")
        val data: String
    )

    class FailureData(
        @SerializedName("time_to_next")
        val timeToNext: Int
    )

    class ServerErrorWithDefaultData<T>(
        title: String,
        message: String?,
        data: ErrorData?
    ) : ServerErrorWithDescription(title, message, data)

    /**
     * Gson fills title and message by their JSON keys and data by its field name; code stays -1
     * until set after construction.
     */
    open class ServerErrorWithDescription(
        @SerializedName("title")
        val title: String?,
        @SerializedName("message")
        val message: String?,
        val data: ErrorData?,
        var code: Int = -1
    ) : Failure()

    /**
     * code is NO_INTERNET_CONNECTION (500) unless a status is given.
     */
    open class ErrorCode(
        var code: Int = Constants.NO_INTERNET_CONNECTION
    ) : Failure()
}
