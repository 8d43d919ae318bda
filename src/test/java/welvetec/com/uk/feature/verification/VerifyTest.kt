package welvetec.com.uk.feature.verification

import android.Manifest
import kotlinx.android.synthetic.main.activity_main.*
import kotlinx.android.synthetic.main.verify_fragment.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import welvetec.com.uk.R
import welvetec.com.uk.AppTest
import welvetec.com.uk.feature.main.MainActivity
import welvetec.com.uk.feature.main.mydata.MyDataFragment
import welvetec.com.uk.feature.main.verification.VerifyFragment
import welvetec.com.uk.feature.main.vehicle.VehicleFragment
import welvetec.com.uk.standin.AppHost

class VerifyTest : AppTest() {

    private val phone = "+380501112233"

    private fun MainActivity.openVerification() {
        var steps = 0
        AppHost.settle { ++steps > 10 } // the menu row takes one click a second
        AppHost.settle { rvMenuItems.findViewHolderForAdapterPosition(6) != null }
        rvMenuItems.findViewHolderForAdapterPosition(6)!!.itemView.performClick()
        AppHost.settle { supportFragmentManager.fragments.any { it is VerifyFragment } && findViewById<android.view.View>(R.id.parent)?.isShown == true }
    }

    private fun mainScreen(): MainActivity {
        loggedIn(phone)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        return launch()
    }

    @Test
    fun verificationIsRequestedAndThenGranted() {
        val main = mainScreen()
        main.openVerification()
        assertEquals("Not verified", main.tvStatus.text.toString())
        assertTrue(main.btNext.isEnabled)
        main.btNext.performClick()
        AppHost.settle { main.tvStatus.text.toString() == "Waiting for verification" }
        assertTrue(backEnd.driver(phone)!!.requestedVerification)
        assertFalse(main.btNext.isShown)

        backEnd.verifyDriver(phone)
        main.openVerification()
        AppHost.settle { main.tvStatus.text.toString() == "Verified" }
    }

    @Test
    fun missingDataLeadToMyDataAndVehicle() {
        backEnd.driver(phone)!!.licenseNumber = null
        backEnd.driver(phone)!!.vehicle.vinCode = null
        val main = mainScreen()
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
