/*
 * Shows the splash layout for one second, then opens the phone sign-in screen when no session key
 * is stored, or the main screen otherwise, and finishes itself so Back does not return here. The
 * timer starts in onCreate and is cancelled in onDestroy.
 */
package welvetec.com.uk.feature.splash

import android.os.Bundle
import android.os.CountDownTimer
import welvetec.com.uk.R
import welvetec.com.uk.core.base.BaseActivity
import welvetec.com.uk.feature.main.MainActivity
import welvetec.com.uk.feature.phone.PhoneAuthActivity
import welvetec.com.uk.model.local.DataStorage
import welvetec.com.uk.util.extensions.openActivity
import org.koin.android.ext.android.inject

class SplashActivity : BaseActivity() {

    private val dataStorage: DataStorage by inject()

    /**
     * A single 1000 ms tick, so only onFinish does any work.
     */
    private val timer: CountDownTimer =
        object : CountDownTimer(1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {}

            override fun onFinish() {
                if (dataStorage.sessionKey.isNullOrEmpty()) openActivity(PhoneAuthActivity::class.java)
                else openActivity(MainActivity::class.java) {
                    // Extras that launched the splash are handed on to the main screen.
                    if (intent.extras != null)
                        putAll(intent.extras)
                }
                finish()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        timer.start()
    }

    override fun onDestroy() {
        // Leaving the splash (Back) before the second is up opens no next screen.
        timer.cancel()
        super.onDestroy()
    }

    override fun obtainLayoutResId() = R.layout.splash_activity

}
