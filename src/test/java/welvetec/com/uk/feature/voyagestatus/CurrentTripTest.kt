/*
 * Tests the driver's current-trip screen end to end against the in-memory back end. Each test
 * books a trip on the server first, then opens the main screen, drives the views, and checks both
 * the UI and the driver record on the server. The screen only picks up server-side changes when it
 * reloads (on resume or from a menu entry), so each change is followed by a reload. After that,
 * AppHost.settle polls until the expected text appears.
 */
package welvetec.com.uk.feature.voyagestatus

import android.content.Intent
import android.view.View
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import welvetec.com.uk.AppTest
import welvetec.com.uk.R
import welvetec.com.uk.feature.districts.ChooseTerminalActivity
import welvetec.com.uk.feature.districts.DistrictActivity
import welvetec.com.uk.feature.main.MainActivity
import welvetec.com.uk.feature.main.newvoyage.VoyageFragmentByNumber
import welvetec.com.uk.feature.voyage.DRIVER
import welvetec.com.uk.feature.voyage.WEEKDAY
import welvetec.com.uk.feature.voyage.backDown
import welvetec.com.uk.feature.voyage.bookTrip
import welvetec.com.uk.feature.voyage.mainScreen
import welvetec.com.uk.feature.voyage.pickDate
import welvetec.com.uk.feature.voyage.pickTime
import welvetec.com.uk.feature.voyage.shows
import welvetec.com.uk.feature.voyage.slot
import welvetec.com.uk.feature.voyage.tapRow
import welvetec.com.uk.feature.voyage.text
import welvetec.com.uk.feature.voyage.withPosition
import welvetec.com.uk.feature.voyagebyid.VoyageUnloadActivity
import welvetec.com.uk.feature.voyagefinish.FinishVoyageAddWeightActivity
import welvetec.com.uk.pause
import welvetec.com.uk.standin.AppHost

class CurrentTripTest : AppTest() {

    /**
     * Looked up again on every access, so the test always sees the driver record the server holds
     * right now. The `!!` fails the test if the seeded DRIVER phone is unknown.
     */
    private val driver get() = backEnd.driver(DRIVER)!!

    /** A trip without an order, to load at the Poltava elevator (101) at 10. */
    private fun onTripWithoutOrder() = bookTrip(DRIVER, "loading", slot(WEEKDAY, 10), terminal = 101)

    /**
     * Opens the weight entry screen from a status screen that is already shown. AppHost.next waits
     * until btNext has started an activity and then opens that activity, so the caller gets the
     * live FinishVoyageAddWeightActivity.
     */
    private fun weightScreen(main: MainActivity): FinishVoyageAddWeightActivity {
        main.shows<VoyageStatusFragment>()
        main.click(R.id.btNext)
        return AppHost.next(main)
    }

    @Test
    fun theCurrentTripShowsItsStateAndFollowsTheTerminal() {
        onTripWithoutOrder()
        loggedIn(DRIVER)
        withPosition()
        // Built by hand rather than through mainScreen so the test keeps the controller, which it
        // needs below to pause and resume the activity.
        val controller = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup()
        val main = controller.get()
        main.shows<VoyageStatusFragment>()
        assertEquals("Trip No. ${driver.trip!!.id}", main.text(R.id.toolbarTitle))
        assertEquals("On the way to loading", main.text(R.id.tvStatus))
        assertTrue(main.text(R.id.tvStatusDescription).startsWith("Head to Poltava Grain Elevator."))
        assertEquals("Poltava Grain Elevator", main.text(R.id.tvAdressFrom))
        assertEquals("12 Zavodska St, Poltava", main.text(R.id.tvAdressFromLittle))
        // A slot booked at hour 10 covers one hour, so the window text ends with 10:00 - 11:00.
        assertTrue(main.text(R.id.tvType).endsWith(",  10:00 - 11:00"))
        assertEquals("Wheat, 24000 t", main.text(R.id.tvCargo))
        assertEquals("C-1", main.text(R.id.tvContractNumber))
        assertTrue(main.findViewById<View>(R.id.llConnect).isShown)

        // the terminal's staff register the truck; the screen reloads when the driver comes back
        backEnd.arriveAtTerminal(DRIVER)
        controller.pause().resume()
        // The reload is an HTTP round trip, so the test polls until the new status title arrives
        // instead of asserting at once.
        AppHost.settle { main.text(R.id.tvStatus) == "Waiting for loading" }
        // Only valid once the trip is waiting at the terminal; the server raises an error for any
        // other state, so this call must follow arriveAtTerminal.
        backEnd.startProcess(DRIVER)
        controller.pause().resume()
        AppHost.settle { main.text(R.id.tvStatus) == "Loading" }
    }

