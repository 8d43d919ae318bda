/*
 * Holds one token string, which Gson writes and reads under the JSON key "token".
 */
package welvetec.com.uk.model.remote.rest.model.request

import com.google.gson.annotations.SerializedName

data class Token(
        @SerializedName("token")
        val token: String
)
