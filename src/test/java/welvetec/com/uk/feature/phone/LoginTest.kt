/*
 * Tests of the phone login flow: phone entry, SMS code entry, a wrong code and the privacy-policy
 * link. codeScreen drives the phone screen: eight digits keep Next disabled, while nine digits
 * enable it and are shown formatted. It then clicks Next and returns the activity that starts. The
 * code the back end sent is read from backEnd.smsCode, and a login counts as done when
 * DataStorageImpl holds a non-empty session key.
 */
package welvetec.com.uk.feature.phone

import androidx.appcompat.widget.AppCompatButton
import kotlinx.android.synthetic.main.sms_code_auth_activity.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import welvetec.com.uk.AppTest
import welvetec.com.uk.R
import welvetec.com.uk.feature.main.MainActivity
import welvetec.com.uk.model.local.DataStorageImpl
import welvetec.com.uk.standin.AppHost
import java.time.Duration

class LoginTest : AppTest() {

    private val phone = "+380501112233"

    private fun codeScreen(): SmsCodeAuthActivity {
        val phoneScreen = launch<PhoneAuthActivity>()
        // Eight digits are one short of a full number, so Next must stay disabled until the ninth
        // digit is typed.
        phoneScreen.type(R.id.etPhoneNumber, "50111223")
        assertFalse(phoneScreen.view<AppCompatButton>(R.id.btNext).isEnabled)
        phoneScreen.type(R.id.etPhoneNumber, "501112233")
        assertEquals("+38 050 111 22 33", phoneScreen.view<android.widget.TextView>(R.id.etPhoneNumber).text.toString())
        assertTrue(phoneScreen.view<AppCompatButton>(R.id.btNext).isEnabled)
        phoneScreen.click(R.id.btNext)
        return AppHost.next(phoneScreen)
    }

    @Test
    fun aNewUserStartsAtThePhoneScreen() {
        // No session has been stored yet, so launching the app is expected to open the phone
        // screen.
        assertTrue(launch<android.app.Activity>() is PhoneAuthActivity)
    }

    @Test
    fun theSmsCodeLogsTheDriverIn() {
        val codeScreen = codeScreen()
        codeScreen.etCode.setText(backEnd.smsCode(phone))
        val main = AppHost.next<android.app.Activity>(codeScreen)
        assertTrue(main is MainActivity)
        assertTrue(DataStorageImpl(app).sessionKey.isNotEmpty())
    }

    @Test
    fun aWrongCodeShowsTheServersMessageAndClearsTheField() {
        val codeScreen = codeScreen()
        val code = backEnd.smsCode(phone)!!
        // Picks a code sure to differ from the real one: "000000", or "111111" when the real code
        // happens to be "000000".
        codeScreen.etCode.setText(if (code == "000000") "111111" else "000000")
        val dialog = codeScreen.dialog()
        assertEquals("Wrong code", dialog.titleText)
        assertEquals("", codeScreen.etCode.text.toString())
        assertEquals("", DataStorageImpl(app).sessionKey)

        // turning the phone keeps the screen, and the failure is shown again
        val turned = AppHost.recreate(codeScreen)
        assertEquals("Wrong code", turned.dialog().titleText)

        // after the countdown a new code can be asked for
        AppHost.settle(Duration.ofSeconds(60)) { turned.tvGetNewCode.isShown }
        turned.tvGetNewCode.performClick()
        AppHost.settle { backEnd.smsCode(phone) != code }
    }

    @Test
    fun thePrivacyPolicyLinkOpensTheBrowser() {
        val phoneScreen = launch<PhoneAuthActivity>()
        val text = phoneScreen.view<android.widget.TextView>(R.id.tvPrivacyPolicy).text as android.text.Spanned
        // The policy text must hold exactly one ClickableSpan, or single() throws. Clicking it
        // should start an ACTION_VIEW intent, which Robolectric records instead of opening a
        // browser.
        text.getSpans(0, text.length, android.text.style.ClickableSpan::class.java).single().onClick(phoneScreen.view(R.id.tvPrivacyPolicy))
        assertEquals(android.content.Intent.ACTION_VIEW, shadowOf(phoneScreen).nextStartedActivity.action)
    }
}
