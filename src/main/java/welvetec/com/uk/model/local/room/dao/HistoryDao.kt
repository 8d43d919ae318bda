/*
 * Reads, replaces and deletes the cached HistoryResponseModel row through code that Room
 * generates.
 */
package welvetec.com.uk.model.local.room.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import welvetec.com.uk.model.remote.rest.model.response.HistoryResponseModel

@Dao
interface HistoryDao {
    /**
     * Room returns the first row of the result, so if there are several rows, the one with the
     * lowest id wins.
     */
    @Query("SELECT * FROM HistoryResponseModel order by id")
    fun getHistory(): HistoryResponseModel

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun updateHistory(history: HistoryResponseModel?)

    @Delete
    fun delete(history: HistoryResponseModel?)
}
