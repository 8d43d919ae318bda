// Part of the Robolectric host that runs the app here (the start command and the tests): it does
// what a device and its launcher would do, against the stand-in back end.
package welvetec.com.uk.standin

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.work.Configuration
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import welvetec.com.uk.model.remote.rest.client.RestClient
import java.time.Duration
import java.util.concurrent.Executor

object AppHost {

    private val opened = mutableListOf<ActivityController<out Activity>>()

    /**
     * Points the app at the back end, lets the back end's pushes reach it and sets up WorkManager,
     * which a device starts from the manifest's start-up provider.
     */
    fun start(backEnd: DriverBackEnd) {
        System.setProperty(RestClient.BASE_URL_PROPERTY, backEnd.start())
        backEnd.pushSender = FirebaseCloud::deliver
        val now = Executor { it.run() }
        val configuration = Configuration.Builder().setExecutor(now).setTaskExecutor(now).build()
        WorkManagerImpl.setDelegate(
            WorkManagerImpl(RuntimeEnvironment.getApplication(), configuration, WorkManagerTaskExecutor(now), true)
        )
    }

    /**
     * Closes every screen still open, so none of them hears the next run's broadcasts.
     */
    fun stop(backEnd: DriverBackEnd) {
        opened.forEach { runCatching { it.pause().stop().destroy() } }
        opened.clear()
        stopKoin()
        backEnd.shutdown()
    }

    /**
     * Lets the app work (the main thread's tasks and timers, and its requests on other threads)
     * until the condition holds; fails after the timeout.
     */
    fun settle(timeout: Duration = Duration.ofSeconds(10), until: () -> Boolean) {
        val end = System.nanoTime() + timeout.toNanos()
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (until()) return
            check(System.nanoTime() < end) { "the app did not get there in $timeout" }
            Thread.sleep(20)
        }
    }

    /**
     * Creates, starts and resumes the activity the intent names, as the system would.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : Activity> open(intent: Intent): T {
        val activityClass = Class.forName(intent.component!!.className) as Class<T>
        return Robolectric.buildActivity(activityClass, intent).also { opened += it }.setup().get()
    }

    /**
     * Turns the device: the screen is destroyed and made again from its saved state.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : Activity> recreate(activity: T): T =
        (opened.first { it.get() === activity } as ActivityController<T>).recreate().get()

    /**
     * Opens the screen this one started last, once it has started one.
     */
    fun <T : Activity> next(from: Activity): T {
        var started: Intent? = null
        settle { shadowOf(from).nextStartedActivity?.also { started = it } != null }
        return open(started!!)
    }

    /**
     * Hands a finished screen's result to the screen that started it for a result.
     */
    fun returnResult(child: Activity, parent: Activity) {
        val shadowChild = shadowOf(child)
        shadowOf(parent).receiveResult(child.intent, shadowChild.resultCode, shadowChild.resultIntent)
    }
}
