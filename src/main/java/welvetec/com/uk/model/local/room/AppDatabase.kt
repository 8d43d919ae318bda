/*
 * Declares the Room database that stores the five response models as tables and hands out one DAO
 * per table. Room generates the code behind this abstract class and its DAO getters. Registering
 * Converters here lets every entity and DAO use its list-to-JSON mappings.
 */
package welvetec.com.uk.model.local.room

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import welvetec.com.uk.model.local.room.dao.HistoryDao
import welvetec.com.uk.model.local.room.dao.MyDataDao
import welvetec.com.uk.model.local.room.dao.NotificationsDao
import welvetec.com.uk.model.local.room.dao.TripDao
import welvetec.com.uk.model.local.room.dao.VehicleDao
import welvetec.com.uk.model.remote.rest.model.response.CurrentTripResponseModel
import welvetec.com.uk.model.remote.rest.model.response.HistoryResponseModel
import welvetec.com.uk.model.remote.rest.model.response.NotificationsResponseModel
import welvetec.com.uk.model.remote.rest.model.response.UserProfileResponseModel
import welvetec.com.uk.model.remote.rest.model.response.VehicleResponseModel

/**
 * Version 1 with exportSchema off means no schema file is written. Any change to an entity's
 * columns needs a higher version and a migration, or Room fails when it opens the database.
 */
@Database(entities = [
    HistoryResponseModel::class,
    NotificationsResponseModel::class,
    CurrentTripResponseModel::class,
    VehicleResponseModel::class,
    UserProfileResponseModel::class], version = 1, exportSchema = false)
@TypeConverters(Converters::class)
abstract class AppDatabase : RoomDatabase() {
    abstract fun getHistoryDao(): HistoryDao
    abstract fun getNotificationsDao(): NotificationsDao
    abstract fun getTripDao(): TripDao
    abstract fun getVehicleDao(): VehicleDao
    abstract fun getMyDataDao(): MyDataDao
}
