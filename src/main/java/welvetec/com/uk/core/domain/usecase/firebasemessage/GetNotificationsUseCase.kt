/*
 * Fetches one page of the driver's notifications by passing the page number unchanged to
 * MainRepository.getNotifications. The Either it returns, a Failure or the page, is handed back by
 * UseCase.invoke on the main thread.
 */
package welvetec.com.uk.core.domain.usecase.firebasemessage

import welvetec.com.uk.core.domain.repository.login.MainRepository
import welvetec.com.uk.core.functional.Either
import welvetec.com.uk.core.interactor.UseCase
import welvetec.com.uk.model.remote.rest.Failure
import welvetec.com.uk.model.remote.rest.model.response.NotificationsResponseModel

/**
 * Loads one page of the driver's messages; position is the page number, from 1.
 */
class GetNotificationsUseCase(
    private val mainRepository: MainRepository
) : UseCase<NotificationsResponseModel, Int>() {

    override suspend fun run(position: Int): Either<Failure, NotificationsResponseModel> {
        return mainRepository.getNotifications(position)
    }
}
