/*
 * Tests of starting a trip: by order number, toward loading or unloading, without an order at a
 * chosen terminal, and the refusals along the way. Each test opens the main screen on
 * VoyageFragmentByNumber through mainScreen. It walks the screen stack with AppHost.next and fills
 * dates, slots and weights. backDown then passes each finished screen's result down to the main
 * screen. The trip stored on the back end, read fresh through trip on each access, is compared
 * with what was entered.
 */
package welvetec.com.uk.feature.voyage

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import welvetec.com.uk.AppTest
import welvetec.com.uk.ok
import welvetec.com.uk.R
import welvetec.com.uk.feature.districts.ChooseTerminalActivity
import welvetec.com.uk.feature.districts.CreateVoyageActivity
import welvetec.com.uk.feature.districts.DistrictActivity
import welvetec.com.uk.feature.main.MainActivity
import welvetec.com.uk.feature.main.newvoyage.VoyageFragmentByNumber
import welvetec.com.uk.feature.voyagebyid.VoyageByIdActivity
import welvetec.com.uk.feature.voyagebyid.VoyageByIdInfoActivity
import welvetec.com.uk.feature.voyagebyid.VoyageUnloadActivity
import welvetec.com.uk.feature.voyagestatus.VoyageStatusFragment
import welvetec.com.uk.pause
import welvetec.com.uk.standin.AppHost
import java.time.Clock
import java.time.DayOfWeek
import java.time.ZoneId
import java.time.temporal.TemporalAdjusters

class StartTripTest : AppTest() {

    /**
     * A getter rather than a stored value, so every read returns the driver's current trip from
     * the back end.
     */
    private val trip get() = backEnd.driver(DRIVER)!!.trip

    private fun order(main: MainActivity, number: String): VoyageByIdActivity {
        main.type(R.id.etVoyageNumber, number)
        main.click(R.id.btNext)
        // The order screen opens only when the back end knows the number. Otherwise AppHost.next
        // has no activity to return.
        return AppHost.next(main)
    }

    private fun terminalList(main: MainActivity, region: Int): Pair<DistrictActivity, ChooseTerminalActivity> {
        // Without an order number, the flow goes region list, then terminal list. Both activities
        // are returned so that backDown can later unwind them.
        main.click(R.id.btNoNumberVoyage)
        val regions = AppHost.next<DistrictActivity>(main)
        regions.tapRow(region)
        return regions to AppHost.next(regions)
    }

    @Test
    fun aTripByOrderNumberStartsWithLoading() {
        // at 9:30 the 8 o'clock slot is past; another driver has taken the only place at 9
        backEnd.clock = Clock.fixed(WEEKDAY.atTime(9, 30).atZone(ZoneId.systemDefault()).toInstant(), ZoneId.systemDefault())
        // The other driver books the 9 o'clock slot on WEEKDAY for the same order, so that slot is
        // taken before this driver asks for a time.
        bookTrip("+380671234567", "loading", slot(WEEKDAY, 9), order = "100200303")
        val main = mainScreen<VoyageFragmentByNumber>()
        val order = order(main, "100200303")
        assertEquals("Bila Tserkva Agro Hub", order.text(R.id.tvAdressFrom))
        assertEquals("Kyiv River Terminal", order.text(R.id.tvAdressTo))
        assertEquals("Barley", order.text(R.id.tvType))
        order.click(R.id.btNotPlunged)

        val info = AppHost.next<VoyageByIdInfoActivity>(order)
        assertEquals("AA1234BB", info.text(R.id.etDataCarNumber))
        assertEquals("AB5678CD", info.text(R.id.etTrailerNumber))
        info.pickDate(WEEKDAY)
        // Row 0 is the 9:00 slot, because 8:00 is already past. Tapping it brings up a dialog that
        // is confirmed, and the field then shows "9:00 - 10:00".
        info.pickTime { times ->
            times.tapRow(0)
            (times as FragmentActivity).dialog().ok()
        }
        assertEquals("9:00 - 10:00", info.text(R.id.etTime))
        info.type(R.id.etWeight, "24000")
        info.click(R.id.btNotPlunged)
        // Unwinds info, then order, then main, so that the main screen receives the started trip
        // and switches to VoyageStatusFragment.
        backDown(info, order, main)

        main.shows<VoyageStatusFragment>()
        assertEquals("onWayToLoading", trip!!.state)
        // The estimated arrival time is the start of the chosen slot, 9:00 on WEEKDAY.
        assertEquals(WEEKDAY.atTime(9, 0), trip!!.loading!!.estimatedArrivalTime)
    }

    @Test
    fun aDriverWithoutATrailerStartsATripByOrderNumber() {
        // This driver's coupling type has no trailer. The trailer field stays empty, and the
        // booked trip has no trailer number.
        val main = mainScreen<VoyageFragmentByNumber>(NO_TRAILER)
        val order = order(main, "100200302")
        order.click(R.id.btNotPlunged)

        val info = AppHost.next<VoyageByIdInfoActivity>(order)
        assertEquals("", info.text(R.id.etTrailerNumber))
        info.pickDate(WEEKDAY)
        info.pickTime()
        info.type(R.id.etWeight, "24000")
        info.click(R.id.btNotPlunged)
        backDown(info, order, main)

        main.shows<VoyageStatusFragment>()
        val trip = backEnd.driver(NO_TRAILER)!!.trip!!
        assertEquals("onWayToLoading", trip.state)
        assertNull(trip.trailerRegNumber)
    }

