/*
 * Holds the login token and driver data, each null when absent.
 */
package welvetec.com.uk.model.remote.rest.model.response

import com.google.gson.annotations.SerializedName

data class LoginResponseModel (@SerializedName("token") var token: String? = null,
   @SerializedName("driver") var driver: DriverData? = null)
