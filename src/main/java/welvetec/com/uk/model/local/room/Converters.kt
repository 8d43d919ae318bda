/*
 * Lets Room keep the response models' list fields in single text columns by turning each list into
 * JSON with Gson and back again. The methods come in pairs, one writing a list type and one
 * reading it. Room chooses a pair by matching parameter and return types, so each list type needs
 * exactly one pair. Each method builds its own Gson, so calls share no state.
 */
package welvetec.com.uk.model.local.room

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import welvetec.com.uk.model.remote.rest.model.response.HistoryItem
import welvetec.com.uk.model.remote.rest.model.response.NotificationsResponseModel
import welvetec.com.uk.model.remote.rest.model.response.VehicleResponseModel

class Converters {
    /**
     * Gson writes a null list as the text null, so a missing list is stored as that word and not
     * as an empty array.
     */
    @TypeConverter
    fun convertMapArrTruckType(mappedItem: ArrayList<VehicleResponseModel.TruckType>?): String? {
        val gson = Gson()
        return gson.toJson(mappedItem)
    }

    @TypeConverter
    fun toMappedItemTruckType(string: String?): ArrayList<VehicleResponseModel.TruckType> {
        val gson = Gson()
        // The anonymous TypeToken subclass keeps the full generic type at runtime, so Gson builds
        // TruckType elements. Passing a plain ArrayList class would give untyped maps instead.
        val type = object : TypeToken<ArrayList<VehicleResponseModel.TruckType>>() {}.type
        return gson.fromJson(string, type)
    }

    @TypeConverter
    fun convertMapArrLoadingUnloadingType(mappedItem: ArrayList<VehicleResponseModel.LoadingUnloadingType>?): String? {
        val gson = Gson()
        return gson.toJson(mappedItem)
    }

    @TypeConverter
    fun toMappedItemLoadingUnloadingType(string: String?): ArrayList<VehicleResponseModel.LoadingUnloadingType> {
        val gson = Gson()
        val type = object : TypeToken<ArrayList<VehicleResponseModel.LoadingUnloadingType>>() {}.type
        return gson.fromJson(string, type)
    }

    @TypeConverter
    fun convertMapArrCouplingType(mappedItem: ArrayList<VehicleResponseModel.CouplingType>?): String? {
        val gson = Gson()
        return gson.toJson(mappedItem)
    }

    @TypeConverter
    fun toMappedItemCouplingType(string: String?): ArrayList<VehicleResponseModel.CouplingType> {
        val gson = Gson()
        val type = object : TypeToken<ArrayList<VehicleResponseModel.CouplingType>>() {}.type
        return gson.fromJson(string, type)
    }

    @TypeConverter
    fun convertMapArrNotificationItem(mappedItem: ArrayList<NotificationsResponseModel.Item>?): String? {
        val gson = Gson()
        return gson.toJson(mappedItem)
    }

    @TypeConverter
    fun toMappedItemNotificationItem(string: String?): ArrayList<NotificationsResponseModel.Item> {
        val gson = Gson()
        val type = object : TypeToken<ArrayList<NotificationsResponseModel.Item>>() {}.type
        return gson.fromJson(string, type)
    }

    @TypeConverter
    fun convertMapArrHistoryItem(mappedItem: ArrayList<HistoryItem>?): String? {
        val gson = Gson()
        return gson.toJson(mappedItem)
    }

    /**
     * Same TypeToken pattern as the pairs above. Reading only works while the stored JSON keys
     * still match HistoryItem's fields, because Gson fills fields by name.
     */
    @TypeConverter
    fun toMappedItemHistoryItem(string: String?): ArrayList<HistoryItem> {
        val gson = Gson()
        val type = object : TypeToken<ArrayList<HistoryItem>>() {}.type
        return gson.fromJson(string, type)
    }
}
