package welvetec.com.uk

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import welvetec.com.uk.feature.main.MainActivity
import welvetec.com.uk.feature.splash.SplashActivity
import welvetec.com.uk.model.local.DataStorageImpl
import welvetec.com.uk.standin.AppHost
import welvetec.com.uk.standin.DriverBackEnd
import welvetec.com.uk.ui.FullScreenProgressFragment
import welvetec.com.uk.ui.NotificationDialog
import java.util.concurrent.CopyOnWriteArrayList
import java.util.logging.Handler
import java.util.logging.LogRecord
import java.util.logging.Logger

/**
 * Runs the real app under Robolectric against a fresh stand-in back end.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    val backEnd = DriverBackEnd()
    val app get() = RuntimeEnvironment.getApplication()
    val requests = Requests()

    @Before
    fun startHost() = AppHost.start(backEnd)

    /**
     * Ends once no request of the app is under way: closing the screens does not stop a request, and
     * a later answer would reach the next test's app (the main thread and the broadcasts outlive a test).
     */
    @After
    fun stopHost() {
        requests.finish()
        AppHost.stop(backEnd)
    }

    /**
     * Opens the app from the launcher and returns the screen the splash hands over to.
     */
    fun <T : Activity> launch(extras: Intent = Intent()): T {
        val intent = Intent(extras).setClassName(app, SplashActivity::class.java.name)
        return AppHost.next(AppHost.open<Activity>(intent))
    }

    /**
     * A driver who logged in on this device before: the session key the back end issued is stored.
     */
    fun loggedIn(phone: String) {
        val storage = DataStorageImpl(app)
        val token = backEnd.logIn(phone)
        storage.sessionKey = token
    }

    /**
     * The logged-in driver opens the app and gets the main screen; the app may use the fine location
     * unless [locationAllowed] is false.
     */
    fun openMainScreen(phone: String, extras: Intent = Intent(), locationAllowed: Boolean = true): MainActivity {
        loggedIn(phone)
        if (locationAllowed) shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        return launch(extras)
    }

    /** Taps the drawer's menu entry at [position], once the menu shows it. */
    fun MainActivity.chooseMenuEntry(position: Int) {
        val menu = view<RecyclerView>(R.id.rvMenuItems)
        AppHost.settle { menu.findViewHolderForAdapterPosition(position) != null }
        menu.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    fun <T : View> Activity.view(id: Int): T = findViewById(id)

    fun Activity.type(id: Int, text: String) {
        view<TextView>(id).text = text
    }

    fun Activity.click(id: Int) {
        view<View>(id).performClick()
    }

    fun FragmentActivity.progressGone() = supportFragmentManager.fragments.none { it is FullScreenProgressFragment && it.isAdded }

    /**
     * The dialog the screen shows now (NotificationDialog), once it shows one.
     */
    fun FragmentActivity.dialog(): NotificationDialog {
        var dialog: NotificationDialog? = null
        AppHost.settle {
            dialog = (supportFragmentManager.fragments + supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments })
                .filterIsInstance<NotificationDialog>().lastOrNull { it.isAdded }
            dialog != null
        }
        return dialog!!
    }
}

/** Taps the dialog's OK button. */
fun NotificationDialog.ok() = requireView().findViewById<View>(R.id.btOk).performClick()

/**
 * Lets a second of fake time pass while the app works, so the next tap on the same view counts
 * (SafeClickListener) and delayed set-ups run.
 */
fun pause() {
    var ticks = 0
    AppHost.settle { ++ticks > 10 }
}

/**
 * The app's requests as its HTTP log shows them ("--> GET url", "<-- 200 OK url ..."); [finish] waits
 * until none is under way.
 */
class Requests {
    val sent = CopyOnWriteArrayList<String>()
    private var answered = 0
    private val logger = Logger.getLogger(OkHttpClient::class.java.name)
    private val handler = object : Handler() {
        override fun publish(record: LogRecord) = synchronized(this@Requests) {
            if (record.message.startsWith("--> ")) sent += record.message
            if (record.message.startsWith("<-- ")) answered++
        }
        override fun flush() {}
        override fun close() {}
    }

    init {
        logger.addHandler(handler)
    }

    fun finish() {
        var quiet = 0
        try {
            AppHost.settle { quiet = if (synchronized(this) { sent.size == answered }) quiet + 1 else 0; quiet > 3 }
        } finally {
            logger.removeHandler(handler)
        }
    }
}
