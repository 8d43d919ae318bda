/*
 * Each getter reads one key of the private "data_storage" preferences file with a default, and
 * each setter writes one key with apply(), so the value is in memory at once and reaches the disk
 * in the background.
 */
package welvetec.com.uk.model.local

import android.content.Context
import android.content.SharedPreferences

/**
 * [DataStorage] kept in the app's private SharedPreferences.
 */
class DataStorageImpl(context: Context) : DataStorage {

    private val preferences: SharedPreferences =
        context.getSharedPreferences("data_storage", Context.MODE_PRIVATE)

    /**
     * getString is typed as nullable, so ?: turns its result into a non-null String; a setter
     * given null removes the key, which then reads back as "".
     */
    override fun getSessionKey(): String = preferences.getString(SESSION_KEY, "") ?: ""

    override fun setSessionKey(sessionKey: String?) = preferences.edit().putString(SESSION_KEY, sessionKey).apply()

    override fun getVehicleNumber(): String = preferences.getString(VEHICLE_NUMBER, "") ?: ""

    override fun setVehicleNumber(vehicleNumber: String?) = preferences.edit().putString(VEHICLE_NUMBER, vehicleNumber).apply()

    override fun getTrailerNumber(): String = preferences.getString(TRAILER_NUMBER, "") ?: ""

    override fun setTrailerNumber(trailerNumber: String?) = preferences.edit().putString(TRAILER_NUMBER, trailerNumber).apply()

    override fun getVerified(): Boolean = preferences.getBoolean(VERIFIED, false)

    override fun setVerified(verified: Boolean) = preferences.edit().putBoolean(VERIFIED, verified).apply()

    override fun setUserTrip(onTrip: Boolean) = preferences.edit().putBoolean(USER_TRIP, onTrip).apply()

    /**
     * Clears every key in the file at once, the verified and trip flags as well as the two
     * numbers.
     */
    override fun clearStorage() = preferences.edit().clear().apply()

    /**
     * These strings are the stored key names; renaming one makes values saved under the old name
     * unreadable.
     */
    private companion object {
        const val SESSION_KEY = "session_key"
        const val VEHICLE_NUMBER = "vehicle_number"
        const val TRAILER_NUMBER = "trailer_number"
        const val VERIFIED = "verified"
        const val USER_TRIP = "user_trip"
    }
}
