package welvetec.com.uk.feature.voyage

import android.Manifest
import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import welvetec.com.uk.AppTest
import welvetec.com.uk.R
import welvetec.com.uk.feature.main.MainActivity
import welvetec.com.uk.model.remote.rest.client.RestClient
import welvetec.com.uk.pause
import welvetec.com.uk.standin.AppHost
import welvetec.com.uk.ui.FullScreenProgressFragment
import java.time.DayOfWeek
import java.time.LocalDate

/** Steps the trip tests share. */
const val DRIVER = "+380501112233"

/** A driver whose coupling type has no trailer (truck BC4321KA). */
const val NO_TRAILER = "+380671234567"

/** A weekday after today: every seeded terminal works then. */
val WEEKDAY: LocalDate = generateSequence(LocalDate.now().plusDays(1)) { it.plusDays(1) }
    .first { it.dayOfWeek != DayOfWeek.SATURDAY && it.dayOfWeek != DayOfWeek.SUNDAY }

/** The driver's device knows where it is and may say so. */
fun AppTest.withPosition(latitude: Double = 49.6, longitude: Double = 34.5) {
    shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
    val locations = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    shadowOf(locations).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
        this.latitude = latitude; this.longitude = longitude; time = System.currentTimeMillis()
    })
}

/** The logged-in driver opens the app and waits for the main screen's first fragment. */
inline fun <reified F : Fragment> AppTest.mainScreen(phone: String = DRIVER): MainActivity {
    withPosition()
    val main = openMainScreen(phone)
    main.shows<F>()
    return main
}

inline fun <reified F : Fragment> FragmentActivity.shows(): F {
    AppHost.settle { supportFragmentManager.fragments.any { it is F && it.view != null } }
    idle()
    return supportFragmentManager.fragments.filterIsInstance<F>().single()
}

/** Waits until the screen's requests are answered (its progress is gone). */
fun FragmentActivity.idle() = AppHost.settle { supportFragmentManager.findFragmentByTag(FullScreenProgressFragment.TAG) == null }

fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

fun FragmentActivity.pickDate(date: LocalDate) {
    pause()
    findViewById<View>(R.id.dateClickArea).performClick()
    val dialog = ShadowDialog.getLatestDialog() as DatePickerDialog
    dialog.updateDate(date.year, date.monthValue - 1, date.dayOfMonth)
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    idle()
}

/** Taps the row at [position] of a list screen, once the list shows it. */
fun Activity.tapRow(position: Int) {
    val list = findViewById<RecyclerView>(R.id.rvItems)
    AppHost.settle { list?.findViewHolderForAdapterPosition(position) != null }
    list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
}

/** Opens the slot list, lets [choose] pick one and hands the slot back. */
fun FragmentActivity.pickTime(choose: (Activity) -> Unit = { it.tapRow(0) }) {
    pause()
    findViewById<View>(R.id.timeClickArea).performClick()
    val times = AppHost.next<Activity>(this)
    choose(times)
    AppHost.settle { times.isFinishing }
    AppHost.returnResult(times, this)
}

/** Returns each finished screen's result to the one below it, top first. */
fun backDown(vararg screens: Activity) {
    AppHost.settle { screens.first().isFinishing }
    screens.toList().zipWithNext { child, parent -> AppHost.returnResult(child, parent) }
}

/**
 * The driver started a trip earlier on some device: by order (POST trips/{type}) or, without one,
 * at a terminal (POST trips/new_order/{type}, wheat, contract "C-1").
 */
fun AppTest.bookTrip(phone: String, type: String, at: String, order: String? = null, terminal: Int = 0) {
    val path = if (order != null) "trips/$type" else "trips/new_order/$type"
    val body = if (order != null) """{"orderId":"$order","estimatedTime":"$at","estimatedWeight":24000}"""
        else """{"storage":$terminal,"cargoType":1,"contractNo":"C-1","estimatedTime":"$at","estimatedWeight":24000}"""
    val request = Request.Builder().url(System.getProperty(RestClient.BASE_URL_PROPERTY) + "/api/v1/driver/$path")
        .header("X-Auth-Token", backEnd.logIn(phone))
        .post(RequestBody.create(MediaType.get("application/json"), body)).build()
    OkHttpClient().newCall(request).execute().use { check(it.code() == 201) { it.body()!!.string() } }
}

/** "dd.MM.yyyy H", the slot format of the app's requests. */
fun slot(day: LocalDate, hour: Int) = "%02d.%02d.%d %d".format(day.dayOfMonth, day.monthValue, day.year, hour)
