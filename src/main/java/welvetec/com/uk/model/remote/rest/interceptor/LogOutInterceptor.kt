/*
 * Checks every response after it returns. When the status code equals Constants.SESSION_EXPIRED,
 * it wipes the stored data and all Room tables, then sends
 * Constants.AUTHORIZATION_FAIL_BROADCAST_REQUEST as a local broadcast so the app can react.
 */
package welvetec.com.uk.model.remote.rest.interceptor

import android.content.Context
import android.content.Intent

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import welvetec.com.uk.model.local.DataStorage
import welvetec.com.uk.model.local.room.AppDatabase
import welvetec.com.uk.util.Constants

import okhttp3.Interceptor
import okhttp3.Response

class LogOutInterceptor(private val context: Context, private val dataStorage: DataStorage, private val appDatabase: AppDatabase) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val response = chain.proceed(originalRequest)
        // Both stores are cleared before the broadcast goes out, so receivers already find them
        // empty.
        if (response.code() == Constants.SESSION_EXPIRED) {
            dataStorage.clearStorage()
            appDatabase.clearAllTables()
            val intent = Intent(Constants.AUTHORIZATION_FAIL_BROADCAST_REQUEST)
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
        }
        // The response is returned unchanged, even after a logout.
        return response
    }
}
