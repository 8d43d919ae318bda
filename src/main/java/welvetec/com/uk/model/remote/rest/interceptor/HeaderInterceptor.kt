/*
 * Adds the stored session key as X-Auth-Token and the device language as Accept-Language to each
 * outgoing request, then passes the request on down the chain.
 */
package welvetec.com.uk.model.remote.rest.interceptor

import java.io.IOException
import java.util.Locale

import welvetec.com.uk.model.local.DataStorage
import welvetec.com.uk.model.remote.rest.SessionValidationException

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class HeaderInterceptor(private val dataStorage: DataStorage) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {

        try {
            // A null session key makes !! throw, and the catch below turns that into an
            // IOException.
            val request: Request = chain.request().newBuilder()
                .addHeader("X-Auth-Token", dataStorage.getSessionKey()!!)
                .addHeader("Accept-Language", Locale.getDefault().language)
                .build()
            return chain.proceed(request)
        } catch (t: Exception) {
            // SessionValidationException is rethrown unchanged; any other failure becomes an
            // IOException that keeps only the message, not the cause.
            when (t) {
                is SessionValidationException -> {
                    throw t
                }
                else -> {
                    throw IOException(t.message)
                }
            }
        }
    }
}
