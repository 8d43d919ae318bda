/*
 * Caches the current trip: it reads the lowest-id row, overwrites by primary key and clears the
 * table.
 */
package welvetec.com.uk.model.local.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import welvetec.com.uk.model.remote.rest.model.response.CurrentTripResponseModel

@Dao
interface TripDao {
    @Query("SELECT * FROM CurrentTripResponseModel order by id")
    fun getTrip(): CurrentTripResponseModel?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun updateTrip(trip: CurrentTripResponseModel?)

    /**
     * Removes every row whatever its id, unlike the other DAOs, which delete only the passed
     * entity's primary key.
     */
    @Query("DELETE FROM CurrentTripResponseModel")
    fun delete()
}
