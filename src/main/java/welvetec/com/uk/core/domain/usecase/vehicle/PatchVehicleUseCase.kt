/*
 * Updates the vehicle by passing a VehicleRequestModel straight to MainRepository.patchVehicle.
 */
package welvetec.com.uk.core.domain.usecase.vehicle

import welvetec.com.uk.core.domain.repository.login.MainRepository
import welvetec.com.uk.core.functional.Either
import welvetec.com.uk.core.interactor.UseCase
import welvetec.com.uk.model.remote.rest.Failure
import welvetec.com.uk.model.remote.rest.model.request.VehicleRequestModel
import welvetec.com.uk.model.remote.rest.model.response.VehicleResponseModel

class PatchVehicleUseCase(
    private val mainRepository: MainRepository
) : UseCase<VehicleResponseModel, VehicleRequestModel>() {

    /**
     * The request object is forwarded untouched, with no validation here, and the repository's
     * Either comes back unchanged: a Failure or the returned VehicleResponseModel.
     */
    override suspend fun run(params: VehicleRequestModel): Either<Failure, VehicleResponseModel> {
        return mainRepository.patchVehicle(params)
    }
}
