/*
 * Takes a voyage number through a masked field and sends it for checking, or lets the user go on
 * without one. Next stays disabled until the unmasked value reaches the required length, and a
 * click strips spaces and calls checkVoyageNumber. A returned order opens VoyageByIdActivity, and
 * a failure clears the field. Both screens are started for result from the host activity, so their
 * results arrive there and not in this fragment.
 */
package welvetec.com.uk.feature.main.newvoyage

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.redmadrobot.inputmask.MaskedTextChangedListener
import welvetec.com.uk.R
import welvetec.com.uk.core.base.BaseFragment
import welvetec.com.uk.core.domain.viewmodel.MainViewModel
import welvetec.com.uk.feature.districts.DistrictActivity
import welvetec.com.uk.feature.voyagebyid.VoyageByIdActivity
import welvetec.com.uk.model.remote.rest.Failure
import welvetec.com.uk.model.remote.rest.model.response.GetOrderByNumberResponseModel
import welvetec.com.uk.util.Constants
import welvetec.com.uk.util.extensions.clear
import welvetec.com.uk.util.extensions.failure
import welvetec.com.uk.util.extensions.observe
import welvetec.com.uk.util.extensions.setAvailable
import welvetec.com.uk.util.extensions.setClickListener
import kotlinx.android.synthetic.main.fragment_new_voyage.*
import org.koin.androidx.viewmodel.ext.android.getViewModel
import java.io.Serializable

class VoyageFragmentByNumber : BaseFragment() {

    private val viewModel: MainViewModel by lazy {
        getViewModel(MainViewModel::class)
    }

    internal override fun obtainLayoutResId(): Int = R.layout.fragment_new_voyage

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Starts disabled because the mask listener only re-evaluates it once the text changes.
        btNext.setAvailable(false)
        observe(viewModel.orderLiveData, ::handleOrderData)
        failure(viewModel.failure, ::handleFailureData)
        MaskedTextChangedListener.installOn(etVoyageNumber, Constants.VOYAGE_NUMBER_MASK, object : MaskedTextChangedListener.ValueListener{
            override fun onTextChanged(maskFilled: Boolean, extractedValue: String, formattedValue: String) {
                // Compares the extracted value, which excludes mask literals, so formatting
                // characters don't count toward the length.
                btNext.setAvailable(extractedValue.length == Constants.VOYAGE_NUMBER_LENGTH)
            }
        })
        btNext.setClickListener {
            showProgress()
            // The field holds the mask's formatted text, so spaces are removed before the number
            // is sent.
            viewModel.checkVoyageNumber(etVoyageNumber.text.toString().replace(" ", ""))
        }
        btNoNumberVoyage.setClickListener {
            val hostActivity = requireActivity()
            hostActivity.startActivityForResult(Intent(hostActivity, DistrictActivity::class.java).apply {
                putExtras(Bundle().apply {
                    putString("typeOfTerminal", "all")
                })
            }, 0)
        }
        hideProgress()
        handleKeyboardAppearance(etVoyageNumber, true)
    }

    private fun handleOrderData(orderItem: GetOrderByNumberResponseModel?) {
        hideProgress()
        val hostActivity = requireActivity()
        hostActivity.startActivityForResult(Intent(hostActivity, VoyageByIdActivity::class.java).apply {
            putExtras(Bundle().apply {
                // The order is passed on in serialized form under "extras". Progress was already
                // hidden because the check has finished.
                putSerializable("extras", orderItem as Serializable)
            })
        }, 0)
    }

    override fun handleFailureData(failure: Failure?) {
        super.handleFailureData(failure)
        hideProgress()
        // Empties the field so the user types the number again after a failed check.
        etVoyageNumber.clear()
    }

    override fun doOnDialogClick(dialogType: Int) {}
}
