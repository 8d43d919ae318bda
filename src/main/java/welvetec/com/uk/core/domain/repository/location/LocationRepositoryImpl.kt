/*
 * Implements LocationRepository by handing the request, unchanged, to
 * NetworkRepository.syncCoordinates, whose return type must fit Either<Failure, Any>.
 */
package welvetec.com.uk.core.domain.repository.location

import welvetec.com.uk.model.remote.NetworkRepository
import welvetec.com.uk.model.remote.rest.model.request.SyncCoordinatesRequestModel

class LocationRepositoryImpl(private val networkRepository: NetworkRepository) : LocationRepository {
    override suspend fun syncLocation(syncCoordinatesRequestModel: SyncCoordinatesRequestModel) = networkRepository.syncCoordinates(syncCoordinatesRequestModel)
}
