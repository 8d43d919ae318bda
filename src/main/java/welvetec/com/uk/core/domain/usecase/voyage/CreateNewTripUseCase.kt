/*
 * Creates a trip by forwarding a CreateNewTripRequestModel to VoyageRepository.createNewTrip,
 * whereas the continue and finish steps here go through MainRepository.
 */
package welvetec.com.uk.core.domain.usecase.voyage

import welvetec.com.uk.core.domain.repository.voyagebyid.VoyageRepository
import welvetec.com.uk.core.functional.Either
import welvetec.com.uk.core.interactor.UseCase
import welvetec.com.uk.model.remote.rest.Failure
import welvetec.com.uk.model.remote.rest.model.request.CreateNewTripRequestModel
import welvetec.com.uk.model.remote.rest.model.response.CurrentTripResponseModel

class CreateNewTripUseCase(
    private val voyageRepository: VoyageRepository
) : UseCase<CurrentTripResponseModel, CreateNewTripRequestModel>() {

    /**
     * Returns the repository's Either unchanged: either a Failure or a CurrentTripResponseModel
     * for the new trip.
     */
    override suspend fun run(params: CreateNewTripRequestModel): Either<Failure, CurrentTripResponseModel> {
        return voyageRepository.createNewTrip(params)
    }
}
