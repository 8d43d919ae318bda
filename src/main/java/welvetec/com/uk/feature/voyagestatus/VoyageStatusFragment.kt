/*
 * Shows the driver's current trip: the title, the loading or unloading address, the arrival time,
 * the cargo, the contract and the connection state. Each time the fragment resumes it asks
 * MainViewModel for the trip, and the observed LiveData sends the reply through
 * handleCurrentTripFragment into initUi. initUi fills the shared fields, then hands off to loading
 * or unloading according to the trip's state string. Those two methods overwrite the address
 * labels and wire the connect and finish buttons. Results from the connect screen come back
 * through onActivityResult and re-render directly.
 */
package welvetec.com.uk.feature.voyagestatus

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.google.android.material.button.MaterialButton

import welvetec.com.uk.R
import welvetec.com.uk.core.base.BaseFragment
import welvetec.com.uk.core.domain.viewmodel.MainViewModel
import welvetec.com.uk.model.remote.rest.Failure
import welvetec.com.uk.model.remote.rest.model.response.CurrentTripResponseModel
import welvetec.com.uk.util.DateFormatUtil
import welvetec.com.uk.util.extensions.failure
import welvetec.com.uk.util.extensions.gone
import welvetec.com.uk.util.extensions.observe
import welvetec.com.uk.util.extensions.openActivity
import welvetec.com.uk.util.extensions.setAvailable
import welvetec.com.uk.util.extensions.setClickListener
import welvetec.com.uk.util.extensions.visible
import welvetec.com.uk.feature.voyagefinish.FinishVoyageAddWeightActivity

import org.koin.androidx.viewmodel.ext.android.viewModel

class VoyageStatusFragment : BaseFragment() {

    /**
     * Koin supplies the view model. It holds both the current-trip LiveData and the failure stream
     * that onViewCreated subscribes to.
     */
    private val viewModel: MainViewModel by viewModel()

