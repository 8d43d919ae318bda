/*
 * Builds a trip from several sources. The terminal id and type arrive as extras, and the vehicle
 * numbers come prefilled from VoyageViewModel. The cargo type and the arrival slot come back from
 * CargoTypeActivity and TerminalTimeActivity through onActivityResult. The date comes from a
 * picker, and choosing it also loads that day's terminal schedule. The slot screen opens only once
 * a schedule has loaded, and every schedule reply clears the slot chosen before. createTrip checks
 * the whole form and then sends the request; the new-trip reply closes the screen with RESULT_OK.
 */
package welvetec.com.uk.feature.districts

import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import java.text.SimpleDateFormat
import java.util.Calendar
import welvetec.com.uk.R
import welvetec.com.uk.core.base.BaseActivity
import welvetec.com.uk.core.domain.viewmodel.VoyageViewModel
import welvetec.com.uk.feature.terminaltime.TerminalTimeActivity
import welvetec.com.uk.model.remote.rest.Failure
import welvetec.com.uk.model.remote.rest.model.request.CreateNewTripRequestModel
import welvetec.com.uk.model.remote.rest.model.response.CargoTypeResponseModel
import welvetec.com.uk.model.remote.rest.model.response.CurrentTripResponseModel
import welvetec.com.uk.model.remote.rest.model.response.Schedule
import welvetec.com.uk.model.remote.rest.model.response.ScheduleResponseModel
import welvetec.com.uk.util.ValuesValidationUtil
import welvetec.com.uk.util.extensions.clear
import welvetec.com.uk.util.extensions.failure
import welvetec.com.uk.util.extensions.observe
import welvetec.com.uk.util.extensions.setClickListener
import kotlinx.android.synthetic.main.activity_create_voyage.*
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * A trip without an order, to the terminal chosen in ChooseTerminalActivity: cargo type, arrival
 * slot, weight, contract and vehicle numbers go to VoyageViewModel.createNewTrip, and RESULT_OK
 * goes back along the chain of screens.
 */
class CreateVoyageActivity : BaseActivity() {

    private val viewModel: VoyageViewModel by viewModel()
    /**
     * The starter must put an "extras" string; without it the !! in onCreate throws before the
     * screen appears.
     */
    private lateinit var typeOfTerminal: String
    /**
     * This is 0 when the "terminal_id" extra is missing. The same value goes to the schedule
     * lookup and to the request's storage field.
     */
    private var terminalId = 0
    private var cargoType: CargoTypeResponseModel? = null
    /**
     * Null until a schedule loads for the chosen date, and null again after a day off. The time
     * area uses it to choose between the explanation dialog and the slot screen.
     */
    private var scheduleResponseModel: ScheduleResponseModel? = null
    /**
     * Holds the chosen date text, a space and the slot's startTime. It is null until a slot is
     * picked and becomes null again whenever a new schedule reply arrives.
     */
    private var estimatedTime: String? = null
    private lateinit var datePickerDialog: DatePickerDialog

    override fun obtainLayoutResId() = R.layout.activity_create_voyage

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        typeOfTerminal = intent.getStringExtra("extras")!!
        terminalId = intent.getIntExtra("terminal_id", 0)
        initToolbar()

        with(viewModel) {
            observe(terminalScheduleLiveData, ::handleTerminalSchedule)
            observe(newTripLiveData, ::handleNewTrip)
            // Failures from this view model go to the handleFailureData override below, which also
            // hides the progress.
            failure(failure, ::handleFailureData)
        }

        etDataCarNumber.setText(viewModel.getVehicleNumber())
        etTrailerNumber.setText(viewModel.getTrailerNumber())

        // The picker gives a 0-based month, which Calendar.set also expects, so no adjustment is
        // needed. The schedule request reuses the dd.MM.yyyy text that was just shown, so the
        // server gets the same form the user sees.
        datePickerDialog = DatePickerDialog(this, { _, year, month, day ->
            val date = Calendar.getInstance().apply { set(year, month, day) }
            etData.setText(SimpleDateFormat("dd.MM.yyyy").format(date.time))
            showProgress()
            viewModel.getTerminalSchedule(terminalId, typeOfTerminal, etData.text.toString())
        }, Calendar.getInstance()[Calendar.YEAR], Calendar.getInstance()[Calendar.MONTH], Calendar.getInstance()[Calendar.DAY_OF_MONTH])
        // Using the current moment as the minimum blocks past days but keeps today selectable.
        datePickerDialog.datePicker.minDate = System.currentTimeMillis()

