/*
 * Defines a single suspending call that syncs coordinates and yields either a Failure or a success
 * typed only as Any.
 */
package welvetec.com.uk.core.domain.repository.location

import welvetec.com.uk.core.functional.Either
import welvetec.com.uk.model.remote.rest.Failure
import welvetec.com.uk.model.remote.rest.model.request.SyncCoordinatesRequestModel

interface LocationRepository {
    suspend fun syncLocation(syncCoordinatesRequestModel: SyncCoordinatesRequestModel): Either<Failure, Any>
}
