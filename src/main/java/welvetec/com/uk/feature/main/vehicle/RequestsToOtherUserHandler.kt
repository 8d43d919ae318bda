/*
 * Hands the nullable result of requests to another user straight to the fragment's handler, null
 * included.
 */
package welvetec.com.uk.feature.main.vehicle

internal class RequestsToOtherUserHandler(
    private val fragment: VehicleFragment
) : (Boolean?) -> Unit {

    override fun invoke(result: Boolean?) {
        fragment.handleRequestsToOtherUser(result)
    }
}