        cargoTypeClickArea.setClickListener {
            startActivityForResult(Intent(this, CargoTypeActivity::class.java), CARGO_TYPE_REQUEST)
        }
        dateClickArea.setClickListener { datePickerDialog.show() }
        timeClickArea.setClickListener {
            val schedule = scheduleResponseModel
            if (schedule == null) {
                showDialog(getString(R.string.choose_date), getString(R.string.we_can_not_load_time), getString(R.string.understand))
            } else {
                startActivityForResult(Intent(this, TerminalTimeActivity::class.java).apply {
                    putExtra("extras", schedule)
                    putExtra("date", etData.text.toString())
                }, TIME_REQUEST)
            }
        }
        btNext.setClickListener { createTrip() }
    }

    override fun initToolbar() {
        super.initToolbar()
        supportActionBar?.title = getString(R.string.arrival_data)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_back)
    }

    /**
     * Every field is checked, so each wrong one shows its error at once.
     */
    private fun createTrip() {
        // Each new check sits on the left of &&, so it runs even after an earlier check has
        // failed. For example, a bad weight still lets the contract and both plates show their own
        // errors.
        var isFormValid = ValuesValidationUtil.validateWeight(etWeight, tvWeight)
        isFormValid = ValuesValidationUtil.validateContract(etContract, tvContract) && isFormValid
        isFormValid = ValuesValidationUtil.validateGosNumber(etTrailerNumber, tvTrailerNumber, required = false) && isFormValid
        isFormValid = ValuesValidationUtil.validateGosNumber(etDataCarNumber, tvDataCarNumber) && isFormValid
        // These errors are set before the early returns below, so a missing cargo type and a
        // missing slot are flagged together with the field errors.
        tvCargoType.error = if (cargoType == null) getString(R.string.error_empty_field) else null
        tvTime.error = if (estimatedTime == null) getString(R.string.error_empty_field) else null
        val cargo = cargoType ?: return
        val time = estimatedTime ?: return
        if (!isFormValid) return

        showProgress()
        // toInt on the weight text relies on validateWeight having passed. The coordinates are 0,
        // 0 when no position is known.
        viewModel.createNewTrip(
            CreateNewTripRequestModel(
                cargoType = cargo.id.toInt(),
                contractNo = etContract.text.toString().trim(),
                coordinates = getUserLatLong(),
                estimatedTime = time,
                estimatedWeight = etWeight.text.toString().trim().toInt(),
                storage = terminalId,
                trailerRegNumber = etTrailerNumber.text.toString().trim(),
                truckRegNumber = etDataCarNumber.text.toString().trim(),
                type = typeOfTerminal
            )
        )
    }

    /**
     * A new date drops the slot chosen for the old one; on a day off the date goes as well.
     */
    private fun handleTerminalSchedule(schedule: ScheduleResponseModel?) {
        hideProgress()
        // The slot and schedule are cleared first, so a null reply also leaves no schedule, and
        // the time area then shows the cannot-load dialog.
        etTime.clear()
        estimatedTime = null
        scheduleResponseModel = null
        // On a day off the dialog names the rejected date, and the date field is emptied so a new
        // day has to be picked.
        if (schedule?.dayOff == true) {
            showDialog(getString(R.string.day_off, etData.text.toString()), getString(R.string.you_can_note_book_at_this_day), getString(R.string.understand))
            etData.clear()
        } else {
            scheduleResponseModel = schedule
        }
    }

    private fun handleNewTrip(trip: CurrentTripResponseModel?) {
        hideProgress()
        // The returned trip is not read; a reply alone is enough to close the screen with
        // RESULT_OK for the screens that opened it.
        setResult(RESULT_OK)
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled picker, or a result without data, keeps the earlier cargo type or slot.
        if (resultCode != RESULT_OK || data == null) return
        when (requestCode) {
            CARGO_TYPE_REQUEST -> {
                cargoType = data.getSerializableExtra("extras") as CargoTypeResponseModel
                etCargoType.setText(cargoType?.name)
                tvCargoType.error = null
            }
            TIME_REQUEST -> {
                val schedule = data.getSerializableExtra("extras") as Schedule
                // Only startTime is kept for the request, while the field shows the whole range:
                // with startTime 9 and endTime 10 it reads "9:00 - 10:00".
                estimatedTime = "${etData.text} ${schedule.startTime}"
                etTime.setText("${schedule.startTime}:00 - ${schedule.endTime}:00")
                tvTime.error = null
            }
        }
    }

    override fun handleFailureData(failure: Failure?) {
        super.handleFailureData(failure)
        // BaseActivity.handleFailureData only shows the dialog, so the progress shown for the
        // schedule or trip request is hidden here.
        hideProgress()
    }

    /**
     * Separate codes let onActivityResult tell the cargo picker's result from the slot picker's.
     */
    private companion object {
        const val CARGO_TYPE_REQUEST = 1
        const val TIME_REQUEST = 2
    }
}
