/*
 * Mirrors the loading type action for unloading types: the model's unloading types and a localized
 * title go to the shared multi-select screen.
 */
package welvetec.com.uk.feature.main.vehicle

import android.content.Intent
import android.os.Bundle
import android.view.View
import welvetec.com.uk.R
import welvetec.com.uk.feature.main.vehicle.loadingunloading.VehicleLoadingUnloadingSelectActivity
import welvetec.com.uk.model.remote.rest.model.response.VehicleResponseModel
import welvetec.com.uk.util.Constants

internal class UnloadingTypeClickAction(
    private val model: VehicleResponseModel,
    private val fragment: VehicleFragment
) : (View) -> Unit {

    override fun invoke(view: View) {
        val intent = Intent(fragment.context, VehicleLoadingUnloadingSelectActivity::class.java)
        val bundle = Bundle()
        bundle.putParcelableArrayList(Constants.LOADING_UNLOADING_MULTISELECT_EXTRA, model.unloadingTypes)
        // This uses the same screen and extra keys as loading types; only this title and the
        // unloading request code below tell the two apart.
        bundle.putString(Constants.LOADING_UNLOADING_MULTISELECT_TITLE, fragment.getString(R.string.unloading_type))
        intent.putExtras(bundle)
        // request code of the unloading type selection
        fragment.startActivityForResult(intent, Constants.UNLOADING_MULTISELECT_REQUEST)
    }
}
