/*
 * Declares the Koin graph in four modules. netModule builds the REST client, the network
 * repository and local storage. repoModule builds the repositories and the Room database.
 * useCaseModule builds each use case over one repository, and viewModelModule is built from
 * viewModelDefinitions. In the first three modules only the database is a single; every other
 * entry is a factory, so each injection gets a new instance. Each get() is resolved by type when
 * the object is created, so a missing definition fails only when something first asks for it, not
 * when the modules load.
 */
package welvetec.com.uk.core.di

import androidx.room.Room
import welvetec.com.uk.core.domain.repository.location.LocationRepository
import welvetec.com.uk.core.domain.repository.location.LocationRepositoryImpl
import welvetec.com.uk.core.domain.repository.login.MainRepository
import welvetec.com.uk.core.domain.repository.login.MainRepositoryImpl
import welvetec.com.uk.core.domain.repository.phone.PhoneAuthRepository
import welvetec.com.uk.core.domain.repository.phone.PhoneAuthRepositoryImpl
import welvetec.com.uk.core.domain.repository.voyagebyid.VoyageRepository
import welvetec.com.uk.core.domain.repository.voyagebyid.VoyageRepositoryImpl
import welvetec.com.uk.core.domain.usecase.auth.CreateCodeUseCase
import welvetec.com.uk.core.domain.usecase.auth.SendCodeUseCase
import welvetec.com.uk.core.domain.usecase.communicationwithcarrier.CancelCommunicationWithCarrierUseCase
import welvetec.com.uk.core.domain.usecase.communicationwithcarrier.RequestCommunicationWithCarrierUseCase
import welvetec.com.uk.core.domain.usecase.firebasemessage.FirebaseMessageUseCase
import welvetec.com.uk.core.domain.usecase.firebasemessage.GetNotificationsUseCase
import welvetec.com.uk.core.domain.usecase.history.HistoryUseCase
import welvetec.com.uk.core.domain.usecase.userprofile.GetUserProfileUseCase
import welvetec.com.uk.core.domain.usecase.userprofile.LogOutUseCase
import welvetec.com.uk.core.domain.usecase.userprofile.PatchMyDataUseCase
import welvetec.com.uk.core.domain.usecase.userprofile.VerifyUseCase
import welvetec.com.uk.core.domain.usecase.userrequests.AcceptTrailerRequestUseCase
import welvetec.com.uk.core.domain.usecase.userrequests.AcceptVehicleRequestUseCase
import welvetec.com.uk.core.domain.usecase.userrequests.RejectTrailerRequestUseCase
import welvetec.com.uk.core.domain.usecase.userrequests.RejectVehicleRequestUseCase
import welvetec.com.uk.core.domain.usecase.vehicle.GetVehicleUseCase
import welvetec.com.uk.core.domain.usecase.vehicle.PatchVehicleUseCase
import welvetec.com.uk.core.domain.usecase.vehicle.RemoveVehicleUseCase
import welvetec.com.uk.core.domain.usecase.vehicle.RequestTrailerFromOtherUserUseCase
import welvetec.com.uk.core.domain.usecase.vehicle.RequestVehicleFromOtherUserUseCase
import welvetec.com.uk.core.domain.usecase.voyage.ConnectVoyageByOrderUseCase
import welvetec.com.uk.core.domain.usecase.voyage.ContinueVoyageUseCase
import welvetec.com.uk.core.domain.usecase.voyage.CreateNewTripUseCase
import welvetec.com.uk.core.domain.usecase.voyage.FinishVoyageUseCase
import welvetec.com.uk.core.domain.usecase.voyage.GetCurrentTripUseCase
import welvetec.com.uk.core.domain.usecase.voyage.GetDistrictsUseCase
import welvetec.com.uk.core.domain.usecase.voyage.GetOrderByNumberUseCase
import welvetec.com.uk.core.domain.usecase.voyage.GetTerminalByDistrictUseCase
import welvetec.com.uk.core.domain.usecase.voyage.GetTerminalScheduleUseCase
import welvetec.com.uk.core.domain.usecase.voyage.GetTripsTypeUseCase
import welvetec.com.uk.model.local.DataStorage
import welvetec.com.uk.model.local.DataStorageImpl
import welvetec.com.uk.model.local.room.AppDatabase
import welvetec.com.uk.model.remote.NetworkRepository
import welvetec.com.uk.model.remote.NetworkRepositoryImpl
import welvetec.com.uk.model.remote.rest.client.RestClient
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val netModule = module {
    // A new client is built on every injection. Its three arguments are resolved by type, so they
    // must be declared in a module loaded together with this one.
    factory {
        RestClient(
            get(),
            get(),
            get()
        )
    }
    // Registered under the NetworkRepository interface, so only requests for NetworkRepository
    // find it; a request for NetworkRepositoryImpl itself does not match this entry.
    factory<NetworkRepository> { NetworkRepositoryImpl(get(), get()) }
    // androidContext() resolves only when Koin was started with an Android context; otherwise
    // creation fails.
    factory<DataStorage> {
        DataStorageImpl(androidContext())
    }
}

