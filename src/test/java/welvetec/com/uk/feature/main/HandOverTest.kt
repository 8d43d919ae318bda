/*
 * Simulates a second driver's app with a raw OkHttp call that asks the back end for this driver's
 * truck or trailer. The test then opens this driver's main screen, answers the dialog it shows,
 * and checks on the back end where the vehicle ended up.
 */
package welvetec.com.uk.feature.main

import android.view.View
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import welvetec.com.uk.AppTest
import welvetec.com.uk.ok
import welvetec.com.uk.R
import welvetec.com.uk.model.remote.rest.client.RestClient
import welvetec.com.uk.standin.AppHost
import welvetec.com.uk.standin.Trip
import java.time.LocalDateTime

/**
 * Another driver asks for this driver's truck or trailer; the main screen asks this driver.
 */
class HandOverTest : AppTest() {

    private val owner = "+380501112233"
    private val other = "+380671234567"

    /** The other driver's app asks the back end for the vehicle. */
    private fun otherDriverAsksFor(what: String, reg: String) {
        // The request goes straight to the back end under the base URL held in the system
        // property, with a session token for the other driver. It posts an empty body because
        // OkHttp 3 needs a body for a POST.
        val request = Request.Builder()
            .url(System.getProperty(RestClient.BASE_URL_PROPERTY) + "/api/v1/driver/vehicle/$what/$reg/request")
            .header("X-Auth-Token", backEnd.logIn(other))
            .post(RequestBody.create(null, ByteArray(0))).build()
        // use closes the response, and 201 means the request was stored for the owner to answer.
        OkHttpClient().newCall(request).execute().use { assertEquals(201, it.code()) }
    }

    @Test
    fun acceptingHandsTheTruckOver() {
        otherDriverAsksFor("truck", "AA1234BB")
        val main = openMainScreen(owner)
        val dialog = main.dialog()
        assertEquals("Truck hand-over request", dialog.titleText)
        dialog.ok()
        // The wait needs both the transfer on the back end and the progress view gone, so the
        // screen is idle before the owner's truck is checked.
        AppHost.settle { backEnd.driver(other)!!.vehicle.regNumber == "AA1234BB" && main.progressGone() }
        assertNull(backEnd.driver(owner)!!.vehicle.regNumber)
    }

    @Test
    fun rejectingKeepsTheTrailer() {
        otherDriverAsksFor("trailer", "AB5678CD")
        val main = openMainScreen(owner)
        val dialog = main.dialog()
        assertEquals("Trailer hand-over request", dialog.titleText)
        dialog.requireView().findViewById<View>(R.id.btCancel).performClick()
        AppHost.settle { backEnd.driver(owner)!!.trailerRequestFrom == null && main.progressGone() }
        assertEquals("AB5678CD", backEnd.driver(owner)!!.vehicle.trailerRegNumber)
        assertNull(backEnd.driver(other)!!.vehicle.trailerRegNumber)
    }

    @Test
    fun aHandOverTheServerRefusesShowsItsMessage() {
        otherDriverAsksFor("truck", "AA1234BB")
        // Because the asking driver is on a trip, the back end refuses the hand-over, and its
        // message becomes the next dialog's title.
        backEnd.driver(other)!!.trip = Trip(1, LocalDateTime.now(), "onWayToLoading", 20000, "BC4321KA", null, null)
        val main = openMainScreen(owner)
        main.dialog().ok()
        AppHost.settle { main.dialog().titleText == "Vehicle is on a trip" && main.progressGone() }
        assertEquals("AA1234BB", backEnd.driver(owner)!!.vehicle.regNumber)
    }
}
