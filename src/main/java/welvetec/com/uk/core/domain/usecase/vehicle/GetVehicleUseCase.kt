/*
 * Fetches the vehicle by delegating to MainRepository.getVehicle, returning its Either of Failure
 * or VehicleResponseModel unchanged.
 */
package welvetec.com.uk.core.domain.usecase.vehicle

import welvetec.com.uk.core.domain.repository.login.MainRepository
import welvetec.com.uk.core.functional.Either
import welvetec.com.uk.core.interactor.UseCase
import welvetec.com.uk.model.remote.rest.Failure
import welvetec.com.uk.model.remote.rest.model.response.VehicleResponseModel

class GetVehicleUseCase(
    private val mainRepository: MainRepository
) : UseCase<VehicleResponseModel, UseCase.None>() {

    /**
     * The None argument is ignored, and any Failure passes through without being mapped.
     */
    override suspend fun run(params: None): Either<Failure, VehicleResponseModel> {
        return mainRepository.getVehicle()
    }
}
