package welvetec.com.uk.core.domain.usecase.userprofile

import welvetec.com.uk.core.domain.repository.login.MainRepository
import welvetec.com.uk.core.functional.Either
import welvetec.com.uk.core.interactor.UseCase
import welvetec.com.uk.model.remote.rest.Failure
import welvetec.com.uk.model.remote.rest.model.response.UserProfileResponseModel

/**
 * Loads the driver's profile; offline the cached one comes back as the failure.
 */
class GetUserProfileUseCase(
    private val mainRepository: MainRepository
) : UseCase<UserProfileResponseModel, UseCase.None>() {

    override suspend fun run(params: None): Either<Failure, UserProfileResponseModel> {
        return mainRepository.getUserProfile()
    }
}
