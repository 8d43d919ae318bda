/*
 * Collects a phone number through an input mask, asks the view model for an SMS code, and opens
 * the SMS code screen once the code is created. The mask listener enables the next button only
 * when the extracted value has the required length, and rebinds the button's click handler on
 * every text change. That handler shows progress and sends the field's text to the view model. The
 * success and failure observers both hide the progress again.
 */
package welvetec.com.uk.feature.phone

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton

import com.google.android.material.textfield.TextInputEditText
import com.redmadrobot.inputmask.MaskedTextChangedListener

import welvetec.com.uk.R
import welvetec.com.uk.core.base.BaseActivity
import welvetec.com.uk.core.domain.viewmodel.PhoneAuthViewModel
import welvetec.com.uk.model.remote.rest.Failure
import welvetec.com.uk.util.Constants
import welvetec.com.uk.util.extensions.failure
import welvetec.com.uk.util.extensions.makeLinks
import welvetec.com.uk.util.extensions.observe
import welvetec.com.uk.util.extensions.openActivity
import welvetec.com.uk.util.extensions.setAvailable
import welvetec.com.uk.util.extensions.setClickListener

import org.koin.androidx.viewmodel.ext.android.viewModel

class PhoneAuthActivity : BaseActivity() {

    private val viewModel: PhoneAuthViewModel by viewModel()
    override fun obtainLayoutResId() = R.layout.phone_auth_activity
    /**
     * Compared with the mask's extracted value, so characters the mask adds do not count toward
     * this length.
     */
    private val PHONE_LENGTH = 9

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initToolbar()

        viewModel.apply {
            // Registered before any input, so a result from a later click always reaches the
            // handler.
            observe(createSmsCodeLiveData, ::handleCreateSmsCode)
            failure(failure, ::handleFailureData)
        }

        val phoneNumberEdit = findViewById<TextInputEditText>(R.id.etPhoneNumber)

        MaskedTextChangedListener.installOn(
            editText = phoneNumberEdit,
            primaryFormat = Constants.PHONE_NUMBER_MASK,
            valueListener = object : MaskedTextChangedListener.ValueListener {
                override fun onTextChanged(maskFilled: Boolean, extractedValue: String, formattedValue: String) {
                    val btNext = findViewById<AppCompatButton>(R.id.btNext)
                    // With nine extracted characters the button is enabled; with eight or fewer it
                    // is not.
                    btNext.setAvailable(extractedValue.length == PHONE_LENGTH)
                    // The handler reads the field at click time, so it sends the formatted text
                    // rather than extractedValue.
                    btNext.setClickListener {
                        showProgress()
                        viewModel.getSmsCode(findViewById<TextInputEditText>(R.id.etPhoneNumber).text.toString())
                    }

                }
            }
        )
        // Initial text so the mask formats the field
        findViewById<TextInputEditText>(R.id.etPhoneNumber).setText(" ")
        // Pairs the confidence_rules text with the handler that opens the policy page.
        findViewById<TextView>(R.id.tvPrivacyPolicy).makeLinks(
            Pair(getString(R.string.confidence_rules), View.OnClickListener {
                openPrivacyTermsInBrowser("https://privacy.example/pages/account_policy")
            })
        )

    }

    override fun initToolbar() {
        super.initToolbar()
        supportActionBar?.title = getString(R.string.start_work)
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        supportActionBar?.setDisplayShowHomeEnabled(false)
    }

    /**
     * Passes the field's formatted text on under the phoneNumber key.
     */
    private fun handleCreateSmsCode(ignored: Any?) {
        hideProgress()
        openActivity(SmsCodeAuthActivity::class.java){
            putString("phoneNumber", findViewById<TextInputEditText>(R.id.etPhoneNumber).text.toString())
        }

    }

    /**
     * The base class handles the failure first; this then hides the progress shown by the click
     * handler.
     */
    override fun handleFailureData(failure: Failure?) {
        super.handleFailureData(failure)
        hideProgress()
    }

    private fun openPrivacyTermsInBrowser(s: String) {
        val uri: Uri = Uri.parse(s)

        val browserIntent = Intent(Intent.ACTION_VIEW, uri)
        val bundle = Bundle()
        bundle.putBoolean("new_window", true)
        browserIntent.putExtras(bundle)
        startActivity(browserIntent)
    }

}
