/*
 * Reads, replaces and deletes the cached vehicle model through code that Room generates.
 */
package welvetec.com.uk.model.local.room.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import welvetec.com.uk.model.remote.rest.model.response.VehicleResponseModel

@Dao
interface VehicleDao {
    @Query("SELECT * FROM VehicleResponseModel order by id")
    fun getVehicle(): VehicleResponseModel

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun updateVehicle(vehicle: VehicleResponseModel?)

    @Delete
    fun delete(vehicle: VehicleResponseModel?)
}
