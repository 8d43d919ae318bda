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
    factory<NetworkRepository> { NetworkRepositoryImpl(get(), get()) }
    // androidContext() resolves only when Koin was started with an Android context; otherwise
    // creation fails.
    factory<DataStorage> {
        DataStorageImpl(androidContext())
    }
}

val repoModule = module {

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
        Room.databaseBuilder(
            androidContext(),
            AppDatabase::class.java,
            "database"
        )
            .fallbackToDestructiveMigration()
            .build()
    }

}

val useCase = module {
    factory { CreateCodeUseCase(get()) }

}

val viesModule = module {

}
