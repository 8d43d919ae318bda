/*
 * Calls MainRepository.rejectTrailerRequest with no parameters, so no request id is chosen here.
 * The Boolean or the Failure comes back through UseCase.invoke on the main thread.
 */
package welvetec.com.uk.core.domain.usecase.userrequests

import welvetec.com.uk.core.domain.repository.login.MainRepository
import welvetec.com.uk.core.functional.Either
import welvetec.com.uk.core.interactor.UseCase
import welvetec.com.uk.model.remote.rest.Failure

/**
 * Answers another driver's request for this driver's trailer: rejecting keeps it.
 */
class RejectTrailerRequestUseCase(
    private val mainRepository: MainRepository
) : UseCase<Boolean, UseCase.None>() {

    override suspend fun run(params: None): Either<Failure, Boolean> {
        return mainRepository.rejectTrailerRequest()
    }
}
