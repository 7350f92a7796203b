/*
 * Registers Koin factories for the view model, use case, repository and remote data source of this
 * feature, each built from constructor arguments resolved by get(), and loads them as one batch
 * through the lazy property.
 */
package com.jalvanor.me.di

import com.jalvanor.api.me.MeRemoteDataSource
import com.jalvanor.api.me.MeRepository
import com.jalvanor.me.domain.MeCase
import com.jalvanor.me.ui.FragmentMeViewModel
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module

/**
 * The lazy delegate runs loadKoinModules only on first access, so calling injectModulesForMe
 * repeatedly registers these four modules once.
 */
private val loadModules by lazy {
    loadKoinModules(listOf(viewModelModule, userCaseModule, repositoryModule, dataSourceModule))
}

/**
 * factory makes a new instance on every request.
 */
val viewModelModule = module {
    factory {
        FragmentMeViewModel(get(), get())
    }
}

val userCaseModule = module {
    factory {
        MeCase(get(), get())
    }
}
val repositoryModule = module {
    factory { MeRepository(get()) }
}
val dataSourceModule = module {
    factory { MeRemoteDataSource(get(), get(), get()) }
}

fun injectModulesForMe() = loadModules
