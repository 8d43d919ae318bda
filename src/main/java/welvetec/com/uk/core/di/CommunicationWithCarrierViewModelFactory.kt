/*
 * Builds a CommunicationWithCarrierViewModel from a Koin scope, resolving its request and cancel
 * use cases by type and ignoring any definition parameters passed in.
 */
package welvetec.com.uk.core.di

import welvetec.com.uk.core.domain.usecase.communicationwithcarrier.CancelCommunicationWithCarrierUseCase
import welvetec.com.uk.core.domain.usecase.communicationwithcarrier.RequestCommunicationWithCarrierUseCase
import welvetec.com.uk.core.domain.viewmodel.CommunicationWithCarrierViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * The get calls must stay in the constructor's parameter order.
 */
val communicationWithCarrierViewModelFactory = { scope: Scope, _: DefinitionParameters ->
	CommunicationWithCarrierViewModel(
		scope.get<RequestCommunicationWithCarrierUseCase>(),
		scope.get<CancelCommunicationWithCarrierUseCase>(),
	)
}
