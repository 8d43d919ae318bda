/*
 * Exercises the main activity as a whole: the drawer header filled from the profile, each drawer
 * entry's screen and title, a trip push that opens the trip and schedules location work, push
 * token sync with its broadcast and notification, and the location permission prompt. main() waits
 * for the profile to reach the header before a test goes on. locationWork() reads WorkManager's
 * unique work to see whether tracking is scheduled.
 */
package welvetec.com.uk.feature.main

import android.Manifest
import android.app.Activity
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.google.firebase.iid.FirebaseInstanceId
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import welvetec.com.uk.AppTest
import welvetec.com.uk.ok
import welvetec.com.uk.R
import welvetec.com.uk.feature.main.communicationwithcarrier.CommunicationWithCarrierFragment
import welvetec.com.uk.feature.main.history.HistoryFragment
import welvetec.com.uk.feature.main.mydata.MyDataFragment
import welvetec.com.uk.feature.main.newvoyage.VoyageFragmentByNumber
import welvetec.com.uk.feature.main.notifications.NotificationsFragment
import welvetec.com.uk.feature.main.vehicle.VehicleFragment
import welvetec.com.uk.feature.main.verification.VerifyFragment
import welvetec.com.uk.feature.voyagestatus.VoyageStatusFragment
import welvetec.com.uk.pause
import welvetec.com.uk.standin.AppHost
import welvetec.com.uk.standin.Stage
import welvetec.com.uk.standin.Trip
import welvetec.com.uk.util.Constants
import java.time.LocalDateTime

class MainScreenTest : AppTest() {

    private val phone = "+380501112233"

    private fun main(): MainActivity {
        val main = openMainScreen(phone)
        // The user name stays empty until the profile arrives, so a filled name marks the screen
        // as loaded.
        AppHost.settle { main.view<TextView>(R.id.tvUserName).text.isNotEmpty() }
        return main
    }

    private val MainActivity.content get() = supportFragmentManager.findFragmentById(R.id.content)

    /**
     * Only enqueued or running entries count; finished or cancelled work under the same unique
     * name is dropped.
     */
    private fun locationWork() = WorkManager.getInstance(app).getWorkInfosForUniqueWork("location sync").get()
        .filter { it.state == WorkInfo.State.ENQUEUED || it.state == WorkInfo.State.RUNNING }

    @Test
    fun theDrawerShowsTheProfileAndEveryMenuEntryOpensItsScreen() {
        backEnd.verifyDriver(phone)
        backEnd.driver(phone)!!.avatar = PHOTO
        val main = main()
        assertEquals("Koval Ivan", main.view<TextView>(R.id.tvUserName).text)
        assertEquals(View.VISIBLE, main.view<View>(R.id.tvVerification).visibility)
        AppHost.settle { main.view<ImageView>(R.id.imageView).drawable is BitmapDrawable }
        AppHost.settle { main.content is VoyageFragmentByNumber }
        // With no trip set, no location work is expected.
        assertTrue(locationWork().isEmpty())

        // The pairs are in drawer order, so each pair's index is the menu position chosen for it.
        val screens = listOf(
            VoyageFragmentByNumber::class.java to R.string.voyage, NotificationsFragment::class.java to R.string.notifications,
            VehicleFragment::class.java to R.string.using_vehicle, MyDataFragment::class.java to R.string.my_date,
            CommunicationWithCarrierFragment::class.java to R.string.communication_with_carrier,
            HistoryFragment::class.java to R.string.voyage_history, VerifyFragment::class.java to R.string.verification_title
        )
        screens.forEachIndexed { position, (screen, title) ->
            main.chooseMenuEntry(position)
            // Waits for a fragment of that class to be resumed, then for the toolbar to show its
            // title.
            AppHost.settle { screen.isInstance(main.content) && main.content!!.isResumed }
            AppHost.settle { main.view<TextView>(R.id.toolbarTitle).text == main.getString(title) }
            pause() // the driver looks at it for a second; its delayed setup runs
        }
    }

    @Test
    fun aDriverWithoutANameIsShownByPhoneAndAnUnverifiedOneWithoutTheBadge() {
        backEnd.driver(phone)!!.lastName = null
        val main = main()
        // Without a last name, the header shows the phone number in place of the driver's name.
        assertEquals(phone, main.view<TextView>(R.id.tvUserName).text)
        assertEquals(View.GONE, main.view<View>(R.id.tvVerification).visibility)
    }

