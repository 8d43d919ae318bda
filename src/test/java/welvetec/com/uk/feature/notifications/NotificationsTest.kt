/*
 * Robolectric tests of the notifications list on the main screen: paging, day and month headers,
 * the empty state and the cached first page when offline. Each test seeds the test back end with
 * messages when it needs them, opens the main screen for one phone and switches to the
 * notifications entry through openNotifications. It then waits with AppHost.settle until the
 * adapter reaches an expected count. Rows are read through row, which scrolls to a position and
 * waits for a bound holder, and through shown, which turns hidden views into null so that header
 * visibility and text are checked together.
 */
package welvetec.com.uk.feature.notifications

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import welvetec.com.uk.AppTest
import welvetec.com.uk.R
import welvetec.com.uk.feature.main.MainActivity
import welvetec.com.uk.feature.main.notifications.NotificationsFragment
import welvetec.com.uk.pause
import welvetec.com.uk.standin.AppHost
import java.time.Clock
import java.time.LocalDateTime
import java.time.ZoneId

class NotificationsTest : AppTest() {

    private val phone = "+380501112233"

    /**
     * Remembers the fragment in R.id.content before choosing menu entry 1, then waits for a
     * different fragment whose view exists. Without the identity check the wait could end at once
     * on the old fragment. A second call, as in the offline test, therefore waits for a fresh
     * NotificationsFragment.
     */
    private fun MainActivity.openNotifications(): RecyclerView {
        val before = supportFragmentManager.findFragmentById(R.id.content)
        chooseMenuEntry(1)
        var opened: NotificationsFragment? = null
        AppHost.settle {
            opened = supportFragmentManager.findFragmentById(R.id.content).takeIf { it !== before && it?.view != null } as? NotificationsFragment
            opened != null
        }
        return opened!!.requireView().findViewById(R.id.notificationsRecycler)
    }

    /** 25 messages, two a day (08:00 and 20:00) from 27 February to 11 March. */
    private fun messages() = repeat(25) {
        // Each message gets its own fixed clock, 12 hours after the one before it. Index 0 is 27
        // Feb 08:00 and index 1 is 27 Feb 20:00. Index 24 is 288 hours, or 12 days, later: 11 Mar
        // 08:00.
        val at = LocalDateTime.of(2026, 2, 27, 8, 0).plusHours(12L * it).atZone(ZoneId.systemDefault())
        backEnd.clock = Clock.fixed(at.toInstant(), at.zone)
        backEnd.sendMessage(phone, "Title $it", "Message $it")
    }

    private fun RecyclerView.row(position: Int): View {
        // findViewHolderForAdapterPosition returns null for a row that is not bound, so the list
        // is scrolled first and the wait lasts until the holder exists.
        scrollToPosition(position)
        AppHost.settle { findViewHolderForAdapterPosition(position) != null }
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** The texts of those views of the row, null for a hidden one. */
    private fun View.shown(vararg ids: Int) = ids.map { id -> findViewById<TextView>(id).takeIf { it.isShown }?.text?.toString() }

    @Test
    fun messagesLoadPageByPageWithDayAndMonthHeaders() {
        messages()
        val list = openMainScreen(phone).openNotifications()
        // A page holds 20 items, newest first. Row 0 is message 24 (11/03 08:00) and opens both
        // the month and the day. Row 1 is message 23 (10/03 20:00) and starts a new day. Row 2 is
        // message 22 (10/03 08:00), which shares that day and so has no header.
        AppHost.settle { list.adapter?.itemCount == 20 }
        assertEquals(listOf("MARCH", "11/03", "Title 24", "Message 24", "08:00"),
            list.row(0).shown(R.id.month, R.id.day, R.id.title, R.id.message, R.id.time))
        assertEquals(listOf(null, "10/03", "20:00"), list.row(1).shown(R.id.month, R.id.day, R.id.time))
        assertEquals(listOf(null, null), list.row(2).shown(R.id.month, R.id.day))

        // Scrolling far past the end asks for the next page. The remaining 5 messages raise the
        // count from 20 to 25.
        list.scrollBy(0, 100000)
        AppHost.settle { list.adapter?.itemCount == 25 }
        // the day of the last item of page 1 goes on, so it gets no new header
        assertEquals(listOf(null, null, "Title 4"), list.row(20).shown(R.id.month, R.id.day, R.id.title))
        // Row 20 is message 4 (1 Mar 08:00) and shares its day with row 19 (1 Mar 20:00). Row 21
        // is message 3 (28 Feb 20:00), the first February item, so it gets both a month header and
        // a day header.
        assertEquals(listOf("FEBRUARY", "28/02", "Title 3"), list.row(21).shown(R.id.month, R.id.day, R.id.title))
    }

    @Test
    fun withoutMessagesTheEmptyStateShows() {
        val main = openMainScreen(phone)
        val list = main.openNotifications()
        // Nothing was seeded, so the empty-content view must appear while the adapter stays at
        // zero items.
        AppHost.settle { main.view<View>(R.id.emptyContent).visibility == View.VISIBLE }
        assertEquals(0, list.adapter!!.itemCount)
    }

    @Test
    fun offlineTheCachedFirstPageShows() {
        messages()
        val main = openMainScreen(phone)
        val online = main.openNotifications()
        AppHost.settle { online.adapter?.itemCount == 20 }
        // The first page has loaded while online. Shutting the back end down makes the next
        // opening of the screen run without a connection.
        backEnd.shutdown()

        pause()
        val list = main.openNotifications()
        // Even with the no-connection dialog up, the reopened list fills to 20 rows, which can
        // only come from what the first visit stored.
        assertEquals(main.getString(R.string.no_connection_title), main.dialog().titleText)
        AppHost.settle { list.adapter?.itemCount == 20 }
        assertEquals("Title 24", list.row(0).shown(R.id.title).single())

        // the next page fails: what loaded stays, without the empty state
        list.scrollBy(0, 100000)
        // The pagination progress turning GONE marks the end of the failed page request. The 20
        // rows must survive it, and the empty state must not replace them.
        AppHost.settle { main.view<View>(R.id.paginationProgress).visibility == View.GONE }
        assertEquals(20, list.adapter!!.itemCount)
        assertEquals(View.GONE, main.view<View>(R.id.emptyContent).visibility)
    }
}
