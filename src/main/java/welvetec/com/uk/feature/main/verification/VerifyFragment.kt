/*
 * Shows the user's verification status and lets them request verification. On view creation it
 * fetches the profile and then draws one of three states from the response: verified, requested or
 * not verified. Profile data comes from myDataFactoryViewModel, which is also offered to the
 * activity's ViewModel store through a factory. As a result, myDataViewModel is either that same
 * object or an existing activity-scoped one that receives a copy of each response. Failures from
 * both view models go through handleFailureData, and the progress shown before each request is
 * hidden when the profile or verification result arrives.
 */
package welvetec.com.uk.feature.main.verification

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import welvetec.com.uk.R
import welvetec.com.uk.core.base.BaseActivity
import welvetec.com.uk.core.base.BaseFragment
import welvetec.com.uk.core.domain.viewmodel.MyDataViewModel
import welvetec.com.uk.core.domain.viewmodel.VerifyViewModel
import welvetec.com.uk.feature.main.mydata.MyDataFragment
import welvetec.com.uk.feature.main.vehicle.VehicleFragment
import welvetec.com.uk.model.remote.rest.Failure
import welvetec.com.uk.model.remote.rest.model.response.UserProfileResponseModel
import welvetec.com.uk.util.extensions.failure
import welvetec.com.uk.util.extensions.gone
import welvetec.com.uk.util.extensions.observe
import welvetec.com.uk.util.extensions.setAvailable
import welvetec.com.uk.util.extensions.setClickListener
import welvetec.com.uk.util.extensions.visible

import org.koin.androidx.viewmodel.ext.android.viewModel

class VerifyFragment : BaseFragment() {


    /**
     * Its verificationLiveData is observed and fires after btNext starts verifyUser, driving
     * handleVerification.
     */
    private val verifyViewModel: VerifyViewModel by viewModel()


    private val myDataFactoryViewModel: MyDataViewModel by viewModel()

    /**
     * Stays null if the fragment has no activity when the view is created; all writes to it use
     * safe calls.
     */
    private var myDataViewModel: MyDataViewModel? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observe(verifyViewModel.verificationLiveData, ::handleVerification)
        failure(verifyViewModel.failure, ::handleFailureData)

