package welvetec.com.uk

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import welvetec.com.uk.feature.phone.PhoneAuthActivity
import welvetec.com.uk.feature.splash.SplashActivity
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun newUserLandsOnPhoneAuth() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(PhoneAuthActivity::class.java.name, next.component?.className)
        Robolectric.buildActivity(PhoneAuthActivity::class.java, next).setup()
    }
}
