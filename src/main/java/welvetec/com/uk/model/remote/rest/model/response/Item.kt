/*
 * Holds one location entry from a JSON response, with each field bound by Gson to the key named in
 * its SerializedName annotation.
 */
package welvetec.com.uk.model.remote.rest.model.response

import com.google.gson.annotations.SerializedName
import welvetec.com.uk.model.remote.rest.model.request.Coordinates

/**
 * Only loadingInfo is nullable, so readers must handle its absence, while unloadingInfo is typed
 * as always present.
 */
data class Item (
	@SerializedName("address") val address : String,
	@SerializedName("city") val city : String,
	@SerializedName("coordinates") val coordinates : Coordinates,
	@SerializedName("region") val region : DistrictItemResponse,
	@SerializedName("id") val id : Int,
	@SerializedName("loadingInfo") val loadingInfo : LoadingInfoTerminals?,
	@SerializedName("name") val name : String,
	@SerializedName("type") val type : String,
	@SerializedName("unloadingInfo") val unloadingInfo : UnloadingInfoTerminals
)
