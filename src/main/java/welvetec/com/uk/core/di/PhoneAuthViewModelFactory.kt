package welvetec.com.uk.core.di

import welvetec.com.uk.core.domain.usecase.auth.CreateCodeUseCase
import welvetec.com.uk.core.domain.usecase.auth.SendCodeUseCase
import welvetec.com.uk.core.domain.viewmodel.PhoneAuthViewModel
import welvetec.com.uk.model.local.DataStorage
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Caller parameters are ignored.
 */
val phoneAuthViewModelFactory = { scope: Scope, _: DefinitionParameters ->
	PhoneAuthViewModel(
		scope.get<CreateCodeUseCase>(),
		scope.get<SendCodeUseCase>(),
		scope.get<DataStorage>()
	)
}
