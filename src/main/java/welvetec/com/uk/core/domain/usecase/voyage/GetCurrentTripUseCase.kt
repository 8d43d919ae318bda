/*
 * Fetches the current trip by calling MainRepository.getCurrentTrip with no arguments.
 */
package welvetec.com.uk.core.domain.usecase.voyage

import welvetec.com.uk.core.domain.repository.login.MainRepository
import welvetec.com.uk.core.functional.Either
import welvetec.com.uk.core.interactor.UseCase
import welvetec.com.uk.model.remote.rest.Failure
import welvetec.com.uk.model.remote.rest.model.response.CurrentTripResponseModel

class GetCurrentTripUseCase(
    private val mainRepository: MainRepository
) : UseCase<CurrentTripResponseModel, UseCase.None>() {

    /**
     * The None argument is ignored, and the Either of Failure or CurrentTripResponseModel is
     * returned unchanged.
     */
    override suspend fun run(params: None): Either<Failure, CurrentTripResponseModel> {
        return mainRepository.getCurrentTrip()
    }
}
