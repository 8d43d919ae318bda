/*
 * Builds a VoyageViewModel from a Koin scope, resolving by type DataStorage and the use cases for
 * terminal schedules, districts, terminals by district, cargo types, trip types and trip creation.
 */
package welvetec.com.uk.core.di

import welvetec.com.uk.core.domain.usecase.voyage.CreateNewTripUseCase
import welvetec.com.uk.core.domain.usecase.voyage.GetCargoTypeUseCase
import welvetec.com.uk.core.domain.usecase.voyage.GetDistrictsUseCase
import welvetec.com.uk.core.domain.usecase.voyage.GetTerminalByDistrictUseCase
import welvetec.com.uk.core.domain.usecase.voyage.GetTerminalScheduleUseCase
import welvetec.com.uk.core.domain.usecase.voyage.GetTripsTypeUseCase
import welvetec.com.uk.core.domain.viewmodel.VoyageViewModel
import welvetec.com.uk.model.local.DataStorage
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * The get calls must keep the constructor's parameter order, and the definition parameters
 * argument is unused.
 */
val voyageViewModelFactory = { scope: Scope, _: DefinitionParameters ->
	VoyageViewModel(
		scope.get<GetTerminalScheduleUseCase>(),
		scope.get<GetDistrictsUseCase>(),
		scope.get<GetTerminalByDistrictUseCase>(),
		scope.get<GetCargoTypeUseCase>(),
		scope.get<GetTripsTypeUseCase>(),
		scope.get<CreateNewTripUseCase>(),
		scope.get<DataStorage>()
	)
}
