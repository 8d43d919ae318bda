/*
 * Passes a gosNumber string to MainRepository.requestVehicleFromOtherUser and returns its Either
 * unchanged.
 */
package welvetec.com.uk.core.domain.usecase.vehicle

import welvetec.com.uk.core.domain.repository.login.MainRepository
import welvetec.com.uk.core.functional.Either
import welvetec.com.uk.core.interactor.UseCase
import welvetec.com.uk.model.remote.rest.Failure

class RequestVehicleFromOtherUserUseCase(
    private val mainRepository: MainRepository
) : UseCase<UseCase.None, String>() {

    /**
     * Success holds only None, and the string is forwarded without any checks.
     */
    override suspend fun run(gosNumber: String): Either<Failure, None> {
        return mainRepository.requestVehicleFromOtherUser(gosNumber)
    }
}
