/*
 * Sets up the vehicle screen once the fragment's view exists. It asks for the user profile,
 * registers observers for vehicle data, requests to another user, profile data and their failures,
 * then builds image loaders for the vehicle and trailer photos and binds the form's click
 * handlers. The vehicle request is sent only after its observer and failure handler are
 * registered. Click handlers receive this runnable rather than the fragment, and reach the
 * fragment through its fragment property.
 */
package welvetec.com.uk.feature.main.vehicle

import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton

import welvetec.com.uk.R
import welvetec.com.uk.util.GlideEncodeLoadingUtil
import welvetec.com.uk.util.extensions.failure
import welvetec.com.uk.util.extensions.observe
import welvetec.com.uk.util.extensions.setClickListener

/**
 * The click handlers of the vehicle form reach the fragment through the runnable that binds them.
 */
internal typealias VehicleViewCreatedScope = VehicleFragmentOnViewCreatedRunnable

internal class VehicleFragmentOnViewCreatedRunnable(val fragment: VehicleFragment) : Runnable {

    override fun run() {
        // Nothing is bound while the fragment is detached, because every step below relies on the
        // fragment and its view.
        if (!fragment.isAdded) return

        fragment.myDataViewModel?.getUserProfile()

        fragment.setupBtnSaveAvailability()

        val vehicleViewModel = fragment.vehicleViewModel

        fragment.observe(vehicleViewModel.vehicleLiveData, VehicleDataHandler(fragment))
        fragment.observe(vehicleViewModel.requestsToOtherUserLiveData, RequestsToOtherUserHandler(fragment))
        fragment.failure(vehicleViewModel.failure, VehicleRequestFailureHandler(fragment))

        // Profile results are only observed when a profile view model exists; without one, the
        // profile request above is skipped too.
        fragment.myDataViewModel?.let { viewModel ->
            fragment.observe(viewModel.userProfileLiveData, ProfileDataHandler(fragment))
            fragment.failure(viewModel.failure, ProfileRequestFailureHandler(fragment))
        }

        // Each loader wraps the same image view that gets a click handler below; view!! throws if
        // the fragment has no view.
        fragment.vehicleGlideEncoder = GlideEncodeLoadingUtil(fragment.view!!.findViewById(R.id.vehiclePhoto))
        fragment.trailerGlideEncoder = GlideEncodeLoadingUtil(fragment.view!!.findViewById(R.id.trailerPhoto))

        // The safe call skips binding silently when the layout lacks this view.
        fragment.view!!.findViewById<ImageView>(R.id.vehiclePhoto)?.setClickListener(PickVehicleImageClick(this))

        fragment.view!!.findViewById<TextView>(R.id.loadTrailerImage)?.setClickListener(PickTrailerImageClick(this))

        fragment.view!!.findViewById<ImageView>(R.id.trailerPhoto)?.setClickListener(PickTrailerPhotoClick(this))

        vehicleViewModel.getVehicle()

        // Remove vehicle:
        fragment.view!!.findViewById<TextView>(R.id.removeVehicle).setClickListener(RemoveVehicleDialogClick(this))

        // Save changes:
        fragment.view!!.findViewById<AppCompatButton>(R.id.btSaveChanges)?.setClickListener(SaveChangesClick(this))

    }

}