    @Test
    fun withoutTheServerTheCachedTripIsShown() {
        onTripWithoutOrder()
        val main = mainScreen<VoyageStatusFragment>()
        // With the server gone, every request from the app fails. The status first goes blank and
        // the no-connection dialog opens, and only then does the cached trip fill the screen
        // again; the checks follow that order.
        backEnd.shutdown()
        main.chooseMenuEntry(0)
        AppHost.settle { main.text(R.id.tvStatus) == "" }
        assertEquals(main.getString(R.string.no_connection_title), main.dialog().titleText)
        AppHost.settle { main.text(R.id.tvStatus) == "On the way to loading" }
        assertEquals("Poltava Grain Elevator", main.text(R.id.tvAdressFrom))
    }

    @Test
    fun anOrderIsAttachedToTheTrip() {
        onTripWithoutOrder()
        val main = mainScreen<VoyageStatusFragment>()
        main.click(R.id.btConnectOrder)
        val connect = AppHost.next<ConnectVoyageToOrderActivity>(main)
        // No order has this number, so the server answers 404 with the title Order not found. The
        // dialog shows that title and the field is cleared for a new entry.
        connect.type(R.id.etVoyageNumber, "999999999")
        connect.click(R.id.btNext)
        assertEquals("Order not found", connect.dialog().titleText)
        assertEquals("", connect.text(R.id.etVoyageNumber))

        pause()
        connect.type(R.id.etVoyageNumber, "100200301")
        connect.click(R.id.btNext)
        backDown(connect, main)
        // The connect row hides and the status text returns once the main screen has reloaded the
        // connected trip.
        AppHost.settle { !main.findViewById<View>(R.id.llConnect).isShown && main.text(R.id.tvStatus) != "" }
        assertTrue(driver.trip!!.isConnected)
        assertEquals("100200301", driver.trip!!.orderNumber)
    }

    @Test
    fun finishingLoadingEndsTheTrip() {
        onTripWithoutOrder()
        val main = mainScreen<VoyageStatusFragment>()
        val weight = weightScreen(main)
        // A trip without an order can end right here, so the main button reads finish_voyage.
        assertEquals(main.getString(R.string.finish_voyage), weight.text(R.id.btNext))
        weight.type(R.id.etWeight, "24500")
        weight.click(R.id.btNext)

        // Finishing moves the trip into the driver's history and clears the current trip. The app
        // then returns to the screen for starting a trip by number.
        AppHost.next<MainActivity>(weight).shows<VoyageFragmentByNumber>()
        assertNull(driver.trip)
        assertEquals(24500, driver.history.single().loading!!.netWeight)
        // WorkManager runs on an immediate executor in this host, so the cancellation is already
        // recorded. single() also checks that exactly one location sync job exists.
        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("location sync").get()
        assertEquals(WorkInfo.State.CANCELLED, work.single().state)
    }

    @Test
    fun theWeightScreenRefusesAnEmptyWeight() {
        onTripWithoutOrder()
        val weight = weightScreen(mainScreen<VoyageStatusFragment>())
        // A plain 0 disables the button. 00 leaves it enabled, but the click is refused with a
        // field error, and the trip stays on the way to loading.
        weight.type(R.id.etWeight, "0")
        assertFalse(weight.findViewById<View>(R.id.btNext).isEnabled)
        weight.type(R.id.etWeight, "00")
        weight.click(R.id.btNext)
        assertEquals(weight.getString(R.string.error_wrong_value), weight.findViewById<TextInputLayout>(R.id.textInputLayout).error)
        assertEquals("onWayToLoading", driver.trip!!.state)
    }

