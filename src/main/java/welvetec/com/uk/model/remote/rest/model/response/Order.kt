/*
 * Describes one order: cargo type, contract, number, and its start and end points. Only endPoint
 * is var.
 */
package welvetec.com.uk.model.remote.rest.model.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Order(

        @SerializedName("cargoType")
        val cargoType: String?,
        @SerializedName("contract")
        val contract: String?,
        @SerializedName("end_point")
        var endPoint: EndPointResponseModel?,
        @SerializedName("number")
        val number: String?,
        @SerializedName("start_point")
        val startPoint: StartPointResponseModel?) : Serializable {

    /**
     * Both points print through their own toString, or as null when missing.
     * StartPointResponseModel is a plain class, so its part shows the default class name and hash.
     */
    override fun toString(): String {
        return "Order(cargoType=$cargoType, contract=$contract, " +
                "endPoint=${endPoint?.toString()}," +
                " number=$number, startPoint=${startPoint?.toString()})"
    }
}
