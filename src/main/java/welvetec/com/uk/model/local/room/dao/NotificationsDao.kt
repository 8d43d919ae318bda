/*
 * Reads, replaces and deletes the cached notifications model through code that Room generates.
 */
package welvetec.com.uk.model.local.room.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import welvetec.com.uk.model.remote.rest.model.response.NotificationsResponseModel

@Dao
interface NotificationsDao {
    @Query("SELECT * FROM NotificationsResponseModel order by id")
    fun getNotifications(): NotificationsResponseModel

    /**
     * REPLACE means inserting a model whose primary key already exists removes the old row and
     * stores the new one, instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun updateNotifications(notifications: NotificationsResponseModel?)

    @Delete
    fun delete(notifications: NotificationsResponseModel?)
}
