/*
 * Routes a failed vehicle request to the fragment's handleFailureData, which profile failures also
 * use.
 */
package welvetec.com.uk.feature.main.vehicle

import welvetec.com.uk.model.remote.rest.Failure

internal class VehicleRequestFailureHandler(
    private val fragment: VehicleFragment
) : (Failure) -> Unit {

    override fun invoke(failure: Failure) {
        fragment.handleFailureData(failure)
    }
}
