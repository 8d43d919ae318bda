/*
 * Sends the edited profile unchanged to MainRepository.patchMyData and returns its Either. On
 * success the Right side holds a complete UserProfileResponseModel, so a screen can show that
 * model in place of the values it sent.
 */
package welvetec.com.uk.core.domain.usecase.userprofile

import welvetec.com.uk.core.domain.repository.login.MainRepository
import welvetec.com.uk.core.functional.Either
import welvetec.com.uk.core.interactor.UseCase
import welvetec.com.uk.model.remote.rest.Failure
import welvetec.com.uk.model.remote.rest.model.request.MyDataPatchRequestModel
import welvetec.com.uk.model.remote.rest.model.response.UserProfileResponseModel

/**
 * Saves the edited profile and returns it as the server stored it.
 */
class PatchMyDataUseCase(
    private val mainRepository: MainRepository
) : UseCase<UserProfileResponseModel, MyDataPatchRequestModel>() {

    override suspend fun run(params: MyDataPatchRequestModel): Either<Failure, UserProfileResponseModel> {
        return mainRepository.patchMyData(params)
    }
}