    override fun obtainLayoutResId(): Int = R.layout.fragment_voyage_status

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The spinner stays up until initUi finishes, which is where hideProgress is called.
        showProgress()
        observe(viewModel.currentTripLiveData, ::handleCurrentTripFragment)
        failure(viewModel.failure, ::handleFailureData)
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, not only the first, so returning from the finish or connect
        // screens re-fetches the trip and refreshes the whole screen.
        viewModel.getCurrentTrip()
    }

    override fun handleFailureData(failure: Failure?) {
        super.handleFailureData(failure)
        // A failure that is a CurrentTripResponseModel is rendered as a trip. Any other failure
        // only reveals the layout, leaving its fields as the XML or the last render left them.
        when (failure) {
            is CurrentTripResponseModel -> handleCurrentTripFragment(failure)
            else -> requireView().findViewById<ConstraintLayout>(R.id.parent).visible()
        }
    }

    private fun handleCurrentTripFragment(currentTripResponseModel: CurrentTripResponseModel?) {
        // If either the trip or its id is null, Kotlin's toString on null puts the text "null"
        // into the title.
        requireActivity().findViewById<TextView>(R.id.toolbarTitle).text =
            getString(R.string.voyage_number_status, currentTripResponseModel?.id.toString())
        initUi(currentTripResponseModel)
    }

    private fun initUi(currentTripResponseModel: CurrentTripResponseModel?) {
        // This is the default address, shown for the end point. loading and unloading then
        // overwrite both labels, so it stays visible only when currentState matches no branch
        // below.
        if (currentTripResponseModel?.order?.endPoint?.terminalName != null) {
            requireView().findViewById<TextView>(R.id.tvAdressFrom).apply {
                text = currentTripResponseModel?.order?.endPoint?.terminalName
            }
            requireView().findViewById<TextView>(R.id.tvAdressFromLittle).apply {
                text = currentTripResponseModel?.order?.endPoint?.address
            }
        }
        // Only an explicit true hides the connect panel. Both false and null leave it visible.
        if (currentTripResponseModel?.isConnected == true) {
            requireView().findViewById<LinearLayout>(R.id.llConnect).gone()
        } else {
            requireView().findViewById<LinearLayout>(R.id.llConnect).visible()
        }
        requireView().findViewById<TextView>(R.id.tvStatus).apply {
            text = currentTripResponseModel?.currentStateTitle
        }
        requireView().findViewById<TextView>(R.id.tvStatusDescription).apply {
            text = currentTripResponseModel?.currentStateMessage
        }
        // A state string not listed here, or a null trip, falls through with no branch. The
        // buttons then keep no new click handlers and the type and cargo labels are left as they
        // were.
        when (currentTripResponseModel?.currentState) {
            "waitingForUnloading" -> unloading(currentTripResponseModel)
            "loadingProcess" -> {
                // Only the two in-progress states, loadingProcess and unloadingProcess, switch the
                // status block to the loaded background. The waiting and on-way states keep
                // whatever background it already has.
                requireView().findViewById<LinearLayout>(R.id.linearLayout).apply {
                    background = ContextCompat.getDrawable(requireContext(), R.drawable.background_status_loaded)
                }
                loading(currentTripResponseModel)
            }
            "onWayToUnloading" -> unloading(currentTripResponseModel)
            "waitingForLoading" -> loading(currentTripResponseModel)
            "onWayToLoading" -> loading(currentTripResponseModel)
            "unloadingProcess" -> {
                requireView().findViewById<LinearLayout>(R.id.linearLayout).apply {
                    background =
                        ContextCompat.getDrawable(requireContext(), R.drawable.background_status_loaded)
                }
                unloading(currentTripResponseModel)
            }
        }
        // The layout is revealed and the spinner hidden for every state, including ones that
        // matched no branch.
        requireView().findViewById<ConstraintLayout>(R.id.parent).visible()
        hideProgress()
    }

    /**
     * Fills the labels for the loading leg from the order's start point and arms btNext to finish
     * loading.
     */
    private fun loading(currentTripResponseModel: CurrentTripResponseModel) {
        // Without a terminal name, the street address moves to the big label and the coordinates
        // go to the small one. For example, latitude 51.5 and longitude -0.1 give "51.5, -0.1". A
        // missing start point gives "null, null".
        if (currentTripResponseModel.order?.startPoint?.terminalName == null) {
            requireView().findViewById<TextView>(R.id.tvAdressFrom).apply {
                text = currentTripResponseModel.order?.startPoint?.address
            }
            requireView().findViewById<TextView>(R.id.tvAdressFromLittle).apply {
                text =
                    "${currentTripResponseModel.order?.startPoint?.latitude.toString()}, ${currentTripResponseModel.order?.startPoint?.longitude.toString()}"
            }
        } else {
            requireView().findViewById<TextView>(R.id.tvAdressFrom).apply {
                text = currentTripResponseModel.order?.startPoint?.terminalName
            }
            requireView().findViewById<TextView>(R.id.tvAdressFromLittle).apply {
                text = currentTripResponseModel.order?.startPoint?.address
            }
        }
        requireView().findViewById<TextView>(R.id.tvUnloadType).apply {
            text = getString(R.string.loading)
        }
        requireView().findViewById<TextView>(R.id.tvType).apply {
            // A null estimatedArrivalTime sets the text to null, which clears the label.
            text = currentTripResponseModel.loadingInfo?.estimatedArrivalTime?.let { DateFormatUtil.formatDate(it) }
        }
        requireView().findViewById<TextView>(R.id.tvCargo).apply {
            // For example, cargo type "Grain" with estimatedWeight 20 reads "Grain, 20 " followed
            // by the weight unit string.
            text = "${currentTripResponseModel.order?.cargoType}, ${currentTripResponseModel.estimatedWeight} ${getString(R.string.weight)}"
        }
        requireView().findViewById<TextView>(R.id.tvContractNumber).apply {
            text = currentTripResponseModel.order?.contract
        }
        // Started from the host activity, so its onActivityResult gets the result (request code 0),
        // not this fragment's; onResume then reloads the trip.
        requireView().findViewById<MaterialButton>(R.id.btConnectOrder).setClickListener {
            requireActivity().let { activity ->
                activity.startActivityForResult(Intent(activity, ConnectVoyageToOrderActivity::class.java).apply {
                    putExtras(Bundle())
                }, 0)
            }
        }
        requireView().findViewById<AppCompatButton>(R.id.btNext).apply {
            text = getString(R.string.loaded)
            setAvailable(true)
            setClickListener {
                requireActivity().openActivity(FinishVoyageAddWeightActivity::class.java) {
                    // The finish screen receives the whole trip under "extras", plus a
                    // "loadingType" flag that tells it which leg is being closed.
                    putSerializable("extras", currentTripResponseModel)
                    putString("loadingType", "loading")
                }
            }
        }
    }

    /**
     * Same as loading, but for the end point, using unloadingInfo's arrival time and passing
     * "unloading" to the finish screen. There is no coordinate fallback when the terminal name is
     * missing.
     */
    private fun unloading(currentTripResponseModel: CurrentTripResponseModel) {
        requireView().findViewById<TextView>(R.id.tvAdressFrom).apply {
            text = currentTripResponseModel.order?.endPoint?.terminalName
        }
        requireView().findViewById<TextView>(R.id.tvAdressFromLittle).apply {
            text = currentTripResponseModel.order?.endPoint?.address
        }
        requireView().findViewById<TextView>(R.id.tvUnloadType).apply {
            text = getString(R.string.unloading)
        }
        requireView().findViewById<TextView>(R.id.tvType).apply {
            text = currentTripResponseModel.unloadingInfo?.estimatedArrivalTime?.let { DateFormatUtil.formatDate(it) }
        }
        requireView().findViewById<TextView>(R.id.tvCargo).apply {
            text = "${currentTripResponseModel.order?.cargoType}, ${currentTripResponseModel.estimatedWeight} ${getString(R.string.weight)}"
        }
        requireView().findViewById<TextView>(R.id.tvContractNumber).apply {
            text = currentTripResponseModel.order?.contract
        }
        requireView().findViewById<MaterialButton>(R.id.btConnectOrder).setClickListener {
            requireActivity().let { activity ->
                activity.startActivityForResult(Intent(activity, ConnectVoyageToOrderActivity::class.java).apply {
                    putExtras(Bundle())
                }, 0)
            }
        }
        requireView().findViewById<AppCompatButton>(R.id.btNext).apply {
            text = getString(R.string.unloaded)
            setAvailable(true)
            setClickListener {
                requireActivity().openActivity(FinishVoyageAddWeightActivity::class.java) {
                    putSerializable("extras", currentTripResponseModel)
                    putString("loadingType", "unloading")
                }
            }
        }
    }

    /**
     * Opens the system location settings for any dialog type, since dialogType is not checked.
     */
    override fun doOnDialogClick(dialogType: Int) {
        Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS).apply {
            requireActivity().startActivity(this)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 0 matches the connect-order launches above. The trip returned under
        // "extras" is drawn straight away, without another fetch.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            showProgress()
            initUi(data?.getSerializableExtra("extras") as CurrentTripResponseModel)
        }
    }
}
