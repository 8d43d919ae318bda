package welvetec.com.uk.core.di

import welvetec.com.uk.core.domain.viewmodel.CommunicationWithCarrierViewModel
import welvetec.com.uk.core.domain.viewmodel.MainViewModel
import welvetec.com.uk.core.domain.viewmodel.MyDataViewModel
import welvetec.com.uk.core.domain.viewmodel.PhoneAuthViewModel
import welvetec.com.uk.core.domain.viewmodel.UserRequestsViewModel
import welvetec.com.uk.core.domain.viewmodel.VehicleViewModel
import welvetec.com.uk.core.domain.viewmodel.VerifyViewModel
import welvetec.com.uk.core.domain.viewmodel.VoyageViewModel

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module

/**
 * An extension lambda for a Koin module builder, not a Module itself. Each get() resolves a
 * constructor argument by type, so every argument type needs a definition reachable from the same
 * Koin graph.
 */
internal val viesModule: Module.() -> Unit = {
    viewModel { VehicleViewModel(get()) }
    viewModel { MyDataViewModel(get()) }
    viewModel { MainViewModel(get(), get()) }
    viewModel { PhoneAuthViewModel(get()) }
    viewModel { VoyageViewModel(get()) }
    viewModel { CommunicationWithCarrierViewModel(get()) }
    viewModel { UserRequestsViewModel(get()) }
    viewModel { VerifyViewModel(get(), get()) }
}
