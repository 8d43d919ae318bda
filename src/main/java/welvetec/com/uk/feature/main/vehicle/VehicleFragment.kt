/*
 * Shows a vehicle and its trailer as an editable form and sends the user's edits back as a
 * VehicleRequestModel once a confirm dialog is accepted. handleVehicleData fills the form from
 * VehicleViewModel.vehicleLiveData, and patchVehicle reads it back together with the coupling,
 * loading, unloading and truck type lists. Those lists live on the LiveData's current value and
 * are changed in place by the radio group and by onActivityResult. Two checks set the save button:
 * isVehicleDataValid, driven by text watchers and Glide loads, and isPatchDataValid, which runs
 * the ValuesValidationUtil checks. Photos come from the gallery through two GlideEncodeLoadingUtil
 * instances that also hold the Base64 image used in the patch. Setup runs 200 ms after the view is
 * created, so the encoders and listeners exist only after that delay.
 */
package welvetec.com.uk.feature.main.vehicle

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import java.io.FileNotFoundException
import welvetec.com.uk.R
import welvetec.com.uk.core.base.BaseActivity
import welvetec.com.uk.core.base.BaseFragment
import welvetec.com.uk.core.domain.viewmodel.MyDataViewModel
import welvetec.com.uk.core.domain.viewmodel.VehicleViewModel
import welvetec.com.uk.model.remote.rest.Failure
import welvetec.com.uk.model.remote.rest.model.request.VehicleRequestModel
import welvetec.com.uk.model.remote.rest.model.response.UserProfileResponseModel
import welvetec.com.uk.model.remote.rest.model.response.VehicleResponseModel
import welvetec.com.uk.util.Constants
import welvetec.com.uk.util.GlideEncodeLoadingUtil
import welvetec.com.uk.util.ValuesValidationUtil
import welvetec.com.uk.util.extensions.clear
import welvetec.com.uk.util.extensions.getNullableText
import welvetec.com.uk.util.extensions.gone
import welvetec.com.uk.util.extensions.isTextNotEmpty
import welvetec.com.uk.util.extensions.setAvailable
import welvetec.com.uk.util.extensions.setClickListener
import welvetec.com.uk.util.extensions.visible
import org.koin.androidx.viewmodel.ext.android.viewModel

class VehicleFragment : BaseFragment() {

    /**
     * Source of vehicleLiveData, whose current value every validation, trailer-type and patch
     * method here reads or changes in place.
     */
    internal val vehicleViewModel: VehicleViewModel by viewModel()
    /**
     * The fragment's own Koin instance. It is handed to the activity-scoped provider below, and
     * handleProfileData writes the loaded profile into it.
     */
    private val myDataFactoryViewModel: MyDataViewModel by viewModel()
    /**
     * The MyDataViewModel from the activity's ViewModelStore, assigned in onViewCreated. It stays
     * null until then, so every call on it is null-safe.
     */
    internal var myDataViewModel: MyDataViewModel? = null

    override fun obtainLayoutResId(): Int {
        return R.layout.fragment_vehicle
    }

    /**
     * Request codes for the gallery picker, matched in onActivityResult to choose which encoder
     * receives the picked image.
     */
    val RESULT_LOAD_VEHICLE_IMG = 100
    val RESULT_LOAD_TRAILER_IMG = 101

    lateinit var vehicleGlideEncoder: GlideEncodeLoadingUtil
    lateinit var trailerGlideEncoder: GlideEncodeLoadingUtil

    /**
     * Dialog ids passed to showDialog and matched in doOnDialogClick. Types 2 and 3 are raised
     * only by handleFailureData, from server error codes.
     */
    val DIALOG_REMOVE_VEHICLE_TYPE = 1
    private val DIALOG_REQUEST_VEHICLE_TYPE = 2
    private val DIALOG_REQUEST_TRAILER_TYPE = 3
    val DIALOG_SAVE_CHANGES_TYPE = 4

    /**
     * Stays false until the first non-null handleVehicleData call, so the initial load shows no
     * "changes were saved" toast from this flag.
     */
    private var needToast = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Factory that hands out the fragment's Koin-created MyDataViewModel instead of building a
        // new one.
        val factory = object : ViewModelProvider.Factory {
            override fun <T : ViewModel?> create(modelClass: Class<T>): T {
                return myDataFactoryViewModel as T
            }
        }

        // ViewModelProvider calls the factory only when the activity's store has no
        // MyDataViewModel yet. Otherwise get returns the stored instance, which may differ from
        // myDataFactoryViewModel.
        myDataViewModel =
            ViewModelProviders.of(requireActivity(), factory).get(MyDataViewModel::class.java)



        //Toolbar title of the host activity
        activity?.apply {
            findViewById<TextView>(R.id.toolbarTitle)?.text =
                getString(R.string.using_vehicle)
        }


        // The progress indicator shown here is hidden by handleProfileData, by the first
        // bindViewModel lambda, by handleVehicleData or by handleFailureData, whichever runs
        // first.
        showProgress()