    @Test
    fun anUnknownOrderNumberShowsTheServersErrorAndClearsTheField() {
        val main = mainScreen<VoyageFragmentByNumber>()
        main.type(R.id.etVoyageNumber, "999999999")
        main.click(R.id.btNext)
        assertEquals("Order not found", main.dialog().titleText)
        assertEquals("", main.text(R.id.etVoyageNumber))
        // An unknown number shows the server's message and clears the field, and no activity is
        // started.
        assertNull(shadowOf(main).nextStartedActivity)
    }

    @Test
    fun theArrivalFormRefusesADayOffAndAZeroWeight() {
        val main = mainScreen<VoyageFragmentByNumber>()
        val order = order(main, "100200301")
        order.click(R.id.btNotPlunged)
        val info = AppHost.next<VoyageByIdInfoActivity>(order)

        // offline the date's schedule can't load, so no time can be chosen for it
        backEnd.unreachable = true
        info.pickDate(WEEKDAY)
        // With the back end unreachable, picking a date fails to load its schedule, and the
        // resulting dialog is dismissed. A later tap on the time area can then only ask for a
        // date.
        info.dialog().ok()
        pause()
        info.click(R.id.timeClickArea)
        assertEquals(info.getString(R.string.choose_date), info.dialog().titleText)
        info.dialog().ok()
        backEnd.unreachable = false

        // The Sunday after WEEKDAY is a day off. The warning dialog leaves the date field empty.
        info.pickDate(WEEKDAY.with(TemporalAdjusters.next(DayOfWeek.SUNDAY)))
        val dayOff = info.dialog()
        assertEquals(true, dayOff.titleText.endsWith("is a day off"))
        dayOff.ok()
        assertEquals("", info.text(R.id.etData))

        info.pickDate(WEEKDAY)
        info.pickTime()
        // A weight of 0 and the trailer number "AB-56" are both refused with error_wrong_value, so
        // no trip is booked.
        info.type(R.id.etWeight, "0")
        info.type(R.id.etTrailerNumber, "AB-56")
        info.click(R.id.btNotPlunged)
        assertEquals(info.getString(R.string.error_wrong_value), info.findViewById<TextInputLayout>(R.id.tvWeight).error)
        assertEquals(info.getString(R.string.error_wrong_value), info.findViewById<TextInputLayout>(R.id.tvTrailerNumber).error)
        assertNull(trip)
    }

    @Test
    fun aLoadedOrderBooksUnloadingAtItsEndPoint() {
        val main = mainScreen<VoyageFragmentByNumber>()
        val order = order(main, "100200302")
        // The loaded button skips loading. The unload screen books the order's end point, terminal
        // 105, with the entered weight of 23000.
        order.click(R.id.btPlugned)

        val unload = AppHost.next<VoyageUnloadActivity>(order)
        assertEquals("Pivdennyi Sea Terminal", unload.text(R.id.tvAdressFrom))
        assertEquals("AA1234BB", unload.text(R.id.etDataCarNumber))
        unload.pickDate(WEEKDAY)
        unload.pickTime()
        unload.type(R.id.etWeight, "23000")
        unload.click(R.id.btNext)
        backDown(unload, order, main)

        main.shows<VoyageStatusFragment>()
        assertEquals("onWayToUnloading", trip!!.state)
        assertEquals(105, trip!!.endTerminalId)
        assertEquals(23000, trip!!.estimatedWeight)
    }

    @Test
    fun aTripWithoutAnOrderStartsAtAChosenTerminal() {
        // The driver is verified first, because terminals in region 1 need verification (see the
        // last test).
        backEnd.verifyDriver(DRIVER)
        val main = mainScreen<VoyageFragmentByNumber>()
        val (regions, terminals) = terminalList(main, region = 1)  // Odesa region: secure terminals
        terminals.tapRow(0)

        val create = AppHost.next<CreateVoyageActivity>(terminals)
        create.click(R.id.cargoTypeClickArea)
        val cargoTypes = AppHost.next<Activity>(create)
        // Row 1 of the cargo list is "Corn". Its result is returned to the create screen before
        // the other fields are filled.
        cargoTypes.tapRow(1)
        backDown(cargoTypes, create)
        assertEquals("Corn", create.text(R.id.etCargoType))
        create.pickDate(WEEKDAY)
        create.pickTime()
        create.type(R.id.etWeight, "22000")
        create.type(R.id.etContract, "GT-2026/031")
        create.click(R.id.btNext)
        // Four screens unwind, from the create screen down to the main screen. The trip then heads
        // to terminal 104 with the entered contract.
        backDown(create, terminals, regions, main)

        main.shows<VoyageStatusFragment>()
        assertEquals("onWayToUnloading", trip!!.state)
        assertEquals(104, trip!!.endTerminalId)
        assertEquals("GT-2026/031", trip!!.contract)
    }

    @Test
    fun aSecureTerminalNeedsAVerifiedDriver() {
        // The driver is not verified here. Tapping the secure terminal shows a dialog and starts
        // no activity.
        val main = mainScreen<VoyageFragmentByNumber>()
        val terminals = terminalList(main, region = 1).second
        terminals.tapRow(0)
        assertEquals("This terminal needs verification", terminals.dialog().titleText)
        assertNull(shadowOf(terminals).nextStartedActivity)
    }
}
