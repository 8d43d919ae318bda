/*
 * Collects the net weight for a trip and then either finishes the voyage or passes the weight on
 * to the next screen. The trip object and a loadingType string come from the intent, and
 * loadingType decides the title, texts and button actions: "unloading" finishes the voyage, while
 * "loading" either opens VoyageUnloadActivity for a connected trip or offers both finishing and a
 * jump to DistrictActivity. Every action first passes checkWeightForValid. Finishing sends a
 * FinishVoyageRequest through MainViewModel, and its LiveData result lands in handleFinishVoyage.
 */
package welvetec.com.uk.feature.voyagefinish

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import welvetec.com.uk.R
import welvetec.com.uk.core.base.BaseActivity
import welvetec.com.uk.core.domain.viewmodel.MainViewModel
import welvetec.com.uk.feature.districts.DistrictActivity
import welvetec.com.uk.feature.main.MainActivity
import welvetec.com.uk.feature.voyagebyid.VoyageUnloadActivity
import welvetec.com.uk.model.remote.rest.model.request.FinishVoyageRequest
import welvetec.com.uk.model.remote.rest.model.response.CurrentTripResponseModel
import welvetec.com.uk.util.ValuesValidationUtil
import welvetec.com.uk.util.extensions.gone
import welvetec.com.uk.util.extensions.observe
import welvetec.com.uk.util.extensions.failure
import welvetec.com.uk.util.extensions.openActivityWithClearStack
import welvetec.com.uk.util.extensions.setAvailable
import welvetec.com.uk.util.extensions.setClickListener
import kotlinx.android.synthetic.main.activity_finish_voyage_add_weight.*
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Asks for the net weight on loading or unloading, then finishes the voyage
 * or moves on to the unloading step.
 */
class FinishVoyageAddWeightActivity : BaseActivity() {

    override fun obtainLayoutResId() = R.layout.activity_finish_voyage_add_weight

    /**
     * Koin-provided view model; onCreate subscribes to its finishVoyageLiveData and failure
     * streams.
     */
    private val viewModel by viewModel<MainViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Slides in from the left on entry; onBackPressed plays the mirrored right-hand animation
        // on exit.
        overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left)
        initToolbar()
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_back)

        // Callers must put a CurrentTripResponseModel under "extras", or this cast throws.
        val model =
            intent.getSerializableExtra("extras") as CurrentTripResponseModel
        val loadingType = intent.extras?.getString("loadingType")

        // Any other loadingType value, including null, leaves the layout defaults in place with no
        // click handlers attached.
        when (loadingType) {
            "unloading" -> {
                supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_close)
                supportActionBar?.title = getString(R.string.weight_on_unload)
                tvDescription.text = "Укажите вес Нетто из ТТН на выгрузке"
                textInputLayout.hint = getString(R.string.add_netto_weight_unload)
                btNext.text = getString(R.string.finish_voyage)
                btNext.setClickListener {
                    // An invalid weight stops here, so no progress indicator or request is
                    // started.
                    if (checkWeightForValid()) {
                        showProgress()
                        finishVoyage()
                    }
                }
                btGoToUnload.gone()

            }
            "loading" -> {
                supportActionBar?.title = getString(R.string.weight_on_load)
                tvDescription.text = "Укажите вес Нетто из ТТН на погрузке"
                textInputLayout.hint = getString(R.string.add_netto_weight_load)
                // isConnected is nullable, so null takes the else branch just as false does.
                if (model.isConnected == true) {
                    btNext.text = getString(R.string.go_to_unload)
                    btGoToUnload.gone()
                    btNext.setClickListener {
                        if (checkWeightForValid()) {
                            val intent = Intent(this, VoyageUnloadActivity::class.java)
                            val bundle = Bundle()
                            // toInt runs only after validation has passed; text that is not a
                            // valid Int would throw NumberFormatException.
                            bundle.putInt("carweight", etWeight.text.toString().toInt())
                            bundle.putString("next", "continue")
                            bundle.putSerializable("extras", model)
                            intent.putExtras(bundle)
                            startActivityForResult(intent, 0)
                        }
                    }
                } else {
                    btNext.text = getString(R.string.finish_voyage)
                    btNext.setClickListener {
                        if (checkWeightForValid()) {
                            showProgress()
                            finishVoyage()
                        }
                    }
                    btGoToUnload.text = getString(R.string.go_to_unloading)
                    btGoToUnload.setClickListener {
                        if (checkWeightForValid()) {
                            val intent = Intent(this, DistrictActivity::class.java)
                            val bundle = Bundle()
                            bundle.putInt("carweight", etWeight.text.toString().toInt())
                            bundle.putString("typeOfTerminal", "unloading")
                            // DistrictActivity reads the trip under "trip", while
                            // VoyageUnloadActivity reads it under "extras". Keep each key matched
                            // to its target screen.
                            bundle.putSerializable("trip", model)
                            intent.putExtras(bundle)
                            startActivityForResult(intent, 0)
                        }
                    }
                }
            }

        }


        // A successful finish goes to handleFinishVoyage, and errors from the view model go to
        // handleFailureData.
        with(viewModel) {
            observe(finishVoyageLiveData, ::handleFinishVoyage)
            failure(failure, ::handleFailureData)
        }

        // The field starts empty, so the main button starts unavailable until the watcher below
        // enables it.
        btNext.setAvailable(false)
        // Buttons become available once more than one character is entered
        etWeight.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                // Length counts characters, not value: "5" keeps the buttons off and "50" turns
                // them on. The stroke colour changes with the enabled state of btGoToUnload.
                if (editable!!.length > 1) {
                    btNext.setAvailable(true)
                    btGoToUnload.isEnabled = true
                    btGoToUnload.setStrokeColorResource(R.color.btn_stroke_color)
                } else {
                    btNext.setAvailable(false)
                    btGoToUnload.isEnabled = false
                    btGoToUnload.setStrokeColorResource(R.color.black_alpha_40)
                }
                // Clears any error shown by the validator as soon as the user edits the text.
                textInputLayout.error = null
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        })
    }

    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right)
    }

    /**
     * Each action button calls this before reading etWeight, and both the field and its layout are
     * passed to the validator.
     */
    private fun checkWeightForValid(): Boolean {
        return ValuesValidationUtil.validateWeight(etWeight, textInputLayout)
    }

    /**
     * Sends the user's coordinates together with the parsed net weight in a single request to the
     * view model.
     */
    private fun finishVoyage() {
        val userLatLongs = getUserLatLong()
        val weight: Int = etWeight.text.toString().toInt()
        viewModel.finishVoyage(
            FinishVoyageRequest(
                coordinates = userLatLongs,
                nettoWeight = weight
            )
        )
    }

    /**
     * Hides the progress indicator started by the button handler, then opens MainActivity with a
     * cleared back stack. onBackPressed then closes this screen with the right-slide animation,
     * and the returned trip model is not read.
     */
    private fun handleFinishVoyage(model: CurrentTripResponseModel) {
        hideProgress()
        openActivityWithClearStack(MainActivity::class.java)
        onBackPressed()
    }
}
