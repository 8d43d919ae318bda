/*
 * Wires a VehicleViewModel from a Koin scope with DataStorage and with use cases to fetch, patch
 * and remove a vehicle and to request a trailer or a vehicle from another user.
 */
package welvetec.com.uk.core.di

import welvetec.com.uk.core.domain.usecase.vehicle.GetVehicleUseCase
import welvetec.com.uk.core.domain.usecase.vehicle.PatchVehicleUseCase
import welvetec.com.uk.core.domain.usecase.vehicle.RemoveVehicleUseCase
import welvetec.com.uk.core.domain.usecase.vehicle.RequestTrailerFromOtherUserUseCase
import welvetec.com.uk.core.domain.usecase.vehicle.RequestVehicleFromOtherUserUseCase
import welvetec.com.uk.core.domain.viewmodel.VehicleViewModel
import welvetec.com.uk.model.local.DataStorage
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Dependencies are looked up by type each time the lambda runs, and definition parameters are
 * ignored.
 */
val vehicleViewModelFactory = { scope: Scope, _: DefinitionParameters ->
	VehicleViewModel(
		scope.get<GetVehicleUseCase>(),
		scope.get<PatchVehicleUseCase>(),
		scope.get<RemoveVehicleUseCase>(),
		scope.get<RequestTrailerFromOtherUserUseCase>(),
		scope.get<RequestVehicleFromOtherUserUseCase>(),
		scope.get<DataStorage>()
	)
}
