/*
 * Holds an order looked up by number, pairing start and end terminals with cargo type and
 * contract; snake_case keys map to camelCase properties.
 */
package welvetec.com.uk.model.remote.rest.model.response

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class GetOrderByNumberResponseModel(
        @SerializedName("start_point")
        var startPoint: StartPointResponseModel? = null,
        @SerializedName("end_point")
        var endPoint: EndPointResponseModel? = null,
        @SerializedName("cargoType")
        var cargoType: String? = null,
        @SerializedName("contract")
        var contract: String? = null,
        @SerializedName("number")
        var number: String? = null
   ) : Serializable {
    /**
     * Passes four nulls, so number falls back to its default, also null.
     */
    constructor() : this(null, null,null,null)
}
