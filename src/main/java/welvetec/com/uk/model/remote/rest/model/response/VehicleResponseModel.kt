/*
 * Describes a vehicle (truck and trailer) as it is read from JSON by Gson, with each property's
 * JSON key set by its @SerializedName annotation. Nested types hold the selectable truck,
 * loading/unloading and coupling options, each with a mutable selected flag. The class extends
 * Failure.ErrorCode, so its instances can be used wherever that type is expected.
 */
package welvetec.com.uk.model.remote.rest.model.response

import android.annotation.SuppressLint
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

import welvetec.com.uk.model.remote.rest.Failure

import kotlinx.android.parcel.Parcelize

/**
 * fooId has no annotation, so Gson matches it by its field name.
 */
data class VehicleResponseModel(var fooId: Int,
                                @SerializedName("width") val width: String?,
                                @SerializedName("height") val height: String?,
                                @SerializedName("lenght") val lenght: String?,
                                @SerializedName("verified") val verified: Boolean?,
                                @SerializedName("carryingCapacity") val carryingCapacity: String?,
                                @SerializedName("volume") val volume: String?,
                                @SerializedName("regNumber") val regNumber: String?,
                                @SerializedName("vinCode") val vinCode: String?,
                                @SerializedName("truckImage") val truckImage: String?,
                                @SerializedName("truckTypes") var truckTypes: ArrayList<TruckType>?,
                                @SerializedName("loadingTypes") var loadingTypes: ArrayList<LoadingUnloadingType>?,
                                @SerializedName("unloadingTypes") var unloadingTypes: ArrayList<LoadingUnloadingType>?,
                                @SerializedName("couplingTypes") val couplingTypes: ArrayList<CouplingType>?,
                                @SerializedName("trailerImage") val trailerImage: String?,
                                @SerializedName("trailerVinCode") val trailerVinCode: String?,
                                @SerializedName("trailerRegNumber") val trailerRegNumber: String?,
                                @SerializedName("onTrip") val onTrip: Boolean) : Failure.ErrorCode() {

    // @Parcelize generates the Parcelable CREATOR, so the lint warning about a missing CREATOR is
    // suppressed.
    @SuppressLint("ParcelCreator")
    @Parcelize
    data class TruckType(@SerializedName("value") val value: Int,
                         @SerializedName("title") val title: String?,
                         @SerializedName("selected") var selected: Boolean?) : Parcelable
    // Because selected is a non-null Boolean, Gson fills it with false when the key is absent.
    @SuppressLint("ParcelCreator")
    @Parcelize
    data class LoadingUnloadingType(@SerializedName("value") val value: Int?,
                                    @SerializedName("title") val title: String?,
                                    @SerializedName("selected") var selected: Boolean) : Parcelable

    // CouplingType is not Parcelable, so, unlike the other two types, it cannot be put in a Bundle
    // or Intent as a Parcelable.
    data class CouplingType(@SerializedName("value") val value: Int?,
                            @SerializedName("title") val title: String?,
                            @SerializedName("selected") var selected: Boolean?,
                            @SerializedName("has_trailer") val hasTrailer: Boolean?)
}
