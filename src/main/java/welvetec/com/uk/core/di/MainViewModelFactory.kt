/*
 * Assembles a MainViewModel by resolving ten dependencies from a Koin scope by type: nine use
 * cases for orders, trips, logout, notifications and history, plus DataStorage. Definition
 * parameters are not used, so every dependency must already be registered in the scope.
 */
package welvetec.com.uk.core.di

import welvetec.com.uk.core.domain.usecase.firebasemessage.FirebaseMessageUseCase
import welvetec.com.uk.core.domain.usecase.firebasemessage.GetNotificationsUseCase
import welvetec.com.uk.core.domain.usecase.history.HistoryUseCase
import welvetec.com.uk.core.domain.usecase.userprofile.LogOutUseCase
import welvetec.com.uk.core.domain.usecase.voyage.ConnectVoyageByOrderUseCase
import welvetec.com.uk.core.domain.usecase.voyage.ContinueVoyageUseCase
import welvetec.com.uk.core.domain.usecase.voyage.FinishVoyageUseCase
import welvetec.com.uk.core.domain.usecase.voyage.GetCurrentTripUseCase
import welvetec.com.uk.core.domain.usecase.voyage.GetOrderByNumberUseCase
import welvetec.com.uk.core.domain.viewmodel.MainViewModel
import welvetec.com.uk.model.local.DataStorage
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * If any of these types has no registration, the get call throws when the view model is requested,
 * not at startup.
 */
val mainViewModelFactory = { scope: Scope, _: DefinitionParameters ->
	MainViewModel(
		scope.get<GetOrderByNumberUseCase>(),
		scope.get<GetCurrentTripUseCase>(),
		scope.get<ConnectVoyageByOrderUseCase>(),
		scope.get<LogOutUseCase>(),
		scope.get<FinishVoyageUseCase>(),
		scope.get<ContinueVoyageUseCase>(),
		scope.get<FirebaseMessageUseCase>(),
		scope.get<GetNotificationsUseCase>(),
		scope.get<HistoryUseCase>(),
		scope.get<DataStorage>()
	)
}
