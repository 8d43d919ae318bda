/*
 * Tests of the verification screen, menu entry 6, for one driver. openVerification waits for
 * VerifyFragment and its parent view. The status text and the Next button are then checked. One
 * test requests verification, grants it on the back end and reopens the screen to see the new
 * status. The other removes a licence number and a VIN, and follows the links to the My data and
 * Vehicle screens.
 */
package welvetec.com.uk.feature.verification

import kotlinx.android.synthetic.main.verify_fragment.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import welvetec.com.uk.R
import welvetec.com.uk.AppTest
import welvetec.com.uk.feature.main.MainActivity
import welvetec.com.uk.feature.main.mydata.MyDataFragment
import welvetec.com.uk.feature.main.verification.VerifyFragment
import welvetec.com.uk.feature.main.vehicle.VehicleFragment
import welvetec.com.uk.pause
import welvetec.com.uk.standin.AppHost

class VerifyTest : AppTest() {

    private val phone = "+380501112233"

    private fun MainActivity.openVerification() {
        pause() // the menu row takes one click a second
        chooseMenuEntry(6)
        AppHost.settle { supportFragmentManager.fragments.any { it is VerifyFragment } && findViewById<android.view.View>(R.id.parent)?.isShown == true }
    }

    @Test
    fun verificationIsRequestedAndThenGranted() {
        val main = openMainScreen(phone)
        main.openVerification()
        assertEquals("Not verified", main.tvStatus.text.toString())
        assertTrue(main.btNext.isEnabled)
        main.btNext.performClick()
        AppHost.settle { main.tvStatus.text.toString() == "Waiting for verification" }
        assertTrue(backEnd.driver(phone)!!.requestedVerification)
        assertFalse(main.btNext.isShown)

        // The back end grants verification. Reopening the screen loads the status again, and the
        // test waits for "Verified".
        backEnd.verifyDriver(phone)
        main.openVerification()
        AppHost.settle { main.tvStatus.text.toString() == "Verified" }
    }

    @Test
    fun missingDataLeadToMyDataAndVehicle() {
        // Without a licence number and a VIN, Next is disabled and both data links are shown. Each
        // link opens the screen where the missing value is entered.
        backEnd.driver(phone)!!.licenseNumber = null
        backEnd.driver(phone)!!.vehicle.vinCode = null
        val main = openMainScreen(phone)
        main.openVerification()
        assertEquals("Not verified", main.tvStatus.text.toString())
        assertFalse(main.btNext.isEnabled)
        assertTrue(main.tvUserData.isShown && main.tvVehicleData.isShown)
        main.tvUserData.performClick()
        AppHost.settle { main.supportFragmentManager.fragments.any { it is MyDataFragment } }
        main.openVerification()
        main.tvVehicleData.performClick()
        AppHost.settle { main.supportFragmentManager.fragments.any { it is VehicleFragment } }
    }
}
