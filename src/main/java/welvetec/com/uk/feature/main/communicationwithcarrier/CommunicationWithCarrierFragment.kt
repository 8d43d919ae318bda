/*
 * Shows a screen for linking the user to a carrier by ITN number: one panel takes a new request,
 * and the other shows the current carrier and its status. Each resume, and each matching push
 * broadcast, shows progress and reloads the user profile. The observed profile is written into the
 * carrier LiveData, and observing that LiveData redraws the panels and hides progress. The last
 * carrier status is kept in a field and decides what the cancel button does. The broadcast
 * receiver is registered in onResume and unregistered in onPause, so pushes only count while the
 * screen is resumed.
 */
package welvetec.com.uk.feature.main.communicationwithcarrier

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import welvetec.com.uk.R
import welvetec.com.uk.core.base.BaseFragment
import welvetec.com.uk.core.domain.viewmodel.CommunicationWithCarrierViewModel
import welvetec.com.uk.core.domain.viewmodel.MyDataViewModel
import welvetec.com.uk.model.remote.rest.Failure
import welvetec.com.uk.model.remote.rest.model.response.UserProfileResponseModel
import welvetec.com.uk.util.Constants
import welvetec.com.uk.util.extensions.failure
import welvetec.com.uk.util.extensions.gone
import welvetec.com.uk.util.extensions.observe
import welvetec.com.uk.util.extensions.setAvailable
import welvetec.com.uk.util.extensions.setClickListener
import welvetec.com.uk.util.extensions.visible

import org.koin.androidx.viewmodel.ext.android.getViewModel

class CommunicationWithCarrierFragment : BaseFragment() {

    /**
     * Resolved lazily, so the ViewModel is fetched on first use in onViewCreated rather than when
     * the fragment is built.
     */
    private val myDataViewModel: MyDataViewModel by lazy {
        getViewModel<MyDataViewModel>()
    }
    private val communicationWithCarrierViewModel: CommunicationWithCarrierViewModel by lazy {
        getViewModel<CommunicationWithCarrierViewModel>()
    }

    /**
     * Status of the carrier last drawn by handleCarrierData; it stays null until a carrier
     * arrives.
     */
    private var status: String? = null

