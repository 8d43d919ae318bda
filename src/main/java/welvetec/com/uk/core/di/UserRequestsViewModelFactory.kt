/*
 * Builds a UserRequestsViewModel by taking four use cases from a Koin scope, one to accept and one
 * to reject for each of trailer and vehicle requests. Nothing is taken from the definition
 * parameters.
 */
package welvetec.com.uk.core.di

import welvetec.com.uk.core.domain.usecase.userrequests.AcceptTrailerRequestUseCase
import welvetec.com.uk.core.domain.usecase.userrequests.AcceptVehicleRequestUseCase
import welvetec.com.uk.core.domain.usecase.userrequests.RejectTrailerRequestUseCase
import welvetec.com.uk.core.domain.usecase.userrequests.RejectVehicleRequestUseCase
import welvetec.com.uk.core.domain.viewmodel.UserRequestsViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Each call of this lambda constructs a new view model.
 */
val userRequestsViewModelFactory = { scope: Scope, _: DefinitionParameters ->
	UserRequestsViewModel(
		scope.get<AcceptTrailerRequestUseCase>(),
		scope.get<AcceptVehicleRequestUseCase>(),
		scope.get<RejectTrailerRequestUseCase>(),
		scope.get<RejectVehicleRequestUseCase>(),
	)
}
