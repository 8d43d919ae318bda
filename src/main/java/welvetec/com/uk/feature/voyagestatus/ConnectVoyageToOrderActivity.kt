/*
 * Both observers are registered before any request, so an answer can't be missed. A tap on Next
 * shows the progress and asks MainViewModel to connect the number. Success arrives through
 * connectVoyageByOrderIdLiveData and closes the screen with the trip. A failure arrives through
 * viewModel.failure: it shows the error, hides the progress and empties the field for a new
 * attempt.
 */
package welvetec.com.uk.feature.voyagestatus

import android.content.Intent
import android.os.Bundle
import com.redmadrobot.inputmask.MaskedTextChangedListener
import welvetec.com.uk.R
import welvetec.com.uk.core.base.BaseActivity
import welvetec.com.uk.core.domain.viewmodel.MainViewModel
import welvetec.com.uk.model.remote.rest.Failure
import welvetec.com.uk.model.remote.rest.model.response.CurrentTripResponseModel
import welvetec.com.uk.util.Constants
import welvetec.com.uk.util.extensions.clear
import welvetec.com.uk.util.extensions.failure
import welvetec.com.uk.util.extensions.observe
import welvetec.com.uk.util.extensions.setAvailable
import welvetec.com.uk.util.extensions.setClickListener
import kotlinx.android.synthetic.main.activity_connect_voyage_to_order.*
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Attaches an order, by its number, to the trip the driver is on; the trip comes back under
 * "extras" with RESULT_OK.
 */
class ConnectVoyageToOrderActivity : BaseActivity() {

    private val viewModel: MainViewModel by viewModel()

    override fun obtainLayoutResId() = R.layout.activity_connect_voyage_to_order

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initToolbar()
        observe(viewModel.connectVoyageByOrderIdLiveData, ::handleConnectedTrip)
        failure(viewModel.failure, ::handleFailureData)

        // An empty field is not a full number, so Next starts disabled.
        btNext.setAvailable(false)
        MaskedTextChangedListener.installOn(etVoyageNumber, Constants.VOYAGE_NUMBER_MASK, object : MaskedTextChangedListener.ValueListener {
            override fun onTextChanged(maskFilled: Boolean, extractedValue: String, formattedValue: String) {
                // extractedValue holds only what the driver typed, without the mask's formatting,
                // so the length check counts just those characters.
                btNext.setAvailable(extractedValue.length == Constants.VOYAGE_NUMBER_LENGTH)
            }
        })
        btNext.setClickListener {
            showProgress()
            // Only spaces are removed from the shown text; any other characters the mask adds are
            // sent as they are.
            viewModel.connectVoyageByOrderId(etVoyageNumber.text.toString().replace(" ", ""))
        }
    }

    override fun initToolbar() {
        super.initToolbar()
        supportActionBar?.title = getString(R.string.connect_order)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_close)
    }

    private fun handleConnectedTrip(trip: CurrentTripResponseModel) {
        // The progress is hidden before finishing, so no spinner is left over when the result is
        // delivered.
        hideProgress()
        setResult(RESULT_OK, Intent().putExtra(Constants.EXTRAS, trip))
        finish()
    }

    override fun handleFailureData(failure: Failure?) {
        super.handleFailureData(failure)
        hideProgress()
        // Emptying the field changes its text, so the mask listener runs again and turns Next off
        // until a full number is typed.
        etVoyageNumber.clear()
    }
}
