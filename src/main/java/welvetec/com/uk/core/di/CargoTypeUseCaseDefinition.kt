/*
 * Gives Koin a definition function that resolves a VoyageRepository from the calling scope and
 * wraps it in a new GetCargoTypeUseCase.
 */
package welvetec.com.uk.core.di

import welvetec.com.uk.core.domain.repository.voyagebyid.VoyageRepository
import welvetec.com.uk.core.domain.usecase.voyage.GetCargoTypeUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

// Koin definition that builds a GetCargoTypeUseCase from the scope's VoyageRepository.
object CargoTypeUseCaseDefinition : Function2<Scope, DefinitionParameters, GetCargoTypeUseCase> {

    /**
     * The definition parameters are not read, so any values passed at injection time have no
     * effect.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetCargoTypeUseCase {
        // Both nulls mean no qualifier and no parameters, so the repository is looked up by type
        // alone.
        val repository: VoyageRepository = scope.get(null, null)
        return GetCargoTypeUseCase(repository)
    }

}
