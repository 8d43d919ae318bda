/*
 * Looks up an order by passing its number string to MainRepository.getOrderByNumber.
 */
package welvetec.com.uk.core.domain.usecase.voyage

import welvetec.com.uk.core.domain.repository.login.MainRepository
import welvetec.com.uk.core.functional.Either
import welvetec.com.uk.core.interactor.UseCase
import welvetec.com.uk.model.remote.rest.Failure
import welvetec.com.uk.model.remote.rest.model.response.GetOrderByNumberResponseModel

class GetOrderByNumberUseCase (
    private val mainRepository: MainRepository
) : UseCase<GetOrderByNumberResponseModel, String>() {

    /**
     * The string is forwarded unchecked, so an empty or unknown number reaches the repository, and
     * whatever Either it returns comes back unchanged.
     */
    override suspend fun run(params: String): Either<Failure, GetOrderByNumberResponseModel> {
        return mainRepository.getOrderByNumber(params)
    }
}