    private var localBroadcastManager: LocalBroadcastManager? = null
    private val pushReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Only local broadcasts with the cloud message action and a carrier request push code
            // trigger a reload; any other push is ignored.
            if (Constants.CLOUD_MESSAGE == intent.action) {
                if (intent.getStringExtra(Constants.PUSH_CODE) == Constants.CODE_CARRIER_REQUEST) {
                    showProgress()
                    myDataViewModel.getUserProfile()
                }
            }
        }
    }

    override fun obtainLayoutResId(): Int {
        return R.layout.fragment_communication_with_carrier_layout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Stays null if the fragment has no context, and then the safe calls in onResume and
        // onPause skip registering and unregistering.
        localBroadcastManager = context?.let { LocalBroadcastManager.getInstance(it) }

        with(myDataViewModel) {
            // Profile results feed the carrier LiveData, and carrier results redraw the screen, so
            // a profile load reaches the UI through both observers.
            observe(userProfileLiveData, ::handleProfileData)
            failure(failure, ::handleFailureData)
        }

        with(communicationWithCarrierViewModel) {
            observe(carrierLiveData, ::handleCarrierData)
            failure(failure, ::handleFailureData)
        }

        view.findViewById<AppCompatButton>(R.id.btRequestCommunication).setClickListener {
            showProgress()
            val itn = view.findViewById<TextInputEditText>(R.id.etItnNumber).let {
                it.text.toString()
            }
            // Only 7 or 8 characters pass: "123456" shows the validation error and hides the
            // progress just shown, because no request will finish to hide it, while "1234567" is
            // sent as an Int.
            if (itn.length !in 7..8) {
                hideProgress()
                view.findViewById<TextInputLayout>(R.id.tvItnNumber).error =
                    getString(R.string.itn_validation_error)
            } else {
                communicationWithCarrierViewModel.requestCommunication(itn.toInt())
            }
        }

        view.findViewById<AppCompatButton>(R.id.btNewRequestCommunication).setClickListener {
            // Passing null shows the request panel again with no network call, so the user can
            // type a new ITN.
            handleCarrierData(null)
        }

        view.findViewById<AppCompatButton>(R.id.btNewRequestCommunication).setAvailable(true)

        view.findViewById<MaterialButton>(R.id.btCancelRequest).setClickListener {
            showProgress()
            // Acts on the status saved by the last handleCarrierData call: an accepted link asks
            // for confirmation before deleting, a waiting request is cancelled at once, and any
            // other status, null included, re-sends the request for the ITN of the carrier
            // currently held in the LiveData.
            when (status) {
                "accepted" -> {
                    showDialog(
                        question = getString(R.string.delete_communication_question),
                        info = getString(R.string.delete_communication_info),
                        positive = getString(R.string.delete),
                        negative = getString(R.string.cancel),
                        isRecreating = true
                    )
                }
                "wait_decision" -> {
                    communicationWithCarrierViewModel.cancelRequest()
                }
                else -> {
                    communicationWithCarrierViewModel.carrierLiveData.value?.itn?.let {
                        communicationWithCarrierViewModel.requestCommunication(it)
                    }
                }
            }
        }

        view.findViewById<TextInputEditText>(R.id.etItnNumber).addTextChangedListener(
            object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // The request button is enabled only while the field has text, and any earlier
                    // validation error is cleared on each edit.
                    if (s != null && s.isNotEmpty()) {
                        view.findViewById<AppCompatButton>(R.id.btRequestCommunication).setAvailable(true)
                    } else {
                        view.findViewById<AppCompatButton>(R.id.btRequestCommunication).setAvailable(false)
                    }
                    view.findViewById<TextInputLayout>(R.id.tvItnNumber).error = null
                }
            })
    }

    /**
     * A profile with no data or no carrier writes null, which makes handleCarrierData show the
     * request panel.
     */
    private fun handleProfileData(userProfile: UserProfileResponseModel?) {
        communicationWithCarrierViewModel.carrierLiveData.value = userProfile?.data?.carrier
    }

    private fun handleCarrierData(carrier: UserProfileResponseModel.Data.Carrier?) {
        handleKeyboardAppearance(requireView().findViewById(R.id.etItnNumber), false)
        // A null carrier means no link exists, so only the request panel is shown.
        if (carrier == null) {
            requireView().findViewById<LinearLayout>(R.id.requestContent).visible()
            requireView().findViewById<LinearLayout>(R.id.connectedContent).gone()
        } else {
            requireView().findViewById<LinearLayout>(R.id.requestContent).gone()
            requireView().findViewById<LinearLayout>(R.id.connectedContent).visible()
            // The logo is the first two characters of the name, uppercased; for example "ab cd"
            // gives "AB", and a one-letter name gives that letter.
            requireView().findViewById<TextView>(R.id.logo).text =
                carrier.fullName?.take(2)?.toUpperCase()
            requireView().findViewById<TextView>(R.id.carrierName).text =
                carrier.fullName
            requireView().findViewById<TextView>(R.id.carrierItn).text =
                getString(R.string.itn) + carrier.itn


            // Saved here so the cancel button handler can choose its action without reading the
            // LiveData.
            status = carrier.status

            // Each known status sets the cancel button label, the status colour and text, and the
            // visibility of the new request button; any other value, including null, is treated as
            // a deleted link, offers reconnecting and shows the new request button again.
            when (status) {
                "wait_decision" -> {
                    requireView().findViewById<MaterialButton>(R.id.btCancelRequest).text =
                        getString(R.string.cancel_request)
                    context?.let {
                        requireView().findViewById<TextView>(R.id.tvStatus).setBackgroundColor(
                            ContextCompat.getColor(it, R.color.marigold_20)
                        )
                    }
                    requireView().findViewById<TextView>(R.id.tvStatus).text =
                        getString(R.string.waiting_for_accept)
                    requireView().findViewById<AppCompatButton>(R.id.btNewRequestCommunication).gone()
                }
                "accepted" -> {
                    requireView().findViewById<MaterialButton>(R.id.btCancelRequest).text =
                        getString(R.string.delete_communication)
                    context?.let {
                        requireView().findViewById<TextView>(R.id.tvStatus).setBackgroundColor(
                            ContextCompat.getColor(it, R.color.fresh_green_20)
                        )
                    }
                    requireView().findViewById<TextView>(R.id.tvStatus).text =
                        getString(R.string.communication_compited)
                    requireView().findViewById<AppCompatButton>(R.id.btNewRequestCommunication).gone()
                }
                else -> {
                    requireView().findViewById<MaterialButton>(R.id.btCancelRequest).text =
                        getString(R.string.reconnect)
                    context?.let {
                        requireView().findViewById<TextView>(R.id.tvStatus).setBackgroundColor(
                            ContextCompat.getColor(it, R.color.red_orange_10)
                        )
                    }
                    requireView().findViewById<TextView>(R.id.tvStatus).text =
                        getString(R.string.communication_were_deleted)
                    requireView().findViewById<AppCompatButton>(R.id.btNewRequestCommunication).visible()
                }
            }

        }
        // Runs on every path, ending the progress started by onResume, a push, or a button click.
        hideProgress()
    }

    override fun onResume() {
        super.onResume()
        // The filter matches only the cloud message action; the receiver then checks the push code
        // itself.
        localBroadcastManager?.registerReceiver(pushReceiver, IntentFilter(Constants.CLOUD_MESSAGE))
        // Reloads on every resume, so a change made while the screen was paused shows when it
        // returns.
        showProgress()
        myDataViewModel.getUserProfile()
    }

    override fun onPause() {
        super.onPause()
        // Pairs with the registration in onResume, so no push reaches the receiver while the
        // fragment is paused.
        localBroadcastManager?.unregisterReceiver(pushReceiver)
    }

    /**
     * A failure that is a UserProfileResponseModel is handled like a profile result, so the screen
     * is still redrawn from it before the base class handles the failure.
     */
    override fun handleFailureData(failure: Failure?) {
        when (failure) {
            is UserProfileResponseModel -> {
                handleProfileData(failure)
            }
            else -> Unit
        }
        super.handleFailureData(failure)
    }

    /**
     * Cancels the request whatever dialog type is passed; on this screen the dialog is only shown
     * when deleting an accepted link.
     */
    override fun doOnDialogClick(dialogType: Int) {
        communicationWithCarrierViewModel.cancelRequest()
    }
}