val repoModule = module {

    // Each repository below is registered under its interface and takes one argument, which Koin
    // resolves by type at creation.
    factory<MainRepository> {
        MainRepositoryImpl(
            get()
        )
    }

    factory<PhoneAuthRepository> { PhoneAuthRepositoryImpl(get()) }

    factory<VoyageRepository> { VoyageRepositoryImpl(get()) }

    factory<LocationRepository> { LocationRepositoryImpl(get()) }
    // One database instance is shared app-wide. Any schema version change without a migration
    // drops and recreates all tables, so stored data is lost.
    single {
        // "database" is the name of the SQLite file. Changing it opens a different, empty file,
        // and the data in the old file is no longer read.
        Room.databaseBuilder(
            androidContext(),
            AppDatabase::class.java,
            "database"
        )
            .fallbackToDestructiveMigration()
            .build()
    }

}

/**
 * Each use case takes one repository, resolved by type, and its constructor decides which one. For
 * example, FirebaseMessageUseCase needs VoyageRepository and GetNotificationsUseCase needs
 * MainRepository. A new instance is made on every injection.
 */
val useCaseModule = module {
    factory { CreateCodeUseCase(get()) }
    factory { SendCodeUseCase(get()) }
    factory { CancelCommunicationWithCarrierUseCase(get()) }
    factory { RequestCommunicationWithCarrierUseCase(get()) }
    factory { FirebaseMessageUseCase(get()) }
    factory { GetNotificationsUseCase(get()) }
    factory { HistoryUseCase(get()) }
    factory { GetUserProfileUseCase(get()) }
    factory { LogOutUseCase(get()) }
    factory { PatchMyDataUseCase(get()) }
    factory { VerifyUseCase(get()) }
    factory { AcceptTrailerRequestUseCase(get()) }
    factory { AcceptVehicleRequestUseCase(get()) }
    factory { RejectTrailerRequestUseCase(get()) }
    factory { RejectVehicleRequestUseCase(get()) }
    factory { GetVehicleUseCase(get()) }
    factory { PatchVehicleUseCase(get()) }
    factory { RemoveVehicleUseCase(get()) }
    factory { RequestTrailerFromOtherUserUseCase(get()) }
    factory { RequestVehicleFromOtherUserUseCase(get()) }
    factory { ConnectVoyageByOrderUseCase(get()) }
    factory { ContinueVoyageUseCase(get()) }
    factory { CreateNewTripUseCase(get()) }
    factory { FinishVoyageUseCase(get()) }
    // This entry gets its definition from the CargoTypeUseCaseDefinition value, not from an inline
    // lambda, so the class it creates and that class's arguments are set in that value.
    factory(definition = CargoTypeUseCaseDefinition)
    factory { GetCurrentTripUseCase(get()) }
    factory { GetDistrictsUseCase(get()) }
    factory { GetOrderByNumberUseCase(get()) }
    factory { GetTerminalByDistrictUseCase(get()) }
    factory { GetTerminalScheduleUseCase(get()) }
    factory { GetTripsTypeUseCase(get()) }

}

/**
 * Passing the viewModelDefinitions lambda as the module body registers its viewModel entries as if
 * they were written here inline.
 */
val viewModelModule = module(moduleDeclaration = viewModelDefinitions)
