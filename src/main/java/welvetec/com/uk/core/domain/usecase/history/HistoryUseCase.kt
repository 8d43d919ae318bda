/*
 * Fetches one page of trip history. The request model goes unchanged to MainRepository.getHistory.
 * Its Either, a Failure or the page, is passed back by UseCase.invoke on the main thread.
 */
package welvetec.com.uk.core.domain.usecase.history

import welvetec.com.uk.core.domain.repository.login.MainRepository
import welvetec.com.uk.core.functional.Either
import welvetec.com.uk.core.interactor.UseCase
import welvetec.com.uk.model.remote.rest.Failure
import welvetec.com.uk.model.remote.rest.model.request.HistoryRequestModel
import welvetec.com.uk.model.remote.rest.model.response.HistoryResponseModel

/**
 * Loads one page of finished trips with the request's filters.
 */
class HistoryUseCase(
    private val mainRepository: MainRepository
) : UseCase<HistoryResponseModel, HistoryRequestModel>() {

    override suspend fun run(params: HistoryRequestModel): Either<Failure, HistoryResponseModel> {
        return mainRepository.getHistory(params)
    }
}
