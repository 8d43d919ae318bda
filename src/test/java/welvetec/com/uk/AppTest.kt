package welvetec.com.uk

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import welvetec.com.uk.feature.splash.SplashActivity
import welvetec.com.uk.model.local.DataStorageImpl
import welvetec.com.uk.standin.AppHost
import welvetec.com.uk.standin.DriverBackEnd
import welvetec.com.uk.ui.FullScreenProgressFragment
import welvetec.com.uk.ui.NotificationDialog

/**
 * Runs the real app under Robolectric against a fresh stand-in back end.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    val backEnd = DriverBackEnd()
    val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun startHost() = AppHost.start(backEnd)

    @After
    fun stopHost() = AppHost.stop(backEnd)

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
