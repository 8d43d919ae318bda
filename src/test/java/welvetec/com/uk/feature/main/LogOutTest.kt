/*
 * Checks both ways a session ends: the driver logs out from the my-data screen, or the main screen
 * finds its stored session refused. Each way has to land on PhoneAuthActivity with the stored
 * session key cleared.
 */
package welvetec.com.uk.feature.main

import android.app.Activity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import welvetec.com.uk.AppTest
import welvetec.com.uk.ok
import welvetec.com.uk.R
import welvetec.com.uk.feature.main.mydata.MyDataFragment
import welvetec.com.uk.feature.phone.PhoneAuthActivity
import welvetec.com.uk.model.local.DataStorageImpl
import welvetec.com.uk.pause
import welvetec.com.uk.standin.AppHost

class LogOutTest : AppTest() {

    private val phone = "+380501112233"

    @Test
    fun myDatasExitIconLogsOut() {
        val main = openMainScreen(phone)
        // Waiting for the push token to reach the back end first means the final assertNull shows
        // that logging out removed the token, not that it never arrived.
        AppHost.settle { backEnd.driver(phone)!!.fcmToken != null }
        main.chooseMenuEntry(3)
        AppHost.settle { (main.supportFragmentManager.findFragmentById(R.id.content) as? MyDataFragment)?.isResumed == true }
        pause() // its delayed setup observes the logout
        main.click(R.id.toolbarRightIcon)
        val dialog = main.dialog()
        assertEquals("Log out of your account?", dialog.titleText)
        dialog.ok()
        assertTrue(AppHost.next<Activity>(main) is PhoneAuthActivity)
        assertTrue(main.isFinishing)
        assertEquals("", DataStorageImpl(app).sessionKey)
        assertNull(backEnd.driver(phone)!!.fcmToken)
    }

    @Test
    fun aSessionTheServerNoLongerKnowsEndsAtThePhoneScreen() {
        // This is a key the back end never issued, so launching the main screen has to send the
        // driver back to phone entry.
        DataStorageImpl(app).sessionKey = "a key from another time"
        val main = launch<MainActivity>()
        assertTrue(AppHost.next<Activity>(main) is PhoneAuthActivity)
        assertEquals("", DataStorageImpl(app).sessionKey)
    }
}
