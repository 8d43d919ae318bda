/*
 * Gson body for patching profile data; every field except avatar must be passed, even as null.
 */
package welvetec.com.uk.model.remote.rest.model.request

import com.google.gson.annotations.SerializedName

/**
 * dateBirthUtc is sent as birthDate and documentNumber as license.
 */
data class MyDataPatchRequestModel(
    @SerializedName("avatar")
    var avatar: String? = null,

    @SerializedName("firstName")
    var firstName: String?,

    @SerializedName("middleName")
    var middleName: String?,

    @SerializedName("lastName")
    var lastName: String?,

    @SerializedName("birthDate")
    var dateBirthUtc: String?,

    @SerializedName("phone")
    var phone: String?,

    @SerializedName("license")
    var documentNumber: String?,

    @SerializedName("email")
    var email: String?,

)
