/*
 * Reads a list of loading/unloading types and a title from the launching intent, shows the list
 * with the multiselect adapter, and on save returns that same list with its selected flags edited.
 * Input and result use the same extra key, so the caller reads the result under the key it sent.
 */
package welvetec.com.uk.feature.main.vehicle.loadingunloading

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import welvetec.com.uk.R
import welvetec.com.uk.core.base.BaseActivity
import welvetec.com.uk.model.remote.rest.model.response.VehicleResponseModel
import welvetec.com.uk.util.extensions.setAvailable
import welvetec.com.uk.util.extensions.setClickListener
import kotlinx.android.synthetic.main.activity_vehicle_loading_unloading.*

class VehicleLoadingUnloadingSelectActivity : BaseActivity() {

    override fun obtainLayoutResId() = R.layout.activity_vehicle_loading_unloading

    private lateinit var vehicleLoadingUnloadingMultiselectAdapter: VehicleLoadingUnloadingMultiselectAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initToolbar()
        // The caller must supply this list, since the adapter's items property does not accept
        // null.
        val items = intent.getParcelableArrayListExtra<VehicleResponseModel.LoadingUnloadingType>("loading unloading multiselect extra")
        vehicleLoadingUnloadingMultiselectAdapter = VehicleLoadingUnloadingMultiselectAdapter().apply {
           this.items = items
        }
        multiselectRecycler.apply {
            adapter = vehicleLoadingUnloadingMultiselectAdapter
            setHasFixedSize(true)
        }
        btSaveChanges.setAvailable(true)
        btSaveChanges.setClickListener {
            val intent = Intent().apply {
                // These are the same objects the checkboxes changed, so the returned list carries
                // the user's selections.
                putExtra("loading unloading multiselect extra", vehicleLoadingUnloadingMultiselectAdapter.items)
            }
            setResult(Activity.RESULT_OK, intent)
            finish()
        }

    }

    override fun initToolbar() {
        super.initToolbar()
        // The screen title comes from a second extra, and the up indicator shows a close icon
        // instead of the usual arrow.
        supportActionBar?.title = intent.getStringExtra("loading unloading multiselect title")
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_close)
    }
}
