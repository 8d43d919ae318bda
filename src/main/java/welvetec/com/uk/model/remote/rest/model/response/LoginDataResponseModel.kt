/*
 * Wraps the login result found under the top-level JSON key data.
 */
package welvetec.com.uk.model.remote.rest.model.response

import com.google.gson.annotations.SerializedName

data class LoginDataResponseModel(@SerializedName("data") var data : LoginResponseModel)