    @Test
    fun aTripPushOpensTheTripAndTheLocationWorkerRunsDuringIt() {
        // The trip is on the way to loading, from a start terminal, with loading two hours ahead.
        backEnd.driver(phone)!!.trip = Trip(1, LocalDateTime.now(), Constants.ON_WAY_TO_LOADING, 20000, "AA1234BB", null, null,
            startTerminalId = 101, loading = Stage(LocalDateTime.now().plusHours(2)))
        // The push code for a trip change in the launch intent is what sends the screen to the
        // trip. Location permission is denied here, yet location work is still expected to be
        // scheduled.
        val main = openMainScreen(phone, Intent().putExtra(Constants.PUSH_CODE, Constants.CODE_TRIP_CHANGE), locationAllowed = false)
        assertTrue(main.content is VoyageStatusFragment) // before the profile has come
        // Exactly one enqueued or running location job is expected, and the trip screen has to
        // stay in place after the profile has loaded.
        AppHost.settle { locationWork().size == 1 }
        assertTrue(main.content is VoyageStatusFragment)
    }

    @Test
    fun theTokenIsSentAndAPushBecomesABroadcastAndANotificationThatReloadsTheProfile() {
        main()
        // Waits until the back end holds the same token the Firebase instance reports.
        AppHost.settle { backEnd.driver(phone)!!.fcmToken == FirebaseInstanceId.getInstance().token }
        val heard = mutableListOf<String?>()
        // The receiver collects the push code of every local CLOUD_MESSAGE broadcast. If a second
        // broadcast arrives, the list can never equal a single "4" and the wait fails.
        LocalBroadcastManager.getInstance(app).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) { heard += intent.getStringExtra(Constants.PUSH_CODE) }
        }, IntentFilter(Constants.CLOUD_MESSAGE))
        backEnd.verifyDriver(phone)
        AppHost.settle { heard == listOf("4") }
        // single() fails unless exactly one notification was posted.
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Verification passed", shadowOf(notification).contentTitle)

        // the driver taps it: the app opens with the push's extras, and code "4" loads the profile once more
        val before = requests.sent.size
        // The request count taken above limits the check to calls made after the tap. The
        // notification's PendingIntent holds the intent it would start, and opening it then taking
        // the next MainActivity stands for the tap.
        val again = AppHost.next<MainActivity>(AppHost.open<Activity>(shadowOf(notification.contentIntent).savedIntent))
        assertEquals("4", again.intent.getStringExtra(Constants.PUSH_CODE))
        AppHost.settle {
            // The count of two covers the profile load on start plus the extra one for the push
            // code, and the badge has to show as well.
            requests.sent.drop(before).count { it.matches(Regex("--> GET .*/profile")) } == 2 &&
                again.view<View>(R.id.tvVerification).visibility == View.VISIBLE
        }
    }

    @Test
    fun withoutLocationPermissionTheScreenAsksForIt() {
        val main = openMainScreen(phone, locationAllowed = false)
        val dialog = main.dialog()
        assertEquals(main.getString(R.string.location_permission_title), dialog.titleText)
        dialog.ok()
        val asked = shadowOf(main).lastRequestedPermission
        assertEquals(99, asked.requestCode)
        assertEquals(listOf(Manifest.permission.ACCESS_FINE_LOCATION), asked.requestedPermissions.toList())
        AppHost.settle { !dialog.isAdded }
        // an answer of "granted" while fine location still isn't asks again
        main.onRequestPermissionsResult(99, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        // The comparison is by identity, so only a new dialog instance ends the wait; the old one
        // has already been removed.
        AppHost.settle { main.dialog() !== dialog }
    }

    private companion object {
        /** A 1x1 JPEG, base64. */
        const val PHOTO = "/9j/4AAQSkZJRgABAQEASABIAAD/2wBDAP//////////////////////////////////////////////////////////////////////////////////////wgALCAABAAEBAREA/8QAFBABAAAAAAAAAAAAAAAAAAAAAP/aAAgBAQABPxA="
    }
}
