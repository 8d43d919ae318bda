/*
 * Starts Koin dependency injection once the application process is created, registering four
 * modules so objects can later be resolved from them.
 */
package welvetec.com.uk.core

import android.app.Application
import welvetec.com.uk.core.di.netModule
import welvetec.com.uk.core.di.repoModule
import welvetec.com.uk.core.di.useCaseModule
import welvetec.com.uk.core.di.viewModelModule
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.module.Module

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        setupKoin()
    }

    private fun setupKoin() {
        val moduleList: List<Module> = listOf(
            repoModule,
            netModule,
            viewModelModule, useCaseModule
        )

        // Koin keeps one global context, so calling startKoin a second time in the same process
        // throws.
        startKoin {
            // Inside this lambda, plain this is the Koin application, so this@App is needed to
            // pass the Application as the Android context.
            androidContext(this@App)
            modules(moduleList)
        }
    }
}
