package welvetec.com.uk.core.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module

/**
 * An extension lambda for a Koin module builder, not a Module itself; viewModelModule is built
 * from it. Each factory resolves its constructor arguments by type, so every argument type needs a
 * definition reachable from the same Koin graph.
 */
internal val viewModelDefinitions: Module.() -> Unit = {
    viewModel(definition = vehicleViewModelFactory)
    viewModel(definition = myDataViewModelFactory)
    viewModel(definition = mainViewModelFactory)
    viewModel(definition = phoneAuthViewModelFactory)
    viewModel(definition = voyageViewModelFactory)
    viewModel(definition = communicationWithCarrierViewModelFactory)
    viewModel(definition = userRequestsViewModelFactory)
    viewModel(definition = verifyViewModelFactory)
}
