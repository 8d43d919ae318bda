/*
 * Lists the time slots of a ScheduleResponseModel passed in the "extras" extra, leaving out slots
 * with status TIME_NOT_AVAILABLE, and returns the chosen Schedule to the caller as RESULT_OK under
 * "extras". A free slot returns at once; a busy one first shows a confirmation dialog, remembering
 * the slot in selectedSchedule so doOnDialogClick can return it.
 */
package welvetec.com.uk.feature.terminaltime

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import welvetec.com.uk.R
import welvetec.com.uk.core.base.BaseActivity
import welvetec.com.uk.model.remote.rest.model.response.Schedule
import welvetec.com.uk.model.remote.rest.model.response.ScheduleResponseModel
import welvetec.com.uk.util.Constants
import kotlinx.android.synthetic.main.activity_recycler_content.*

class TerminalTimeActivity : BaseActivity() {

    var adapter: TimeAdapter = TimeAdapter()
    // Set only just before the busy-slot dialog is shown; reading it earlier throws, since it is
    // lateinit.
    lateinit var selectedSchedule: Schedule
    lateinit var date: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initToolbar()
        val scheduleResponseModel: ScheduleResponseModel = intent.getSerializableExtra("extras") as ScheduleResponseModel
        initAdapter(scheduleResponseModel.schedule)
        // Read after the adapter is set up, which works because date is only used once a row is
        // clicked.
        date = intent.getStringExtra("date")
    }

    private fun initAdapter(scheduleList: ArrayList<Schedule>) {
        val newList = ArrayList<Schedule>()
        for (schedule: Schedule in scheduleList) {
            if (schedule.status != Constants.TIME_NOT_AVAILABLE) newList.add(schedule)
        }
        adapter.replace(newList)
        rvItems.layoutManager = LinearLayoutManager(this)
        rvItems.setHasFixedSize(true)
        rvItems.adapter = adapter
        adapter.setOnItemClickListener = {
            when (it.status) {
                Constants.TIME_AVAILABLE -> finishWithResult(it)
                Constants.TIME_AVAILABLE_BUT_BUSY -> {
                    selectedSchedule = it
                    showDialog(getString(R.string.all_place, it.startTime, it.endTime, date),
                        getString(R.string.all_places_booked), getString(R.string.choose), getString(R.string.cancel), true)
                }
            }
        }
        hideProgress()
    }

    override fun doOnDialogClick(dialogType: Int) {
        // Vehicle and trailer type dialogs go to the base class; any other dialog click here is
        // taken as choosing the busy slot.
        if (dialogType != Constants.DIALOG_REQUEST_VEHICLE_TYPE && dialogType != Constants.DIALOG_REQUEST_TRAILER_TYPE) finishWithResult(selectedSchedule)
        else super.doOnDialogClick(dialogType)
    }

    private fun finishWithResult(schedule: Schedule) {
        val intent = Intent()
        intent.putExtra("extras", schedule)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun initToolbar() {
        super.initToolbar()
        supportActionBar?.title = getString(R.string.time_come)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_close)
    }

    override fun obtainLayoutResId() = R.layout.activity_recycler_content
}
