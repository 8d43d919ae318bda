/*
 * Shows the truck types passed in an intent extra and returns the choice to the caller. When a row
 * is tapped, the adapter has already marked it selected. The whole list is then sent back as the
 * result under the same extra key, and the screen closes.
 */
package welvetec.com.uk.feature.main.vehicle.cartype

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.recyclerview.widget.RecyclerView

import welvetec.com.uk.R
import welvetec.com.uk.core.base.BaseActivity
import welvetec.com.uk.model.remote.rest.model.response.VehicleResponseModel

class CarTypeSelectionActivity : BaseActivity() {

    private lateinit var carTypeSelectAdapter: CarTypeSelectAdapter

    override fun obtainLayoutResId() = R.layout.activity_car_type

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initToolbar()
        // The same key is used for the input list and for the result, so the caller reads back the
        // list it sent.
        val dataList = intent.getParcelableArrayListExtra<VehicleResponseModel.TruckType>("car type select extra")

        carTypeSelectAdapter = CarTypeSelectAdapter()
        carTypeSelectAdapter.replace(dataList)
        findViewById<RecyclerView>(R.id.selectRecycler).apply {
            adapter = carTypeSelectAdapter
            setHasFixedSize(true)
        }
        // The result carries the full list rather than the tapped item, so the caller finds the
        // choice by its selected flag.
        carTypeSelectAdapter.setOnItemClickListener = { truckType ->
            val output = Intent()
            output.putExtra("car type select extra", carTypeSelectAdapter.items() as ArrayList<VehicleResponseModel.TruckType>)
            setResult(Activity.RESULT_OK, output)
            finish()
        }
    }

    /**
     * The toolbar shows the vehicle type title and a close icon in place of the back arrow.
     */
    override fun initToolbar() {
        super.initToolbar()
        supportActionBar?.title = getString(R.string.vehicle_type)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_close)
    }

}