    @Test
    fun aConnectedTripGoesOnToTheOrdersEndPoint() {
        bookTrip(DRIVER, "loading", slot(WEEKDAY, 10), order = "100200301")
        val main = mainScreen<VoyageStatusFragment>()
        val weight = weightScreen(main)
        // A trip with an order already has its unloading terminal, so choosing one is not offered.
        assertFalse(weight.findViewById<View>(R.id.btGoToUnload).isShown)
        weight.type(R.id.etWeight, "24500")
        weight.click(R.id.btNext)

        // The unload screen starts at the order's end point.
        val unload = AppHost.next<VoyageUnloadActivity>(weight)
        assertEquals("Odesa Port Grain Berth", unload.text(R.id.tvAdressFrom))
        unload.pickDate(WEEKDAY.plusDays(1))
        unload.pickTime()
        unload.type(R.id.etWeight, "24400")
        unload.click(R.id.btNext)

        AppHost.next<MainActivity>(unload).shows<VoyageStatusFragment>()
        assertEquals("onWayToUnloading", driver.trip!!.state)
        // The loading weight typed on the weight screen is kept as the loading stage's net weight.
        // The unload screen's weight becomes the trip's estimatedWeight.
        assertEquals(24500, driver.trip!!.loading!!.netWeight)
        assertEquals(24400, driver.trip!!.estimatedWeight)
        // Slots are whole hours, so the arrival time compares exactly at minute zero.
        assertEquals(WEEKDAY.plusDays(1).atTime(8, 0), driver.trip!!.unloading!!.estimatedArrivalTime)
    }

    @Test
    fun aTripWithoutOrderGoesOnToAChosenTerminal() {
        onTripWithoutOrder()
        val weight = weightScreen(mainScreen<VoyageStatusFragment>())
        weight.type(R.id.etWeight, "24500")
        weight.click(R.id.btGoToUnload)
        val regions = AppHost.next<DistrictActivity>(weight)
        // Rows come in the server's catalogue order, so row 0 is the first region that has a
        // matching terminal.
        regions.tapRow(0)  // Kyiv region
        val terminals = AppHost.next<ChooseTerminalActivity>(regions)
        terminals.tapRow(0)

        val unload = AppHost.next<VoyageUnloadActivity>(terminals)
        assertEquals("Kyiv River Terminal", unload.text(R.id.tvAdressFrom))
        unload.pickDate(WEEKDAY)
        unload.pickTime()
        unload.type(R.id.etWeight, "24400")
        unload.click(R.id.btNext)

        AppHost.next<MainActivity>(unload).shows<VoyageStatusFragment>()
        assertEquals("onWayToUnloading", driver.trip!!.state)
        // The terminal chosen from the list becomes the trip's end terminal on the server.
        assertEquals(106, driver.trip!!.endTerminalId)
        assertEquals(24500, driver.trip!!.loading!!.netWeight)
    }

    @Test
    fun finishingUnloadingEndsTheTrip() {
        bookTrip(DRIVER, "unloading", slot(WEEKDAY, 10), order = "100200302")
        val main = mainScreen<VoyageStatusFragment>()
        // For a trip at unloading, the address shown is the order's end point, not its start.
        assertEquals("Pivdennyi Sea Terminal", main.text(R.id.tvAdressFrom))
        val weight = weightScreen(main)
        weight.type(R.id.etWeight, "23900")
        weight.click(R.id.btNext)

        AppHost.next<MainActivity>(weight).shows<VoyageFragmentByNumber>()
        assertNull(driver.trip)
        // The trip is past loading, so finishing fills in the unloading stage rather than the
        // loading stage.
        assertEquals(23900, driver.history.single().unloading!!.netWeight)
    }

    @Test
    fun onATripThePositionIsShared() {
        onTripWithoutOrder()
        mainScreen<VoyageStatusFragment>()
        // The app sends its position to the server in the background, so the test waits until the
        // server has stored one. The coordinates are compared within 0.001 degrees.
        AppHost.settle { driver.lastPosition != null }
        assertEquals(49.6, driver.lastPosition!!.latitude, 0.001)
        assertEquals(34.5, driver.lastPosition!!.longitude, 0.001)
    }
}
