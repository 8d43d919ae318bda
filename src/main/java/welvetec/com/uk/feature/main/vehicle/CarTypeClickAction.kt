/*
 * Opens the car type picker when its view is clicked. The truck types of the held vehicle model go
 * into the intent as a parcelable list. The fragment, not its activity, starts the picker, so the
 * result comes back to the fragment.
 */
package welvetec.com.uk.feature.main.vehicle

import android.content.Intent
import android.os.Bundle
import android.view.View
import welvetec.com.uk.feature.main.vehicle.cartype.CarTypeSelectionActivity
import welvetec.com.uk.model.remote.rest.model.response.VehicleResponseModel
import welvetec.com.uk.util.Constants

internal class CarTypeClickAction(
    private val model: VehicleResponseModel,
    private val fragment: VehicleFragment
) : (View) -> Unit {

    override fun invoke(view: View) {
        val intent = Intent(fragment.context, CarTypeSelectionActivity::class.java)
        val bundle = Bundle()
        bundle.putParcelableArrayList(Constants.CAR_TYPE_SELECT_EXTRA, model.truckTypes)
        intent.putExtras(bundle)
        // request code of the car type selection
        fragment.startActivityForResult(intent, Constants.CAR_TYPE_SELECT_REQUEST)
    }
}