        // Setup waits 200 ms behind the progress indicator. The lateinit encoders are assigned
        // only inside this block and again in VehicleFragmentOnViewCreatedRunnable, so any use of
        // them before these run throws UninitializedPropertyAccessException.
        view.postDelayed({
            // Skips the setup when the screen was left before it ran.
            if (!isAdded) return@postDelayed

            // Opens the system image picker on external storage images. The chosen image comes
            // back to onActivityResult under the given request code.
            fun pickImageFromGallery(requestCode: Int) {
                val photoPickerIntent = Intent(
                    Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                )
                photoPickerIntent.type = "image/*"
                startActivityForResult(photoPickerIntent, requestCode)
            }

            // Of the two lambdas, the first hides progress and asks the activity-scoped model to
            // reload the profile, and the second hands the profile to handleProfileData.
            bindViewModel(myDataViewModel?.userProfileLiveData, false, {
                hideProgress()
                myDataViewModel?.getUserProfile()
            }, {
                handleProfileData(it)
            })



            // Each encoder wraps one photo ImageView. patchVehicle reads their imageBase64, so
            // saving before this line has run throws.
            vehicleGlideEncoder = GlideEncodeLoadingUtil(requireView().findViewById(R.id.vehiclePhoto))
            trailerGlideEncoder = GlideEncodeLoadingUtil(requireView().findViewById(R.id.trailerPhoto))


            activity?.apply {
                // This adds watchers to etGosNumber and etGosTrailer before the watcher below is
                // added, and VehicleFragmentOnViewCreatedRunnable adds the same pair again after it.
                // Watchers run in the order they were added, so on etGosNumber isVehicleDataValid
                // decides last.
                setupBtnSaveAvailability()

                // Runs the full format validation on each keystroke in the seven fields below. The
                // trailer fields are left out and are watched only through
                // setupBtnSaveAvailability.
                val textWatcher = object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {
                    }

                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                    }

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {
                        // Uses isPatchDataValid, not isVehicleDataValid. On etGosNumber both
                        // watchers fire, and whichever runs last sets the button.
                        requireView().findViewById<AppCompatButton>(R.id.btSaveChanges)
                            .setAvailable(isPatchDataValid())
                    }
                }

                requireView().findViewById<TextInputEditText>(R.id.etCarryingCapacity)
                    .addTextChangedListener(textWatcher)
                requireView().findViewById<TextInputEditText>(R.id.etVolume)
                    .addTextChangedListener(textWatcher)
                requireView().findViewById<TextInputEditText>(R.id.etHeigth)
                    .addTextChangedListener(textWatcher)
                requireView().findViewById<TextInputEditText>(R.id.etWidth)
                    .addTextChangedListener(textWatcher)
                requireView().findViewById<TextInputEditText>(R.id.etLength)
                    .addTextChangedListener(textWatcher)
                requireView().findViewById<TextInputEditText>(R.id.etGosNumber)
                    .addTextChangedListener(textWatcher)
                requireView().findViewById<TextInputEditText>(R.id.etVinCar)
                    .addTextChangedListener(textWatcher)

                //Clicking on the photo label opens the gallery
                requireView().findViewById<TextView>(R.id.tvPlaceVehiclePhoto).setOnClickListener {
                    pickImageFromGallery(
                        RESULT_LOAD_VEHICLE_IMG
                    )
                }
                // Saving never happens straight from the button: only confirming the dialog,
                // through doOnDialogClick with type 4, calls patchVehicle.
                requireView().findViewById<AppCompatButton>(R.id.btSaveChanges).setOnClickListener {
                    showDialog(
                        getString(R.string.save_changes_dialog_title),
                        getString(R.string.save_changes_dialog_text),
                        getString(R.string.save_changes_dialog_btn_text),
                        getString(R.string.cancel),
                        true,
                        DIALOG_SAVE_CHANGES_TYPE
                    )
                }

                // The photo itself and the label above both open the picker with the vehicle
                // request code. The trailer pair below does the same with the trailer code.
                requireView().findViewById<ImageView>(R.id.vehiclePhoto).setOnClickListener {
                    pickImageFromGallery(
                        RESULT_LOAD_VEHICLE_IMG
                    )
                }
                requireView().findViewById<ImageView>(R.id.trailerPhoto).setOnClickListener {
                    pickImageFromGallery(
                        RESULT_LOAD_TRAILER_IMG
                    )
                }
                requireView().findViewById<TextView>(R.id.loadTrailerImage).setOnClickListener {
                    pickImageFromGallery(
                        RESULT_LOAD_TRAILER_IMG
                    )
                }
                // Unlinking also waits for dialog confirmation, which leads to
                // vehicleViewModel.removeVehicle in doOnDialogClick.
                requireView().findViewById<TextView>(R.id.removeVehicle).setOnClickListener {
                    showDialog(
                        getString(R.string.are_you_sure_you_want_to_unlink_vehicle),
                        getString(R.string.it_could_take_some_time_to_sync_your_changes),
                        getString(R.string.ok),
                        getString(R.string.cancel),
                        true,
                        DIALOG_REMOVE_VEHICLE_TYPE
                    )
                }
            }
        }, 200)
        // Loads the vehicle and binds the form's actions once the setup above has run.
        view.postDelayed(VehicleFragmentOnViewCreatedRunnable(this), 200)

    }

    /**
     * Shared by both encoders. Each finished image load re-evaluates the save button, because
     * loads finish after the form has already been filled.
     */
    private val glideLoadingListener =
        object : RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>?,
                isFirstResource: Boolean
            ): Boolean {
                // Returning false lets Glide carry on with its own failure handling for the
                // target.
                return false
            }

            override fun onResourceReady(
                resource: Drawable?,
                model: Any?,
                target: Target<Drawable>?,
                dataSource: DataSource?,
                isFirstResource: Boolean
            ): Boolean {
                // Returning false below also lets Glide put the drawable into the ImageView. The
                // listener only adds the button update on top.
                requireView().findViewById<AppCompatButton>(R.id.btSaveChanges)
                    ?.setAvailable(
                        isVehicleDataValid()
                    )
                return false
            }
        }

    /**
     * True only when the registration number field has text, the loaded vehicle is not on a trip,
     * and, if the selected coupling type has a trailer, the trailer number field has text.
     * Example: a selected trailer coupling with an empty etGosTrailer gives false.
     */
    internal fun isVehicleDataValid(): Boolean {
        val vehicleResponseModel = vehicleViewModel.vehicleLiveData.value
        var isTrailerFieldsValid = true
        // Any selected coupling with hasTrailer makes the trailer number required. With several
        // such entries every check reads the same field, so the result is the same.
        vehicleResponseModel?.couplingTypes?.forEach {
            if (it?.selected == true && it.hasTrailer == true) {
                isTrailerFieldsValid = requireView().findViewById<TextInputEditText>(R.id.etGosTrailer).isTextNotEmpty()
            }
        }
        // Comparing with false makes a missing vehicle value count as invalid, so the button stays
        // off until data has loaded.
        return requireView().findViewById<TextInputEditText>(R.id.etGosNumber)
            .isTextNotEmpty() &&
                vehicleViewModel.vehicleLiveData.value?.onTrip == false &&
                isTrailerFieldsValid
    }

    /**
     * Stores the profile in the fragment's own Koin MyDataViewModel and ends the progress started
     * in onViewCreated.
     */
    internal fun handleProfileData(it: UserProfileResponseModel?) {
        myDataFactoryViewModel.userProfileLiveData.value = it
        hideProgress()
    }

    /**
     * The flag gathers the result of every check, not only the trailer ones: any failed validator
     * makes the method return false. Trailer number and VIN are checked only when the selected
     * coupling has a trailer.
     */
    internal fun isPatchDataValid(): Boolean {
        var isTrailerDataValid = true

        // With no vehicle loaded the trailer checks are skipped, and only the vehicle field checks
        // below decide.
        vehicleViewModel.vehicleLiveData.value?.apply {
            val couplingTypes = vehicleViewModel.vehicleLiveData.value?.couplingTypes
            var hasTrailer = false
            couplingTypes?.forEach {
                if (it?.selected == true && it.hasTrailer == true) {
                    hasTrailer = true
                }
            }

            if (hasTrailer) {
                isTrailerDataValid = ValuesValidationUtil.validateGosNumber(
                    requireView().findViewById<TextInputEditText>(R.id.etGosTrailer),
                    requireView().findViewById<TextInputLayout>(R.id.tvGosTrailer)
                )

                // The VIN check runs even when the trailer number already failed, so both trailer
                // validators see their fields on every call.
                if (!ValuesValidationUtil.validateVinCode(
                        requireView().findViewById<TextInputEditText>(R.id.etVinTrailer),
                        requireView().findViewById<TextInputLayout>(R.id.tvVinTrailer)
                    )
                ) {
                    isTrailerDataValid = false
                }
            }
        }





        // Each check is a separate if instead of a chained && so that every validator runs on
        // every call, whatever the earlier results were.
        if (!ValuesValidationUtil.validateWeight(
                requireView().findViewById<TextInputEditText>(R.id.etCarryingCapacity),
                requireView().findViewById<TextInputLayout>(R.id.tvCarryingCapacity)
            )
        ) {
            isTrailerDataValid = false
        }
        if (!ValuesValidationUtil.validateVolume(
                requireView().findViewById<TextInputEditText>(R.id.etVolume),
                requireView().findViewById<TextInputLayout>(R.id.tvVolume)
            )
        ) {
            isTrailerDataValid = false
        }
        if (!ValuesValidationUtil.validateHeight(
                requireView().findViewById<TextInputEditText>(R.id.etHeigth),
                requireView().findViewById<TextInputLayout>(R.id.tvHeigth)
            )
        ) {
            isTrailerDataValid = false
        }
        if (!ValuesValidationUtil.validateWidth(
                requireView().findViewById<TextInputEditText>(R.id.etWidth),
                requireView().findViewById<TextInputLayout>(R.id.tvWidth)
            )
        ) {
            isTrailerDataValid = false
        }
        if (!ValuesValidationUtil.validateLength(
                requireView().findViewById<TextInputEditText>(R.id.etLength),
                requireView().findViewById<TextInputLayout>(R.id.tvLength)
            )
        ) {
            isTrailerDataValid = false
        }
        if (!ValuesValidationUtil.validateGosNumber(
                requireView().findViewById<TextInputEditText>(R.id.etGosNumber),
                requireView().findViewById<TextInputLayout>(R.id.tvGosNumber)
            )
        ) {
            isTrailerDataValid = false
        }
        if (!ValuesValidationUtil.validateVinCode(
                requireView().findViewById<TextInputEditText>(R.id.etVinCar),
                requireView().findViewById<TextInputLayout>(R.id.tvVinCar)
            )
        ) {
            isTrailerDataValid = false
        }

        return isTrailerDataValid
    }

    /**
     * Called with the id of the dialog whose action was confirmed. Every known id shows progress
     * before starting its request, and the result or failure handler hides it again.
     */
    override fun doOnDialogClick(dialogType: Int) {
        super.doOnDialogClick(dialogType)

        if (dialogType == DIALOG_REMOVE_VEHICLE_TYPE) {
            showProgress()
            vehicleViewModel.removeVehicle()
        } else if (dialogType == DIALOG_REQUEST_VEHICLE_TYPE) {
            showProgress()
            // The request uses the registration number as typed now, not the one from the loaded
            // vehicle.
            vehicleViewModel.requestVehicleFromOtherUser(requireView().findViewById<TextInputEditText>(R.id.etGosNumber).text.toString())
        } else if (dialogType == DIALOG_REQUEST_TRAILER_TYPE) {
            showProgress()
            vehicleViewModel.requestTrailerFromOtherUser(requireView().findViewById<TextInputEditText>(R.id.etGosTrailer).text.toString())
        } else if (dialogType == DIALOG_SAVE_CHANGES_TYPE) {
            showProgress()
            patchVehicle()
        }
    }

    /**
     * Keeps the save button tied to isVehicleDataValid while either number field changes. It can
     * be called more than once, and each call adds another pair of watchers.
     */
    fun setupBtnSaveAvailability() {
        val textWatcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                requireView().findViewById<AppCompatButton>(R.id.btSaveChanges).setAvailable(
                    isVehicleDataValid()
                )
            }
        }

        requireView().findViewById<TextInputEditText>(R.id.etGosNumber)?.addTextChangedListener(
            textWatcher
        )
        requireView().findViewById<TextInputEditText>(R.id.etGosTrailer).addTextChangedListener(
            textWatcher
        )
    }

    /**
     * The boolean result is not inspected: any answer, true, false or null, ends the progress and
     * shows the same "request sent" toast.
     */
    internal fun handleRequestsToOtherUser(result: Boolean?) {
        hideProgress()
        showToast(getString(R.string.request_sent))
    }

    /**
     * Builds the patch from the on-screen fields, where getNullableText gives each field's value,
     * plus the selections held in the current vehicleLiveData value, then sends it.
     */
    private fun patchVehicle() {

        val vehicleRequestModel = VehicleRequestModel().apply {
            carryingCapacity =
                requireView().findViewById<TextInputEditText>(R.id.etCarryingCapacity).getNullableText()
            height = requireView().findViewById<TextInputEditText>(R.id.etHeigth).getNullableText()
            lenght = requireView().findViewById<TextInputEditText>(R.id.etLength).getNullableText()
            width = requireView().findViewById<TextInputEditText>(R.id.etWidth).getNullableText()
            regNumber =
                requireView().findViewById<TextInputEditText>(R.id.etGosNumber).getNullableText()
            vinCode = requireView().findViewById<TextInputEditText>(R.id.etVinCar).getNullableText()
            // Comes from the vehicle encoder. It holds whatever image that encoder loaded last,
            // from the server or from the gallery.
            truckImage = vehicleGlideEncoder.imageBase64
            volume = requireView().findViewById<TextInputEditText>(R.id.etVolume).getNullableText()
        }


        vehicleViewModel.vehicleLiveData.value?.apply {
            val couplingTypes = vehicleViewModel.vehicleLiveData.value?.couplingTypes
            couplingTypes?.forEach {
                if (it?.selected == true) {
                    // If several coupling types are flagged selected, the last one wins. A null
                    // value is sent as the text "null", since toString on a null gives that
                    // string.
                    vehicleRequestModel.couplingType = it?.value.toString()

                    if (it?.hasTrailer == true) {
                        // Trailer image, number and VIN are filled only for a coupling with a
                        // trailer. Otherwise they keep the request model's defaults.
                        vehicleRequestModel.trailerImage = trailerGlideEncoder.imageBase64
                        vehicleRequestModel.trailerRegNumber =
                            requireView().findViewById<TextInputEditText>(R.id.etGosTrailer)
                                .getNullableText()
                        vehicleRequestModel.trailerVinCode =
                            requireView().findViewById<TextInputEditText>(R.id.etVinTrailer)
                                .getNullableText()
                    }
                }
            }
        }

        vehicleViewModel.vehicleLiveData.value?.apply {

            // Sends only the values of selected entries, skipping null values. When nothing is
            // selected, or the list is null, an empty list is sent.
            val loadingTypesFiltered = ArrayList<Int>()
            loadingTypes?.forEach {
                if (it?.selected == true) {
                    it.value?.let { loadingTypesFiltered.add(it) }
                }
            }
            vehicleRequestModel.loadingType = loadingTypesFiltered

            val unloadingTypesFiltered = ArrayList<Int>()
            unloadingTypes?.forEach {
                if (it?.selected == true) {
                    it.value?.let { unloadingTypesFiltered.add(it) }
                }
            }
            vehicleRequestModel.unloadingType = unloadingTypesFiltered

            // A single truck type is sent. When several are selected the last one wins, and when
            // none is selected the model's default stays.
            truckTypes?.forEach {
                if (it?.selected == true) {
                    vehicleRequestModel.truckType = it.value
                }
            }
        }

        vehicleViewModel.patchVehicle(
            vehicleRequestModel
        )
    }

    /**
     * Renders a loaded or saved vehicle into the form and rewires the dependent controls. With
     * null data only the progress is hidden and the container shown.
     */
    fun handleVehicleData(data: VehicleResponseModel?) {
        data?.apply {
            // true only from the second non-null call onward, meaning a patch or reload has
            // returned after the first load.
            if (needToast) {
                showToast(getString(R.string.changes_were_saved))
                myDataViewModel?.getUserProfile()
            }

            needToast = true

            // Reads the number still on screen from the previous data, before the setText calls
            // below replace it, so an empty form on first load produces no toast here.
            requireView().findViewById<TextInputEditText>(R.id.etGosNumber).let {
                if (it.text?.length ?: 0 > 0) {
                    showToast(getString(R.string.changes_were_saved))
                    myDataViewModel?.getUserProfile()
                }
            }

            // Reset to the placeholder first so that a vehicle without truckImage does not keep
            // showing the previous photo.
            requireView().findViewById<ImageView>(R.id.vehiclePhoto).apply {
                setImageResource(R.drawable.ic_insert_photo_placeholder)
            }
            truckImage?.apply {

                vehicleGlideEncoder.startLoading(
                    this,
                    glideLoadingListener
                )
            }

            // The unlink action is offered only when the vehicle has a VIN. An empty or null
            // vinCode hides it.
            if (vinCode.isNullOrEmpty()) requireView().findViewById<TextView>(R.id.removeVehicle).gone() else requireView().findViewById<TextView>(
                R.id.removeVehicle
            ).visible()

            //Init views
            requireView().findViewById<TextInputEditText>(R.id.etVinCar).setText(vinCode)
            // Each setText fires the text watchers added in onViewCreated, so the save button is
            // recomputed several times while the form fills. The last call below sets its final
            // state.
            requireView().findViewById<TextInputEditText>(R.id.etGosNumber).setText(regNumber)
            requireView().findViewById<TextInputEditText>(R.id.etWidth).setText(width)
            requireView().findViewById<TextInputEditText>(R.id.etHeigth).setText(height)
            requireView().findViewById<TextInputEditText>(R.id.etLength).setText(lenght)
            requireView().findViewById<TextInputEditText>(R.id.etCarryingCapacity)
                .setText(carryingCapacity)
            requireView().findViewById<TextInputEditText>(R.id.etVolume).setText(volume)
            // Shows the selected loading types as a comma-separated list. For example, selected
            // titles A and B give "A, B".
            requireView().findViewById<TextInputEditText>(R.id.etLoadingType)
                .setText(generateStringForLoading(loadingTypes))
            requireView().findViewById<TextInputEditText>(R.id.etUnloadingType)
                .setText(generateStringForLoading(unloadingTypes))
            setCarTypeText(truckTypes)

            // The click areas are rebound on every render, so their actions get this call's
            // VehicleResponseModel and not an earlier one.
            requireView().findViewById<View>(R.id.loadingTypeClickArea)
                .setClickListener(LoadingTypeClickAction(this, this@VehicleFragment))
            requireView().findViewById<View>(R.id.unloadingTypeClickArea)
                .setClickListener(UnloadingTypeClickAction(this, this@VehicleFragment))
            requireView().findViewById<View>(R.id.carTypeClickArea)
                .setClickListener(CarTypeClickAction(this, this@VehicleFragment))

            // The listener is removed first so that clearing, rebuilding and pre-checking the
            // buttons does not run it, since it would wipe the trailer image, VIN and number just
            // loaded.
            requireView().findViewById<RadioGroup>(R.id.trailerRadioGroup)
                .setOnCheckedChangeListener(null)

            requireView().findViewById<RadioGroup>(R.id.trailerRadioGroup).clearCheck()
            // Buttons are rebuilt from couplingTypes on every render, so the group always matches
            // the latest server list.
            requireView().findViewById<RadioGroup>(R.id.trailerRadioGroup).removeAllViews()

            couplingTypes?.forEach {
                createRadioGroup(it)
            }

            // Brings the selected flags in the model in line with whichever button
            // createRadioGroup left checked.
            updateTrailerType(requireView().findViewById<RadioGroup>(R.id.trailerRadioGroup).checkedRadioButtonId)

            requireView().findViewById<RadioGroup>(R.id.trailerRadioGroup)
                .setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
                    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
                        // Switching coupling type by hand discards the trailer photo, its Base64
                        // and both trailer fields, so the next patch carries no trailer data from
                        // the old choice.
                        trailerGlideEncoder.imageBase64 = null
                        requireView().findViewById<ImageView>(R.id.trailerPhoto).apply {
                            setImageResource(R.drawable.ic_insert_photo_placeholder)
                        }
                        requireView().findViewById<RelativeLayout>(R.id.trailerPhotoBlock).gone()
                        requireView().findViewById<TextView>(R.id.loadTrailerImage).visible()
                        requireView().findViewById<TextInputEditText>(R.id.etVinTrailer)
                            .clear()
                        requireView().findViewById<TextInputEditText>(R.id.etGosTrailer)
                            .clear()

                        updateTrailerType(checkedId)

                        requireView().findViewById<AppCompatButton>(R.id.btSaveChanges).setAvailable(
                            isVehicleDataValid()
                        )
                    }
                })

            // The photo block replaces the "load trailer image" label only for a non-empty image.
            // startLoading still runs for an empty but non-null string.
            trailerImage?.apply {
                if (this?.isNotEmpty() == true) {
                    requireView().findViewById<TextView>(R.id.loadTrailerImage).gone()
                    requireView().findViewById<RelativeLayout>(R.id.trailerPhotoBlock).visible()
                }
                trailerGlideEncoder.startLoading(
                    this,
                    glideLoadingListener
                )
            }

            // The trailer fields are set after the radio listener is attached, but setText does
            // not fire it. Only the text watchers react.
            requireView().findViewById<TextInputEditText>(R.id.etVinTrailer).setText(trailerVinCode)
            requireView().findViewById<TextInputEditText>(R.id.etGosTrailer)
                .setText(trailerRegNumber)

            // Runs after all fields are filled so that the disabling applies to the final content.
            checkVehicleForTrip(onTrip)

            // The final save-button state after all the setText-triggered watcher runs above.
            requireView().findViewById<AppCompatButton>(R.id.btSaveChanges).setAvailable(
                isVehicleDataValid()
            )
        }

        // Runs for null data too, so a missing vehicle still reveals the empty form.
        hideProgress()
        requireView().findViewById<LinearLayout>(R.id.container).visible()
    }

    /**
     * Marks only the coupling whose value equals the checked button id as selected, because
     * createRadioGroup uses the value as the id. Example: checked id 3 selects the entry with
     * value 3 and deselects all others. With -1, nothing checked, all are deselected and
     * trailerContent is left as it is.
     */
    private fun updateTrailerType(checkedRadioButtonId: Int) {
        vehicleViewModel.vehicleLiveData.value?.apply {
            val couplingTypes = vehicleViewModel.vehicleLiveData.value?.couplingTypes
            couplingTypes?.forEach {
                if (it?.value == checkedRadioButtonId) {
                    it?.selected = true

                    if (it?.hasTrailer == true) {
                        requireView().findViewById<LinearLayout>(R.id.trailerContent).visible()
                    } else {
                        requireView().findViewById<LinearLayout>(R.id.trailerContent).gone()
                    }
                } else {
                    it?.selected = false
                }
            }
        }
    }

    /**
     * Locks the form while the vehicle is on a trip. false changes nothing, so controls disabled
     * by an earlier render stay disabled.
     */
    private fun checkVehicleForTrip(onTrip: Boolean) {
        if (onTrip) {
            requireView().findViewById<TextView>(R.id.inRaceTv).visible()
            requireView().findViewById<ImageView>(R.id.vehiclePhoto).isEnabled = false
            requireView().findViewById<TextView>(R.id.removeVehicle).isEnabled = false
            requireView().findViewById<TextInputEditText>(R.id.etVinCar).isEnabled = false
            requireView().findViewById<TextInputEditText>(R.id.etGosNumber).isEnabled = false
            requireView().findViewById<View>(R.id.carTypeClickArea).isEnabled = false
            // The selector texts stay enabled and are only faded to 30% opacity. Their click areas
            // are what gets disabled.
            requireView().findViewById<TextInputEditText>(R.id.etCarType).alpha = 0.3f
            requireView().findViewById<View>(R.id.loadingTypeClickArea).isEnabled = false
            requireView().findViewById<TextInputEditText>(R.id.etLoadingType).alpha = 0.3f
            requireView().findViewById<View>(R.id.unloadingTypeClickArea).isEnabled = false
            requireView().findViewById<TextInputEditText>(R.id.etUnloadingType).alpha = 0.3f
            // setEnabled on a ViewGroup does not reach its children, which is why the trailer
            // fields are disabled one by one above and the buttons in the loop below.
            requireView().findViewById<RadioGroup>(R.id.trailerRadioGroup).isEnabled = false
            requireView().findViewById<LinearLayout>(R.id.trailerContent).isEnabled = false
            requireView().findViewById<TextInputEditText>(R.id.etLength).isEnabled = false
            requireView().findViewById<TextInputEditText>(R.id.etWidth).isEnabled = false
            requireView().findViewById<TextInputEditText>(R.id.etHeigth).isEnabled = false
            requireView().findViewById<TextInputEditText>(R.id.etCarryingCapacity).isEnabled = false
            requireView().findViewById<TextInputEditText>(R.id.etVinTrailer).isEnabled = false
            requireView().findViewById<TextInputEditText>(R.id.etGosTrailer).isEnabled = false
            requireView().findViewById<TextView>(R.id.loadTrailerImage).isEnabled = false
            requireView().findViewById<TextInputEditText>(R.id.etVolume).isEnabled = false

            for (i in 0 until requireView().findViewById<RadioGroup>(R.id.trailerRadioGroup).childCount) {
                requireView().findViewById<RadioGroup>(R.id.trailerRadioGroup).getChildAt(i).isEnabled =
                    false
            }
        }
    }

    /**
     * Adds one RadioButton for a coupling type and decides whether it starts checked. A null
     * couplingType or a null value throws NullPointerException.
     */
    private fun createRadioGroup(couplingType: VehicleResponseModel.CouplingType?) {
        val rdbtn = RadioButton(context)
        val params =
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )

        params.setMargins(0, resources.getDimensionPixelOffset(R.dimen.dp20), 0, 0)
        rdbtn.layoutParams = params
        rdbtn.text = couplingType?.title ?: ""
        // The coupling value becomes the view id, which updateTrailerType later compares with the
        // checked id.
        rdbtn.id = couplingType?.value ?: throw java.lang.NullPointerException()
        rdbtn.setPadding(resources.getDimensionPixelOffset(R.dimen.dp20), 0, 0, 0)
        rdbtn.setTextAppearance(context, android.R.style.TextAppearance_Medium)
        // The id is set before addView because RadioGroup gives a generated id to a child added
        // without one, which would break the value match.
        requireView().findViewById<RadioGroup>(R.id.trailerRadioGroup).addView(rdbtn)

        // The first no-trailer type is checked by default when nothing is checked yet. Example: [A
        // no trailer, unselected; B trailer, selected] checks A first, then B. Checking B unchecks
        // A in the group and shows trailerContent.
        if (couplingType?.hasTrailer == false) {
            if (couplingType.selected == true || requireView().findViewById<RadioGroup>(R.id.trailerRadioGroup).checkedRadioButtonId == -1) {
                rdbtn.isChecked = true
                requireView().findViewById<LinearLayout>(R.id.trailerContent).gone()
            }
        }

        if (couplingType?.selected == true && couplingType.hasTrailer == true) {
            rdbtn.isChecked = true
            requireView().findViewById<LinearLayout>(R.id.trailerContent).visible()
        }
    }

    /**
     * Joins the titles of selected truck types with no separator. A null list or no selection
     * leaves the field empty.
     */
    private fun setCarTypeText(truckTypes: ArrayList<VehicleResponseModel.TruckType>?) {
        var stringToShow = ""
        truckTypes?.forEach {
            if (it?.selected == true) {
                stringToShow = stringToShow + it?.title
            }
        }
        requireView().findViewById<TextInputEditText>(R.id.etCarType).setText(stringToShow)
    }

    /**
     * Adds each selected title followed by ", " and then cuts the final two characters. Example: A
     * and B give "A, B, ", then "A, B". No selection gives an empty string.
     */
    private fun generateStringForLoading(loadingUnloadingType: ArrayList<VehicleResponseModel.LoadingUnloadingType>?): String {
        var stringToShow = ""
        loadingUnloadingType?.forEach {
            if (it?.selected == true) {
                stringToShow = "$stringToShow${it.title}, "
            }
        }
        // Only an empty string is shorter than 2 here, since any selection adds at least ", ".
        return if (stringToShow.length  < 2) {
            stringToShow
        } else {
            stringToShow.substring(0, stringToShow.length - 2)
        }
    }

    /**
     * Hides the host activity's progress. The cast to BaseActivity throws if the fragment sits in
     * another kind of activity.
     */
    override fun handleFailureData(failure: Failure?) {
        (requireActivity() as BaseActivity).hideProgress()

        // A VehicleResponseModel delivered through the failure path is passed to the base handler
        // and then rendered like normal vehicle data.
        if (failure is VehicleResponseModel) {
            super.handleFailureData(failure)

            handleVehicleData(failure)
        } else {
            requireView().findViewById<LinearLayout>(R.id.container).visible()
        }

        // The server codes for a vehicle or trailer held by another user turn into a dialog
        // offering a request. Its confirmation reaches doOnDialogClick as type 2 or 3.
        if (failure is Failure.ServerErrorWithDescription) {
            if (failure.code == Constants.REQUEST_VEHICLE_CODE) {
                showDialog(
                    failure.title.toString(),
                    failure.message.toString(),
                    getString(R.string.request),
                    getString(R.string.cancel),
                    true,
                    DIALOG_REQUEST_VEHICLE_TYPE
                )
            } else if (failure.code == Constants.REQUEST_TRAILER_CODE) {
                showDialog(
                    failure.title.toString(),
                    failure.message.toString(),
                    getString(R.string.request),
                    getString(R.string.cancel),
                    true,
                    DIALOG_REQUEST_TRAILER_TYPE
                )
            } else {
                super.handleFailureData(failure)
            }
        } else {
            super.handleFailureData(failure)
        }
    }

    /**
     * Only RESULT_OK results are handled. A cancelled picker or selector leaves the form and the
     * model unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == RESULT_LOAD_VEHICLE_IMG) {
                loadImageFromGallery(vehicleGlideEncoder, data)
            } else if (requestCode == RESULT_LOAD_TRAILER_IMG) {
                loadImageFromGallery(trailerGlideEncoder, data)
            } else if (requestCode == Constants.LOADING_MULTISELECT_REQUEST) {

                val result = data?.getParcelableArrayListExtra<VehicleResponseModel.LoadingUnloadingType>(Constants.LOADING_UNLOADING_MULTISELECT_EXTRA)

                // Replaces the list on the current vehicle value in place, without posting a new
                // value, so observers are not notified. patchVehicle later reads the replaced
                // list. A missing extra sets it to null.
                vehicleViewModel.vehicleLiveData.value?.loadingTypes =
                    result

                requireView().findViewById<TextInputEditText>(R.id.etLoadingType)
                    .setText(generateStringForLoading(result))
            } else if (requestCode == Constants.UNLOADING_MULTISELECT_REQUEST) {
                val result = data?.getParcelableArrayListExtra<VehicleResponseModel.LoadingUnloadingType>(Constants.LOADING_UNLOADING_MULTISELECT_EXTRA)

                vehicleViewModel.vehicleLiveData.value?.unloadingTypes =
                    result

                requireView().findViewById<TextInputEditText>(R.id.etUnloadingType)
                    .setText(generateStringForLoading(result))
            } else if (requestCode == Constants.CAR_TYPE_SELECT_REQUEST) {
                val result = data?.getParcelableArrayListExtra<VehicleResponseModel.TruckType>(Constants.CAR_TYPE_SELECT_EXTRA)

                // A missing extra makes the truck types null, which clears the text and leaves
                // truckType out of the next patch.
                vehicleViewModel.vehicleLiveData.value?.truckTypes = result
                setCarTypeText(result)
            }
        }
    }

    /**
     * With no data or no URI nothing happens. An image failing imageHaveValidSize only shows the
     * photo rules dialog and leaves the current photo in place.
     */
    private fun loadImageFromGallery(glideEncodeLoadingUtil: GlideEncodeLoadingUtil, data: Intent?) {
        try {
            data?.data?.apply {
                if (!glideEncodeLoadingUtil.imageHaveValidSize(
                        this
                    )
                ) {
                    showDialog(
                        getString(R.string.photo_rules_title),
                        getString(R.string.photo_rules_body),
                        getString(R.string.continue_text)
                    )
                } else {
                    // Only a trailer photo opens the trailer photo block.
                    if (glideEncodeLoadingUtil === trailerGlideEncoder) {
                        requireView().findViewById<TextView>(R.id.loadTrailerImage).gone()
                        requireView().findViewById<RelativeLayout>(R.id.trailerPhotoBlock).visible()
                    }
                    // Loads the picked URI as a string through the same listener, so the save
                    // button is re-evaluated once the image is ready.
                    glideEncodeLoadingUtil.startLoading(
                        this.toString(),
                        glideLoadingListener
                    )
                }
            }
        } catch (e: FileNotFoundException) {
            // A FileNotFoundException from inside the try is only printed. The pick is dropped
            // without a message to the user.
            e.printStackTrace()
        }
    }
}
