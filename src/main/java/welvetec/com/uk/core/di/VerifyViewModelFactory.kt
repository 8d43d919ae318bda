/*
 * Creates a VerifyViewModel from a Koin scope, passing it VerifyUseCase and DataStorage resolved
 * by type.
 */
package welvetec.com.uk.core.di

import welvetec.com.uk.core.domain.usecase.userprofile.VerifyUseCase
import welvetec.com.uk.core.domain.viewmodel.VerifyViewModel
import welvetec.com.uk.model.local.DataStorage
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Definition parameters are ignored.
 */
val verifyViewModelFactory = { scope: Scope, _: DefinitionParameters ->
	VerifyViewModel(
		scope.get<VerifyUseCase>(),
		scope.get<DataStorage>()
	)
}
