/*
 * runWorker schedules one named periodic job and stopWorker cancels it by the same name. Each run
 * takes the freshest known position and sends it through LocationRepository. When there is no
 * permission or no position, the run counts as a success and waits for the next period. When the
 * sync fails, the run returns retry, so WorkManager repeats it with backoff.
 */
package welvetec.com.uk.service.worker

import android.content.Context
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import kotlinx.coroutines.runBlocking
import org.koin.core.KoinComponent
import org.koin.core.inject
import welvetec.com.uk.core.domain.repository.location.LocationRepository
import welvetec.com.uk.model.remote.rest.model.request.SyncCoordinatesRequestModel
import welvetec.com.uk.util.extensions.lastKnownLocation
import java.util.concurrent.TimeUnit

/**
 * While the driver is on a trip, sends the last known position to the server every quarter of an
 * hour (the shortest period WorkManager allows).
 */
class LocationWorker(context: Context, params: WorkerParameters) : Worker(context, params), KoinComponent {

    private val locationRepository: LocationRepository by inject()

    override fun doWork(): Result {
        val location = applicationContext.lastKnownLocation() ?: return Result.success()
        val request = SyncCoordinatesRequestModel(
            location.latitude.toFloat(),
            location.longitude.toFloat(),
            (location.time / 1000).toInt()
        )
        // runBlocking is acceptable here because a Worker's doWork already runs off the main
        // thread; the failure branch of either maps to retry and the success branch to success.
        return runBlocking { locationRepository.syncLocation(request) }
            .either({ Result.retry() }, { Result.success() }) as Result
    }

    companion object {
        private const val WORK_NAME = "location sync"

        fun runWorker(context: Context) {
            val request = PeriodicWorkRequest.Builder(LocationWorker::class.java, 15, TimeUnit.MINUTES).build()
            // With KEEP, a call while the job is already scheduled leaves the existing schedule
            // alone, so runWorker may be called repeatedly.
            WorkManager.getInstance(context).enqueueUniquePeriodicWork(WORK_NAME, ExistingPeriodicWorkPolicy.KEEP, request)
        }

        fun stopWorker(context: Context) {
            WorkManager.getInstance(context).cancelUniqueWork(WORK_NAME)
        }
    }
}
