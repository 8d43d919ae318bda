/*
 * Loads the list of cargo types from VoyageRepository.getCargoType and takes no input.
 */
package welvetec.com.uk.core.domain.usecase.voyage

import welvetec.com.uk.core.domain.repository.voyagebyid.VoyageRepository
import welvetec.com.uk.core.functional.Either
import welvetec.com.uk.core.interactor.UseCase
import welvetec.com.uk.model.remote.rest.Failure
import welvetec.com.uk.model.remote.rest.model.response.CargoTypeResponseModel

class GetCargoTypeUseCase(
    private val voyageRepository: VoyageRepository
) : UseCase<ArrayList<CargoTypeResponseModel>, UseCase.None>() {

    /**
     * The None argument is ignored and the ArrayList comes back from the repository unchanged, so
     * nothing here turns an empty list into a Failure.
     */
    override suspend fun run(params: None): Either<Failure, ArrayList<CargoTypeResponseModel>> {
        return voyageRepository.getCargoType()
    }
}
