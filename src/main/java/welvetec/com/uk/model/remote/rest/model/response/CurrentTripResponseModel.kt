/*
 * Describes a trip as Gson reads it: nullable state, weight and id fields, plus nested loading,
 * order, trailer, truck and unloading objects. Extending Failure.ErrorCode lets a trip be passed
 * where that type is expected.
 */
package welvetec.com.uk.model.remote.rest.model.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import welvetec.com.uk.model.remote.rest.Failure

data class CurrentTripResponseModel (
     var foolId : Int,
    @SerializedName("isConnected") val isConnected : Boolean?,
    @SerializedName("carrier") val carrier:String?,
    @SerializedName("createdAt") val createdAt : String?,
    @SerializedName("currentState") var currentState : String?,
    @SerializedName("currentStateTitle") val currentStateTitle : String?,
    @SerializedName("currentStateMessage") val currentStateMessage : String?,
    @SerializedName("estimatedWeight") val estimatedWeight : Int?,
    @SerializedName("id") val id : Int?,
    @SerializedName("loadingInfo") val loadingInfo : LoadingInfo?,
    @SerializedName("order") val order : Order?,
    @SerializedName("trailer") val trailer : Trailer?,
    @SerializedName("truck") val truck : Truck?,
    @SerializedName("unloadingInfo") val unloadingInfo : UnloadingInfo?
) : Failure.ErrorCode(), Serializable
