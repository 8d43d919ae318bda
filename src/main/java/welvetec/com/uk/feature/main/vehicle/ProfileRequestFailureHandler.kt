/*
 * Routes a failed profile request to the fragment's handleFailureData, the same handler that
 * vehicle failures use.
 */
package welvetec.com.uk.feature.main.vehicle

import welvetec.com.uk.model.remote.rest.Failure

internal class ProfileRequestFailureHandler(
    private val fragment: VehicleFragment
) : (Failure) -> Unit {

    override fun invoke(failure: Failure) {
        fragment.handleFailureData(failure)
    }
}
