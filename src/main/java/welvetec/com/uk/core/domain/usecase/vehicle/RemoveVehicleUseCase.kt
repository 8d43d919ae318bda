/*
 * Removes the vehicle by delegating to MainRepository.removeVehicle, which takes no arguments.
 */
package welvetec.com.uk.core.domain.usecase.vehicle

import welvetec.com.uk.core.domain.repository.login.MainRepository
import welvetec.com.uk.core.functional.Either
import welvetec.com.uk.core.interactor.UseCase
import welvetec.com.uk.model.remote.rest.Failure
import welvetec.com.uk.model.remote.rest.model.response.VehicleResponseModel

class RemoveVehicleUseCase(
    private val mainRepository: MainRepository
) : UseCase<VehicleResponseModel, UseCase.None>() {

    /**
     * The None argument is ignored, and the repository's Failure or VehicleResponseModel is
     * returned unchanged.
     */
    override suspend fun run(params: None): Either<Failure, VehicleResponseModel> {
        return mainRepository.removeVehicle()
    }
}
