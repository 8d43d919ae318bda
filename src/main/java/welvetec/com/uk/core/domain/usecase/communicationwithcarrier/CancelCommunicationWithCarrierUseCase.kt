/*
 * Use case that cancels communication with a carrier through MainRepository. It takes and returns
 * the None marker because the call needs no input and yields no data.
 */
package welvetec.com.uk.core.domain.usecase.communicationwithcarrier

import welvetec.com.uk.core.domain.repository.login.MainRepository
import welvetec.com.uk.core.functional.Either
import welvetec.com.uk.core.interactor.UseCase
import welvetec.com.uk.model.remote.rest.Failure

class CancelCommunicationWithCarrierUseCase(
    private val mainRepository: MainRepository
) : UseCase<UseCase.None, UseCase.None>() {

    override suspend fun run(params: None): Either<Failure, None> {
        return mainRepository.cancelCommunicationWithCarrier()
    }
}
