/*
 * Caches the user profile: it reads the lowest-id row, overwrites rows with the same primary key
 * and deletes by key.
 */
package welvetec.com.uk.model.local.room.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import welvetec.com.uk.model.remote.rest.model.response.UserProfileResponseModel

@Dao
interface MyDataDao {
    /**
     * The return type is nullable, so an empty table gives null and not an error.
     */
    @Query("SELECT * FROM UserProfileResponseModel order by id")
    fun getProfile(): UserProfileResponseModel?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun updateProfile(todos: UserProfileResponseModel?)

    @Delete
    fun delete(todo: UserProfileResponseModel?)
}
