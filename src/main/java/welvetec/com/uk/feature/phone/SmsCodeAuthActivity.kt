/*
 * Drives the screen where a user enters the SMS code sent to the phone number passed in the intent
 * extras. A 30-second countdown holds back the resend link. Typing six characters or pressing Done
 * sends the code through the view model, and its live data results come back to the handlers
 * below. A successful login saves the user data and opens the main screen in a cleared task. A
 * failure hides the progress and empties the field.
 */
package welvetec.com.uk.feature.phone

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import welvetec.com.uk.R
import welvetec.com.uk.core.base.BaseActivity
import welvetec.com.uk.core.domain.viewmodel.PhoneAuthViewModel
import welvetec.com.uk.feature.main.MainActivity
import welvetec.com.uk.model.remote.rest.Failure
import welvetec.com.uk.model.remote.rest.model.response.LoginDataResponseModel
import welvetec.com.uk.util.extensions.clear
import welvetec.com.uk.util.extensions.failure
import welvetec.com.uk.util.extensions.gone
import welvetec.com.uk.util.extensions.observe
import welvetec.com.uk.util.extensions.setClickListener
import welvetec.com.uk.util.extensions.visible
import kotlinx.android.synthetic.main.sms_code_auth_activity.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class SmsCodeAuthActivity : BaseActivity() {

    private val viewModel: PhoneAuthViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initToolbar()

        startTimer()
        observe(viewModel.sendSmsLiveData, ::handleSendSmsCode)
        observe(viewModel.createSmsCodeLiveData, ::handleCreateSmsCode)
        failure(viewModel.failure, ::handleFailureData)

        // Read once here, and the click, editor and text listeners below all capture this value.
        val phoneNumber = intent.extras?.getString("phoneNumber")
        tvDescription.text = getString(R.string.code_come_on_number, phoneNumber)

        // Resending hides the link and restarts the countdown, so the link only comes back when
        // the new timer finishes. The view model's reply arrives in handleCreateSmsCode.
        tvGetNewCode.setClickListener { view ->
            showProgress()

            viewModel.getSmsCode(phoneNumber.toString())

            view.gone()
            startTimer()
            tvTimer.visible()
        }

        etCode.maxEms = 6
        etCode.minEms = 6
        // Returning false leaves the Done action unconsumed, so the keyboard's default handling
        // still runs.
        etCode.setOnEditorActionListener(TextView.OnEditorActionListener { view, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                showProgress()
                viewModel.sendSmsCode(view.text.toString(), phoneNumber.toString())
            }

            false
        })
        // Submits the code automatically once all six digits are entered
        etCode.addTextChangedListener(object : TextWatcher {
            // Only a length of exactly six sends a request. Shorter text is ignored here.
            override fun afterTextChanged(s: Editable?) {
                if (s != null && s.length == 6) {
                    showProgress()
                    viewModel.sendSmsCode(s.toString(), phoneNumber.toString())
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    private fun startTimer() {
        // Counts down 30000 ms in 1000 ms ticks. For example, 25400 ms left gives 25400 / 1000 =
        // 25, shown as "25", and 4000 ms left shows as "04".
        object : CountDownTimer(30000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                val time = getString(R.string.get_new_code, String.format("%02d", millisUntilFinished / 1000))
                tvTimer.text = time
            }

            override fun onFinish() {
                tvTimer.gone()
                tvGetNewCode.visible()
            }

        }.start()
    }

    /**
     * The new-task and clear-task flags remove this screen and any earlier ones from the back
     * stack, and finish() also ends this activity.
     */
    private fun handleSendSmsCode(loginData: LoginDataResponseModel) {
        viewModel.saveUserData(loginData)

        hideProgress()

        val intent = Intent(this, MainActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)

        startActivity(intent)
        finish()
    }

    /**
     * The payload is unused. Only the arrival of a value matters, as it confirms the code was sent
     * again.
     */
    private fun handleCreateSmsCode(ignoredData: Any?) {
        hideProgress()
        showDialog(
                getString(R.string.code_sended_again),
                getString(R.string.wait_a_moment),
                getString(R.string.understand)
        )
    }

    /**
     * The base failure handling runs first, then the field is cleared so a fresh code can be typed
     * in.
     */
    override fun handleFailureData(failure: Failure?) {
        super.handleFailureData(failure)

        hideProgress()
        etCode.clear()
    }

    override fun obtainLayoutResId(): Int = R.layout.sms_code_auth_activity
}
