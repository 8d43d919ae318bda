/*
 * Holds a cargo type's id and name as Gson reads them from JSON, and is Serializable for Java
 * serialization.
 */
package welvetec.com.uk.model.remote.rest.model.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CargoTypeResponseModel(
    @SerializedName("id")
    val id: String,
    @SerializedName("name")
    val name: String
) : Serializable
