/*
 * Takes a TripsTypeRequestModel and forwards it to VoyageRepository.getUnloadByVoyageId, returning
 * its Either unchanged.
 */
package welvetec.com.uk.core.domain.usecase.voyage

import welvetec.com.uk.core.domain.repository.voyagebyid.VoyageRepository
import welvetec.com.uk.core.functional.Either
import welvetec.com.uk.core.interactor.UseCase
import welvetec.com.uk.model.remote.rest.Failure
import welvetec.com.uk.model.remote.rest.model.request.TripsTypeRequestModel
import welvetec.com.uk.model.remote.rest.model.response.CurrentTripResponseModel

class GetTripsTypeUseCase(
    private val voyageRepository: VoyageRepository
) : UseCase<CurrentTripResponseModel, TripsTypeRequestModel>() {

    /**
     * The whole request object is passed to getUnloadByVoyageId, and the result is a
     * CurrentTripResponseModel or a Failure, the same types the trip use cases return.
     */
    override suspend fun run(params: TripsTypeRequestModel): Either<Failure, CurrentTripResponseModel> {
        return voyageRepository.getUnloadByVoyageId(params)
    }
}
