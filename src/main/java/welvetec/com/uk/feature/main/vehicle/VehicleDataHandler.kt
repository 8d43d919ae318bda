/*
 * Forwards a loaded vehicle response straight to the fragment's handleVehicleData, holding only
 * the fragment reference.
 */
package welvetec.com.uk.feature.main.vehicle

import welvetec.com.uk.model.remote.rest.model.response.VehicleResponseModel

internal class VehicleDataHandler(
    private val fragment: VehicleFragment
) : (VehicleResponseModel) -> Unit {

    override fun invoke(model: VehicleResponseModel) {
        fragment.handleVehicleData(model)
    }
}
