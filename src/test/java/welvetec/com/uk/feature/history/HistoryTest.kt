/*
 * Drives the trip history screen through Robolectric against the test back end: trips() records
 * finished trips on fixed days, history() opens the main screen on the history entry, and the
 * tests then read rows, open a trip, set filters and go offline. Loading and fragment swaps finish
 * asynchronously, so the helpers wait with AppHost.settle rather than asserting at once. The
 * filter and chooser screens are reached with AppHost.next and closed with AppHost.returnResult,
 * which passes their result to the activity that opened them. Each of those screens has to be
 * opened, used and then returned in that order.
 */
package welvetec.com.uk.feature.history

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.synthetic.main.activity_history_filter.*
import kotlinx.android.synthetic.main.activity_main.*
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import welvetec.com.uk.AppTest
import welvetec.com.uk.R
import welvetec.com.uk.feature.main.MainActivity
import welvetec.com.uk.feature.main.history.HistoryFilterActivity
import welvetec.com.uk.feature.main.history.HistoryFragment
import welvetec.com.uk.feature.main.history.HistoryInfoAboutItemActivity
import welvetec.com.uk.pause
import welvetec.com.uk.standin.AppHost
import java.time.Clock
import java.time.LocalDateTime
import java.time.ZoneId

class HistoryTest : AppTest() {

    private val phone = "+380501112233"

    /** Finished trips, one a day from 1 March, by the orders 100200301 (Poltava -> Odesa, wheat) and 100200302 in turn. */
    private fun trips(count: Int) = repeat(count) {
        // Each trip falls on day 1 + it at noon in the system zone, and the back-end clock is
        // fixed to that moment before the trip is recorded. For example, it = 11 gives 12 March.
        val at = LocalDateTime.of(2026, 3, 1 + it, 12, 0).atZone(ZoneId.systemDefault())
        backEnd.clock = Clock.fixed(at.toInstant(), at.zone)
        // Even indices use the first order and odd ones the second, and the weight grows by one
        // per trip. With 12 trips the newest, it = 11, is on the second order at 20011 kg, which
        // the first test reads as its top row.
        backEnd.finishedTrip(phone, listOf("100200301", "100200302")[it % 2], 20000 + it)
    }

    private fun history(): MainActivity {
        return openMainScreen(phone).apply { openHistory() }
    }

    private fun MainActivity.openHistory() {
        // The fragment shown before is kept so that the wait below needs a new HistoryFragment
        // instance with a view. When history is already on screen, as in the offline test, the old
        // fragment would otherwise end the wait at once.
        val before = supportFragmentManager.findFragmentById(R.id.content)
        // Entry 5 is the history screen in the drawer order listed in MainScreenTest.
        chooseMenuEntry(5)
        AppHost.settle { supportFragmentManager.findFragmentById(R.id.content).let { it is HistoryFragment && it !== before && it.view != null } }
    }

