/*
 * Finishes a voyage by passing a FinishVoyageRequest to MainRepository.finishVoyage.
 */
package welvetec.com.uk.core.domain.usecase.voyage

import welvetec.com.uk.core.domain.repository.login.MainRepository
import welvetec.com.uk.core.functional.Either
import welvetec.com.uk.core.interactor.UseCase
import welvetec.com.uk.model.remote.rest.Failure
import welvetec.com.uk.model.remote.rest.model.request.FinishVoyageRequest
import welvetec.com.uk.model.remote.rest.model.response.CurrentTripResponseModel

class FinishVoyageUseCase(
    private val mainRepository: MainRepository
) : UseCase<CurrentTripResponseModel, FinishVoyageRequest>() {

    /**
     * No check is made on the request here, and the repository's Failure or
     * CurrentTripResponseModel is returned as is, so the caller must handle both branches.
     */
    override suspend fun run(params: FinishVoyageRequest): Either<Failure, CurrentTripResponseModel> {
        return mainRepository.finishVoyage(params)
    }
}
