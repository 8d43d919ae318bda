package welvetec.com.uk.model.remote.rest.client

import android.content.Context

import welvetec.com.uk.model.local.DataStorage
import welvetec.com.uk.model.local.room.AppDatabase
import welvetec.com.uk.model.remote.rest.interceptor.HeaderInterceptor
import welvetec.com.uk.model.remote.rest.interceptor.LogOutInterceptor

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class RestClient(
    private val dataStorage: DataStorage,
    private val context: Context,
    private val appDatabase: AppDatabase
) {
    /**
     * Each call builds a new Retrofit with a new OkHttpClient, so each instance gets its own
     * connection pool.
     */
    fun getRetrofit(): Retrofit {
        val retrofitBuilder = Retrofit.Builder()

        retrofitBuilder.baseUrl(System.getProperty(BASE_URL_PROPERTY) ?: "https://crm.example")

        retrofitBuilder.client(createHttpClient())

        // The default Gson maps JSON keys to field names or SerializedName values.
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create())

        return retrofitBuilder.build()
    }

    private fun createHttpClient(): OkHttpClient {
        val httpClient = OkHttpClient.Builder()
        val loggingInterceptor = HttpLoggingInterceptor()
        // Only request and response lines are logged, so auth headers and login bodies stay out of the log
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BASIC
        // Interceptors run in the order added. Headers are attached first, so the two later
        // interceptors see the full request.
        httpClient.addInterceptor(HeaderInterceptor(dataStorage))
        httpClient.addInterceptor(LogOutInterceptor(context, dataStorage,appDatabase))
        httpClient.addInterceptor(loggingInterceptor)
        return httpClient.build()
    }

    companion object {
        /**
         * System property that points the app at another server, e.g. a stand-in on this machine.
         */
        const val BASE_URL_PROPERTY = "welvetec.baseUrl"
    }
}