    private fun RecyclerView.row(position: Int): View {
        // RecyclerView binds only rows near the visible area, and findViewHolderForAdapterPosition
        // returns null for an unbound position. The row is therefore scrolled into view and its
        // holder awaited.
        scrollToPosition(position)
        AppHost.settle { findViewHolderForAdapterPosition(position) != null }
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun RecyclerView.tap(position: Int) = row(position).performClick()

    private fun View.texts(vararg ids: Int) = ids.map { findViewById<TextView>(it).text.toString() }

    private val MainActivity.list get() = supportFragmentManager.findFragmentById(R.id.content)!!.requireView().findViewById<RecyclerView>(R.id.historyRecycler)

    /**
     * Reads, through the Robolectric shadow, the resource id the toolbar drawable was created
     * from, so the tests can tell ic_filter from ic_filter_accepted.
     */
    private fun MainActivity.filterIcon() = shadowOf(view<ImageView>(R.id.toolbarRightIcon).drawable).createdFromResId

    /** Picks the row of the screen this one opened for a result and hands the result back. */
    private fun Activity.pick(position: Int) {
        // The chooser is the activity this one started last. Its list fills asynchronously, so the
        // wait needs more than position rows before the tap and the hand-back; for example,
        // pick(1) waits for at least two.
        val chooser = AppHost.next<Activity>(this)
        val rows = chooser.view<RecyclerView>(R.id.rvItems)
        AppHost.settle { (rows.adapter?.itemCount ?: 0) > position }
        rows.tap(position)
        AppHost.returnResult(chooser, this)
    }

    private fun pickDate(field: View, year: Int, month: Int, day: Int) {
        field.performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply {
            // DatePickerDialog counts months from zero, so March (3) is passed as 2.
            updateDate(year, month - 1, day)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        AppHost.settle { true }
    }

    private fun MainActivity.filter(): HistoryFilterActivity {
        toolbarRightIcon.performClick()
        // The toolbar's right icon starts the filter activity, which is returned for the caller to
        // fill and later pass to close.
        return AppHost.next(this)
    }

    private fun MainActivity.close(filter: HistoryFilterActivity, button: View) {
        // The button, apply or reset, sets the filter screen's result before returnResult delivers
        // it to the main activity, so the click has to come first.
        button.performClick()
        AppHost.returnResult(filter, this)
    }

    @Test
    fun tripsLoadPageByPageAndARowOpensTheTrip() {
        trips(12)
        val main = history()
        // The first page holds 10 of the 12 trips, newest first.
        AppHost.settle { main.list.adapter?.itemCount == 10 }
        assertEquals(listOf("No. 1012", "AA1234BB / AB5678CD", "Corn, 20011 kg", "Kremenchuk Silo Point", "Pivdennyi Sea Terminal", "Unloaded on time"),
            main.list.row(0).texts(R.id.tvContractNumber, R.id.tvCarInfo, R.id.tvItem, R.id.tvLoading, R.id.tvTerminal, R.id.tvNote))

        // A scroll this large reaches the end of the list, which loads the second page with the
        // two oldest trips.
        main.list.scrollBy(0, 100000)
        AppHost.settle { main.list.adapter?.itemCount == 12 }
        // Row 11 is the oldest trip, day 1 on the first order, hence wheat, 20000 kg and No. 1001.
        main.list.tap(11)
        val trip = AppHost.next<HistoryInfoAboutItemActivity>(main)
        assertEquals("Trip No. 1001", trip.supportActionBar!!.title)
        assertEquals(listOf("100200301", "GT-2026/017", "Wheat", "20000 kg", "AA1234BB", "AB5678CD", "Poltava Grain Elevator",
            "Odesa Port Grain Berth", "Loaded 20000 kg net at Poltava Grain Elevator", "20000"),
            trip.window.decorView.texts(R.id.tvNumber, R.id.tvContractNumber, R.id.tvCargoType, R.id.tvWeightNumber, R.id.tvCarNumber,
                R.id.tvTrailerNumber, R.id.tvAdressFrom, R.id.tvAdressTo, R.id.tvAdressFromDescription, R.id.tvUnloadingNetto))
    }

    @Test
    fun withoutTripsTheEmptyStateShows() {
        val main = history()
        val empty = main.view<View>(R.id.emptyContent)
        AppHost.settle { empty.isShown }
        assertEquals(listOf("Your trip history will be here", "Finish your first trip to see it here."), empty.texts(R.id.tvTitle, R.id.tvDescription))
    }

    @Test
    fun filtersReloadTheListFromPageOne() {
        // Thirty trips fall on days 1 to 30: odd days (even it) carry wheat from Poltava, even
        // days carry corn.
        trips(30)
        val main = history()
        AppHost.settle { main.list.adapter?.itemCount == 10 }
        assertEquals(R.drawable.ic_filter, main.filterIcon())

        // no corn from Poltava
        val filter = main.filter()
        filter.terminalClickArea.performClick()
        // Row 0 of the terminal chooser and row 1 of the cargo chooser are expected to be Poltava
        // and corn, as the assertion below checks.
        filter.pick(0)
        filter.cargoTypeClickArea.performClick()
        filter.pick(1)
        pickDate(filter.dateFromClickArea, 2026, 3, 3)
        pickDate(filter.dateToClickArea, 2026, 3, 28)
        assertEquals(listOf("Poltava Grain Elevator", "Corn", "03.03.2026", "28.03.2026"),
            filter.window.decorView.texts(R.id.etTerminal, R.id.etCargoType, R.id.etDateFrom, R.id.etDateTo))
        main.close(filter, filter.btApply)
        val empty = main.view<View>(R.id.emptyContent)
        AppHost.settle { empty.isShown }
        assertEquals(listOf("No trips found", "There are no trips for the selected filters."), empty.texts(R.id.tvTitle, R.id.tvDescription))
        // The accepted icon marks that filters are set, even though they match no trip.
        assertEquals(R.drawable.ic_filter_accepted, main.filterIcon())

        // the filter screen shows the filters set; wheat from Poltava on 3 to 28 March: days 3, 5, ..., 27
        val wheat = main.filter()
        assertEquals("Poltava Grain Elevator", wheat.etTerminal.text.toString())
        wheat.cargoTypeClickArea.performClick()
        // Row 0 of the cargo chooser switches the cargo to wheat, while the terminal and the dates
        // stay as they were.
        wheat.pick(0)
        main.close(wheat, wheat.btApply)
        // Of the 13 matching trips the first page shows 10, starting with day 27. The next page
        // brings the last three, down to day 3 at row 12.
        AppHost.settle { main.list.adapter?.itemCount == 10 }
        assertEquals("No. 1027", main.list.row(0).texts(R.id.tvContractNumber)[0])
        main.list.scrollBy(0, 100000)
        AppHost.settle { main.list.adapter?.itemCount == 13 }
        assertEquals("No. 1003", main.list.row(12).texts(R.id.tvContractNumber)[0])

        // resetting the filters brings back all trips
        val again = main.filter()
        main.close(again, again.btReset)
        // The wait also checks the top row, since the filtered list's own first page also has 10
        // rows. With no filters the newest trip, day 30, leads.
        AppHost.settle { main.list.adapter?.itemCount == 10 && main.list.row(0).texts(R.id.tvContractNumber)[0] == "No. 1030" }
        assertEquals(R.drawable.ic_filter, main.filterIcon())
    }

    @Test
    fun offlineTheCachedFirstPageShows() {
        trips(12)
        val main = history()
        AppHost.settle { main.list.adapter?.itemCount == 10 }
        // From here the back end refuses calls, so reopening history has to fall back to the first
        // page it cached.
        backEnd.unreachable = true

        pause()
        main.openHistory()
        // The failed refresh still shows the no-connection dialog over the cached rows.
        assertEquals(main.getString(R.string.no_connection_title), main.dialog().titleText)
        AppHost.settle { main.list.adapter?.itemCount == 10 }
        assertEquals("No. 1012", main.list.row(0).texts(R.id.tvContractNumber)[0])

        // the next page fails: what loaded stays, without the empty state
        main.list.scrollBy(0, 100000)
        // The pagination spinner hiding marks that the failed page request has finished.
        AppHost.settle { !main.view<View>(R.id.paginationProgress).isShown }
        assertEquals(10, main.list.adapter!!.itemCount)
        assertEquals(View.GONE, main.view<View>(R.id.emptyContent).visibility)

        // back online, the next scroll asks for that page again
        backEnd.unreachable = false
        // The list already sits at its end, so a second downward scroll alone would not move it.
        // Scrolling up first lets the next scroll reach the end again and ask for the page.
        main.list.scrollBy(0, -300)
        main.list.scrollBy(0, 100000)
        AppHost.settle { main.list.adapter?.itemCount == 12 }
    }
}
