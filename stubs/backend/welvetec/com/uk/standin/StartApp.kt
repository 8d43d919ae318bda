// The start command (README): boots the real App under Robolectric against the stand-in back end,
// opens the launcher screen and prints the screens it reaches.
package welvetec.com.uk.standin

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import welvetec.com.uk.R
import welvetec.com.uk.feature.splash.SplashActivity

/**
 * `mvn -q test -Dtest=StartApp [-Dphone=+380501112233]`: with a phone it also logs in through the
 * phone and SMS-code screens, with the code the back end's SMS gateway delivered.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {

    @Test
    fun start() {
        val backEnd = DriverBackEnd()
        AppHost.start(backEnd)
        try {
            val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), SplashActivity::class.java.name)
            val splash: Activity = AppHost.open(launch)
            var screen: Activity = AppHost.next(splash)
            report(screen)
            val phone = System.getProperty("phone") ?: return
            screen.findViewById<TextView>(R.id.etPhoneNumber).text = phone.filter { it.isDigit() }.removePrefix("380")
            screen.findViewById<TextView>(R.id.btNext).performClick()
            screen = AppHost.next(screen)
            report(screen)
            val code = backEnd.smsCode(phone) ?: error("the back end sent no code to $phone")
            println("SMS to $phone: $code")
            screen.findViewById<TextView>(R.id.etCode).text = code
            screen = AppHost.next(screen)
            report(screen)
        } finally {
            AppHost.stop(backEnd)
        }
    }

    private fun report(screen: Activity) = println("Screen: ${screen.javaClass.simpleName}")
}
