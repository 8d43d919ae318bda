/*
 * Creates a MyDataViewModel from a Koin scope, resolving by type the use cases that fetch and
 * patch the user profile, plus DataStorage.
 */
package welvetec.com.uk.core.di

import welvetec.com.uk.core.domain.usecase.userprofile.GetUserProfileUseCase
import welvetec.com.uk.core.domain.usecase.userprofile.PatchMyDataUseCase
import welvetec.com.uk.core.domain.viewmodel.MyDataViewModel
import welvetec.com.uk.model.local.DataStorage
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * The DefinitionParameters argument is discarded, so callers cannot supply values.
 */
val myDataViewModelFactory = { scope: Scope, _: DefinitionParameters ->
	MyDataViewModel(
		scope.get<GetUserProfileUseCase>(),
		scope.get<PatchMyDataUseCase>(),
		scope.get<DataStorage>()
	)
}
