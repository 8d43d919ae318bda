/*
 * Tests the carrier link screen reached from drawer entry 4: entering a carrier's ITN, waiting for
 * its decision, cancelling, deleting an accepted link and reconnecting after a refusal. Each test
 * sets the link state on the back end before carrierScreen() opens the screen. The screen then
 * shows either the request form or the connected card. The driver's back-end record is read
 * afterwards to check what the screen sent.
 */
package welvetec.com.uk.feature.main.communicationwithcarrier

import android.view.View
import kotlinx.android.synthetic.main.fragment_communication_with_carrier_layout.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import welvetec.com.uk.AppTest
import welvetec.com.uk.ok
import welvetec.com.uk.R
import welvetec.com.uk.feature.main.MainActivity
import welvetec.com.uk.pause
import welvetec.com.uk.standin.AppHost

class CommunicationWithCarrierTest : AppTest() {

    private val phone = "+380501112233"
    /**
     * A getter, so each read fetches the current record from the back end.
     */
    private val driver get() = backEnd.driver(phone)!!

    /** The driver opens "Communication with carrier" from the drawer. */
    private fun carrierScreen(): MainActivity {
        val main = openMainScreen(phone)
        AppHost.settle { driver.fcmToken != null }
        main.chooseMenuEntry(4)
        // Which of the two layouts shows depends on the stored link, so either one ends the wait.
        // The null-safe calls allow for a view that is not found.
        AppHost.settle { main.requestContent?.isShown == true || main.connectedContent?.isShown == true }
        return main
    }

    private fun MainActivity.request(itn: String) {
        etItnNumber.setText(itn)
        btRequestCommunication.performClick()
    }

    @Test
    fun askingACarrierShowsItsCardWaitingForTheDecision() {
        val main = carrierScreen()
        // This ITN is rejected at once with a field error, before the progress settles.
        main.request("123456")
        assertEquals(main.getString(R.string.itn_validation_error), main.tvItnNumber.error)
        AppHost.settle { main.progressGone() }
        pause()
        main.request("12345678")
        // An ITN the back end does not know brings back its message as a dialog.
        assertEquals("Carrier not found", main.dialog().titleText)
        pause()
        main.request("41234567")
        // A known carrier shows its card with a waiting status, and the back end records the
        // pending request.
        AppHost.settle { main.connectedContent.isShown }
        assertEquals("ST", main.logo.text.toString())
        assertEquals("Steppe Freight LLC", main.carrierName.text.toString())
        assertEquals("ITN: 41234567", main.carrierItn.text.toString())
        assertEquals(main.getString(R.string.waiting_for_accept), main.tvStatus.text.toString())
        assertEquals("wait_decision", driver.carrierStatus)
    }

    @Test
    fun aWaitingRequestIsCancelled() {
        driver.carrierItn = 41234567
        driver.carrierStatus = "wait_decision"
        val main = carrierScreen()
        assertEquals(main.getString(R.string.cancel_request), main.btCancelRequest.text.toString())
        // offline the cancel fails: the request stays as it is
        backEnd.unreachable = true
        main.btCancelRequest.performClick()
        assertEquals(main.getString(R.string.no_connection_title), main.dialog().titleText)
        assertTrue(main.connectedContent.isShown)
        assertEquals(main.getString(R.string.waiting_for_accept), main.tvStatus.text.toString())

        backEnd.unreachable = false
        pause()
        main.btCancelRequest.performClick()
        // Back online, the cancel succeeds: the form returns and the back end drops the ITN.
        AppHost.settle { main.requestContent.isShown }
        assertNull(driver.carrierItn)
    }

    @Test
    fun aOneLetterNameIsTheCarriersLogo() {
        driver.carrierItn = 7700001
        driver.carrierStatus = "accepted"
        val main = carrierScreen()
        AppHost.settle { main.connectedContent.isShown }
        assertEquals("Z", main.logo.text.toString())
    }

    @Test
    fun anAcceptedLinkIsDeletedAfterConfirming() {
        driver.carrierItn = 41234567
        driver.carrierStatus = "accepted"
        val main = carrierScreen()
        assertEquals(main.getString(R.string.communication_compited), main.tvStatus.text.toString())
        // For an accepted link the same button deletes the link rather than cancelling it, and
        // asks first.
        main.btCancelRequest.performClick()
        val dialog = main.dialog()
        assertEquals(main.getString(R.string.delete_communication_question), dialog.titleText)
        dialog.ok()
        // After deletion the card stays with a deleted status, its button turns into reconnect and
        // a new-request button appears.
        AppHost.settle { main.tvStatus.text == main.getString(R.string.communication_were_deleted) }
        assertEquals(main.getString(R.string.reconnect), main.btCancelRequest.text.toString())
        assertEquals(View.VISIBLE, main.btNewRequestCommunication.visibility)
        assertNull(driver.carrierItn)
    }

    @Test
    fun theCarriersAnswerReachesTheOpenScreenAndReconnectAsksAgain() {
        driver.carrierItn = 41234567
        driver.carrierStatus = "wait_decision"
        val main = carrierScreen()
        // The answer comes from the back end while the screen is open, so the wait shows the
        // screen updating without being reopened.
        backEnd.carrierAnswers(phone, accept = false)
        AppHost.settle { main.btCancelRequest.text == main.getString(R.string.reconnect) }
        // Reconnect sends the request to the same carrier again, which puts it back into waiting.
        main.btCancelRequest.performClick()
        AppHost.settle { main.btCancelRequest.text == main.getString(R.string.cancel_request) }
        assertEquals("wait_decision", driver.carrierStatus)
        backEnd.carrierAnswers(phone, accept = true)
        AppHost.settle { main.tvStatus.text == main.getString(R.string.communication_compited) }
    }
}
