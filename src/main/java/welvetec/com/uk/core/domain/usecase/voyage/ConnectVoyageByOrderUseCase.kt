/*
 * Calls MainRepository.connectVoyageToOrder with a single string and returns the resulting
 * CurrentTripResponseModel or Failure unchanged.
 */
package welvetec.com.uk.core.domain.usecase.voyage

import welvetec.com.uk.core.domain.repository.login.MainRepository
import welvetec.com.uk.core.functional.Either
import welvetec.com.uk.core.interactor.UseCase
import welvetec.com.uk.model.remote.rest.Failure
import welvetec.com.uk.model.remote.rest.model.response.CurrentTripResponseModel

class ConnectVoyageByOrderUseCase(
    private val mainRepository: MainRepository
) : UseCase<CurrentTripResponseModel, String>() {

    /**
     * An empty string is not rejected here; it goes to the repository exactly as given.
     */
    override suspend fun run(params: String): Either<Failure, CurrentTripResponseModel> {
        return mainRepository.connectVoyageToOrder(params)
    }
}