        // Shares this fragment's view model instance in the activity scope
        val factory: ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            // Ignores modelClass and returns this fragment's instance through an unchecked cast,
            // so it only suits MyDataViewModel requests.
            override fun <T : ViewModel?> create(modelClass: Class<T>): T {
                return myDataFactoryViewModel as T
            }
        }
         // When the activity's store already holds a MyDataViewModel, get returns that one and the
         // factory is never called, so the two fields then point to different objects.
         myDataViewModel = activity?.let {
            ViewModelProviders.of(
                    it,
                    factory).get(MyDataViewModel::class.java)
        }

        observe(myDataFactoryViewModel.userProfileLiveData, ::handleProfile)

        failure(myDataFactoryViewModel.failure, ::handleFailureData)
   // Hidden again by handleProfile once the profile arrives, including when the response has no
   // data.
   showProgress()
        myDataFactoryViewModel.getUserProfile()


        // handleVerification hides the progress whatever the result, so a false or null answer
        // just leaves the current state on screen.
        requireView().findViewById<AppCompatButton>(R.id.btNext).setClickListener {
            showProgress()
            verifyViewModel.verifyUser()
        }
        requireView().findViewById<TextView>(R.id.tvUserData).setClickListener {
            (requireActivity() as BaseActivity).replaceFragment(MyDataFragment())
        }
        requireView().findViewById<TextView>(R.id.tvVehicleData).setClickListener {
            (requireActivity() as BaseActivity).replaceFragment(VehicleFragment())
        }
    }

    /**
     * A null response or null data changes no status views but still hides progress and reveals
     * the parent layout. The checks run in order, so verified wins over requestedVerification. For
     * example, verified = true with requestedVerification = true shows the verified state.
     */
    private fun handleProfile(userProfileResponseModel: UserProfileResponseModel?) {
        userProfileResponseModel?.data?.let { userProfileModel ->
        // When the activity's store took this fragment's own model, the response is already
        // there, and writing it again from its own observer would call this again without end.
        if (myDataViewModel !== myDataFactoryViewModel) myDataViewModel?.userProfileLiveData?.value = userProfileResponseModel
                when {
                    userProfileModel.verified == true -> {
                        setVerified()
                    }

                    userProfileModel.requestedVerification == true -> {
                        setRequested()
                    }

                    else -> {
                        setNotVerified(
                                userProfileModel.filledProfile,
                                userProfileModel.filledTruck
                        )
                    }

                }


            }
        hideProgress()
        requireView().findViewById<ConstraintLayout>(R.id.parent).visible()
    }

    /**
     * A failure that is itself a UserProfileResponseModel is first drawn as a profile, then still
     * passed to the base handling.
     */
    override fun handleFailureData(failure: Failure?) {
        if (failure is UserProfileResponseModel){
            handleProfile(failure)
        }
        super.handleFailureData(failure)
    }

    private fun setVerified() {
        requireView().findViewById<LinearLayout>(R.id.linearLayout)
                .setBackgroundResource(R.drawable.background_status_verified)
        requireView().findViewById<TextView>(R.id.tvAdressFrom).text =
                getString(R.string.verify_saved_info)
        requireView().findViewById<TextView>(R.id.tvStatus).text =
                getString(R.string.verify_saved_status)
        requireView().findViewById<TextView>(R.id.tvUserData).gone()
        requireView().findViewById<TextView>(R.id.tvVehicleData).gone()
        requireView().findViewById<AppCompatButton>(R.id.btNext).gone()
    }


    /**
     * With both flags true, the data links and the info text are hidden and the button is enabled.
     * With filledProfile = true and filledTruck = false, tvUserData is hidden, tvVehicleData and
     * the info text are shown, and the button is disabled until both are filled.
     */
    private fun setNotVerified(filledProfile: Boolean, filledTruck: Boolean) {
        requireView().findViewById<LinearLayout>(R.id.linearLayout)
                .setBackgroundResource(R.drawable.background_status_not_verified)
        requireView().findViewById<TextView>(R.id.tvAdressFrom).text =
                getString(R.string.verify_not_saved_info)
        requireView().findViewById<TextView>(R.id.tvStatus).text =
                getString(R.string.verify_not_saved_status)
        // setVerified and setRequested hide the button, so it must be shown again when a later
        // response is not verified.
        requireView().findViewById<AppCompatButton>(R.id.btNext).visible()
        if (filledProfile && filledTruck){
            requireView().findViewById<TextView>(R.id.tvUserData).gone()
            requireView().findViewById<TextView>(R.id.tvVehicleData).gone()
            requireView().findViewById<TextView>(R.id.tvAdressFrom).gone()
            requireView().findViewById<AppCompatButton>(R.id.btNext).setAvailable(true)

        }else{
            if (!filledProfile) {
                requireView().findViewById<TextView>(R.id.tvUserData).visible()
            } else {
                requireView().findViewById<TextView>(R.id.tvUserData).gone()
            }
            if (!filledTruck) {
                requireView().findViewById<TextView>(R.id.tvVehicleData).visible()
            } else {
                requireView().findViewById<TextView>(R.id.tvVehicleData).gone()
            }
            requireView().findViewById<TextView>(R.id.tvAdressFrom).visible()
            requireView().findViewById<AppCompatButton>(R.id.btNext).setAvailable(false)
        }
    }

    private fun setRequested() {
        requireView().findViewById<LinearLayout>(R.id.linearLayout)
                .setBackgroundResource(R.drawable.background_status_vaiting_for_verification)
        requireView().findViewById<TextView>(R.id.tvAdressFrom).text =
                getString(R.string.verify_requested_info)
        // A complete unverified profile had hidden the info text.
        requireView().findViewById<TextView>(R.id.tvAdressFrom).visible()
        requireView().findViewById<TextView>(R.id.tvStatus).text =
                getString(R.string.verify_requested_status)
        requireView().findViewById<TextView>(R.id.tvUserData).gone()
        requireView().findViewById<TextView>(R.id.tvVehicleData).gone()
        requireView().findViewById<AppCompatButton>(R.id.btNext).gone()
    }


    /**
     * Only true switches to the requested state, reusing the same view as a profile with
     * requestedVerification set.
     */
    private fun handleVerification(requested: Boolean?) {
        if (requested == true) {
            setRequested()
        }
        hideProgress()
    }


    /**
     * Every findViewById in this class depends on ids in this layout, such as parent, btNext,
     * tvStatus and tvAdressFrom.
     */
    override fun obtainLayoutResId(): Int {
        return R.layout.verify_fragment
    }
}
