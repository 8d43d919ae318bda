package welvetec.com.uk.feature.main.vehicle

import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton

import welvetec.com.uk.R
import welvetec.com.uk.util.GlideEncodeLoadingUtil
import welvetec.com.uk.util.extensions.failure
import welvetec.com.uk.util.extensions.observe
import welvetec.com.uk.util.extensions.setClickListener

internal class VehicleFragmentOnViewCreatedRunnable(private val fragment: VehicleFragment) : Runnable {

    override fun run() {
        // Skips all setup when the fragment is no longer attached to its activity.
        if (!fragment.isAdded) return

        fragment.myDataViewModel?.getUserProfile()

        fragment.setupBtnSaveAvailability()

        val vehicleViewModel = fragment.vehicleViewModel

        // Observers and failure handlers are registered before getVehicle() is called below, so
        // its result and any failure reach them.
        fragment.observe(vehicleViewModel.vehicleLifeData, VehicleLifeDataObserver(fragment))
        fragment.observe(vehicleViewModel.requestsToOtherUserLifeData, RequestsToOtherUserObserver(fragment))
        fragment.failure(vehicleViewModel.failure, VehicleFailureHandler(fragment))

        fragment.myDataViewModel?.let { viewModel ->
            fragment.observe(viewModel.userProfileLiveData, UserProfileObserver(fragment))
            fragment.failure(viewModel.failure, UserProfileFailureHandler(fragment))
        }

        // Uses view!!, so this must run after the view is created and before it is destroyed, or
        // it throws.
        fragment.vehicleGlideEncoder = GlideEncodeLoadingUtil(fragment.view!!.findViewById(R.id.vehiclePhoto))
        fragment.trailerGlideEncoder = GlideEncodeLoadingUtil(fragment.view!!.findViewById(R.id.trailerPhoto))

        // Safe calls mean a layout without one of these views just gets no click handler.
        fragment.view!!.findViewById<ImageView>(R.id.vehiclePhoto)?.setClickListener(VehiclePhotoClickHandler(this))

        fragment.view!!.findViewById<TextView>(R.id.loadTrailerImage)?.setClickListener(LoadTrailerImageClickHandler(this))

        fragment.view!!.findViewById<ImageView>(R.id.trailerPhoto)?.setClickListener(TrailerPhotoClickHandler(this))

        vehicleViewModel.getVehicle()

        // Remove vehicle:
        fragment.view!!.findViewById<TextView>(R.id.removeVehicle).setClickListener(RemoveVehicleClickHandler(this))

        // Save changes:
        fragment.view!!.findViewById<AppCompatButton>(R.id.btSaveChanges)?.setClickListener(SaveChangesClickHandler(this))

    }

}
