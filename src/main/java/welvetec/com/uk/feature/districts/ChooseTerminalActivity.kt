/*
 * Shows the terminals of one district in a list and, when one is tapped, opens either the
 * unloading screen or the voyage creation screen, depending on the mode passed in the launching
 * intent. onCreate reads the district and mode, subscribes to the view model's terminal list and
 * failure streams, then requests the list. handleTerminalList fills the adapter and installs a
 * click handler for that mode. If a launched screen returns RESULT_OK, this screen passes
 * RESULT_OK back to its own caller and closes.
 */
package welvetec.com.uk.feature.districts

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.koin.androidx.viewmodel.ext.android.viewModel
import welvetec.com.uk.R
import welvetec.com.uk.core.base.BaseActivity
import welvetec.com.uk.core.domain.viewmodel.VoyageViewModel
import welvetec.com.uk.feature.districts.adapters.TerminalAdapter
import welvetec.com.uk.feature.voyagebyid.VoyageUnloadActivity
import welvetec.com.uk.model.remote.rest.Failure
import welvetec.com.uk.model.remote.rest.model.response.CurrentTripResponseModel
import welvetec.com.uk.model.remote.rest.model.response.EndPointResponseModel
import welvetec.com.uk.model.remote.rest.model.response.Item
import welvetec.com.uk.model.remote.rest.model.response.TerminalsByDistrictResponse
import welvetec.com.uk.util.extensions.failure
import welvetec.com.uk.util.extensions.observe

class ChooseTerminalActivity : BaseActivity() {

    private val viewModel: VoyageViewModel by viewModel()
    var adapter = TerminalAdapter()
    /**
     * Assigned in onCreate only when the extra is "unloading" or "all"; handleTerminalList reads
     * it, so it must be set before a list arrives.
     */
    lateinit var typeOfTerminal: String
    lateinit var district: String
    /**
     * Assigned only in unloading mode, from the "trip" extra; openUnloadingActivity writes the
     * chosen terminal into it before forwarding it.
     */
    lateinit var currentTrip: CurrentTripResponseModel
    override fun obtainLayoutResId() = R.layout.activity_recycler_content

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        district = intent.getStringExtra("district")!!
        initToolbar()
        // Both observers are registered before the request is sent, and each one hides the
        // progress indicator shown below.
        observe(viewModel.terminalByDistrictLiveData, ::handleTerminalList)
        failure(viewModel.failure, ::handleFailureData)
        showProgress()
        when (intent.getStringExtra("typeOfTerminal")) {
            "unloading" -> {
                typeOfTerminal = "unloading"
                viewModel.getTerminalByDistrict(typeOfTerminal, district, "0")
                currentTrip = intent.getSerializableExtra("trip") as CurrentTripResponseModel

            }
            "all" -> {
                typeOfTerminal = "all"
                viewModel.getTerminalByDistrict(typeOfTerminal, district, "0")
            }
        }
    }

    private fun handleTerminalList(terminalList: TerminalsByDistrictResponse?) {
        // The response is asserted non-null, and its items replace the adapter's contents; the
        // list setup below runs again on every emission.
        adapter.replace(terminalList!!.items)
        val rv = findViewById<RecyclerView>(R.id.rvItems)
        rv.layoutManager = LinearLayoutManager(this)
        rv.setHasFixedSize(true)
        rv.adapter = adapter
        when (typeOfTerminal) {
            "unloading" -> {
                // The click handler is replaced whenever a list arrives, so it always follows the
                // current mode.
                adapter.setOnItemClickListener = { item: Item ->
                    if (item.loadingInfo?.secure == true) {
                        if (viewModel.isUserVerified()) {
                            openUnloadingActivity(item)
                        } else {
                            showDialog(getString(R.string.this_terminal_need_verification),
                                    getString(R.string.need_profile_data),
                                    getString(R.string.understand))
                        }
                    } else {
                        openUnloadingActivity(item)
                    }
                }
            }
            "all" -> {
                adapter.setOnItemClickListener = { item: Item ->
                    if (item.loadingInfo?.secure == true) {
                        if (viewModel.isUserVerified()) {
                            openVoyageActivity(item.id,item.type)
                        } else {
                            showDialog(getString(R.string.this_terminal_need_verification),
                                    getString(R.string.need_profile_data),
                                    getString(R.string.understand))
                        }
                    } else {
                        openVoyageActivity(item.id,item.type)
                    }
                }
            }
        }
        hideProgress()
    }

    private fun openUnloadingActivity(item: Item) {
        val intent = Intent(this, VoyageUnloadActivity::class.java)
        val args = Bundle()
        args.putString("next", "continue")
        // Both weights are forwarded from this screen's own intent and default to 0 when absent.
        args.putInt("carweight", getIntent().getIntExtra("carweight", 0))
        args.putInt("nettoweight", getIntent().getIntExtra("nettoweight", 0))
        // Changes the shared currentTrip in place; if its order is null, no end point is set, but
        // the trip is still sent.
        currentTrip.order?.endPoint = EndPointResponseModel(terminalName = item.name, address = item.address, terminalId = item.id)
        args.putSerializable("extras", currentTrip)
        intent.putExtras(args)
        // Request code 0 is the code onActivityResult checks for.
        startActivityForResult(intent, 0)
    }

    private fun openVoyageActivity(terminalId: Int, type:String) {
        val intent = Intent(this, CreateVoyageActivity::class.java)
        val args = Bundle()
        // The terminal's type is sent as a string under the "extras" key.
        args.putString("extras", type)
        args.putInt("terminal_id", terminalId)
        intent.putExtras(args)
        startActivityForResult(intent, 0)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other result, such as a cancel, keeps this screen open so that another terminal can
        // be chosen.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun initToolbar() {
        super.initToolbar()
        supportActionBar?.title = district
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_back)
    }

    override fun handleFailureData(it: Failure?) {
        super.handleFailureData(it)
        // Hides the progress indicator shown in onCreate once the base failure handling has run.
        hideProgress()
    }
}
