/*
 * Continues a voyage by handing a ContinueVoyageRequestModel to MainRepository.continueVoyage.
 */
package welvetec.com.uk.core.domain.usecase.voyage

import welvetec.com.uk.core.domain.repository.login.MainRepository
import welvetec.com.uk.core.functional.Either
import welvetec.com.uk.core.interactor.UseCase
import welvetec.com.uk.model.remote.rest.Failure
import welvetec.com.uk.model.remote.rest.model.request.ContinueVoyageRequestModel
import welvetec.com.uk.model.remote.rest.model.response.CurrentTripResponseModel

/**
 * The first type argument is the success type and the second is the run parameter, as the
 * signature of run shows.
 */
class ContinueVoyageUseCase(
    private val mainRepository: MainRepository
) : UseCase<CurrentTripResponseModel, ContinueVoyageRequestModel>() {

    /**
     * The request is forwarded unchanged, with no checks of its own.
     */
    override suspend fun run(params: ContinueVoyageRequestModel): Either<Failure, CurrentTripResponseModel> {
        return mainRepository.continueVoyage(params)
    }
}
