/*
 * Passes a gosNumber string to MainRepository.requestTrailerFromOtherUser and returns its Either
 * unchanged.
 */
package welvetec.com.uk.core.domain.usecase.vehicle

import welvetec.com.uk.core.domain.repository.login.MainRepository
import welvetec.com.uk.core.functional.Either
import welvetec.com.uk.core.interactor.UseCase
import welvetec.com.uk.model.remote.rest.Failure

class RequestTrailerFromOtherUserUseCase(
    private val mainRepository: MainRepository
) : UseCase<UseCase.None, String>() {

    /**
     * Success carries only None, so callers learn just whether the call succeeded; the string is
     * forwarded without checks.
     */
    override suspend fun run(gosNumber: String): Either<Failure, None> {
        return mainRepository.requestTrailerFromOtherUser(gosNumber)
    }
}
