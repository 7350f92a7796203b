/*
 * Declares Koin modules that build this feature's object chain: each view model gets a
 * ScbDetailCase, which wraps a ScbRepository, which wraps a ScbRemoteDataSource over HxService.
 * Calling injectModulerForScbDetail registers all four modules with the running Koin context.
 */
package com.jalvanor.scbdetail.di

import com.jalvanor.api.HxService
import com.jalvanor.api.scbdetail.ScbRemoteDataSource
import com.jalvanor.api.scbdetail.ScbRepository
import com.jalvanor.core.CoroutinesDispatcherProvider
import com.jalvanor.scbdetail.domain.ScbDetailCase
import com.jalvanor.scbdetail.ui.AuthDialogViewModel
import com.jalvanor.scbdetail.ui.DetailViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module

val viewModelModule = module {
    viewModel { DetailViewModel(get<CoroutinesDispatcherProvider>(), get<ScbDetailCase>()) }
    viewModel { AuthDialogViewModel(get<CoroutinesDispatcherProvider>(), get<ScbDetailCase>()) }
}

val userCaseModule = module {
    // A factory yields a new instance on every resolution, so the two view models never share a
    // ScbDetailCase.
    factory { ScbDetailCase(get<ScbRepository>()) }
}

val repositoryModule = module {
    factory { ScbRepository(get<ScbRemoteDataSource>()) }
}

val dataSourceModule = module {
    factory { ScbRemoteDataSource(get<HxService>()) }
}

// Loads this feature's Koin modules once, on first access
private val loadModules by lazy {
    loadKoinModules(listOf(
        viewModelModule,
        userCaseModule,
        repositoryModule,
        dataSourceModule
    ))
}

fun injectModulerForScbDetail(){
    // Reading the lazy property is what triggers registration, so calls after the first do
    // nothing.
    loadModules
}
