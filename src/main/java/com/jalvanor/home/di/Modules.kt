/*
 * Declares the home feature's Koin modules for view models, use case, repository and data sources,
 * and registers all four with the running Koin context. Each get() is resolved by Koin from the
 * constructor parameter's type among loaded definitions.
 */
package com.jalvanor.home.di

import com.jalvanor.api.home.CourseChoseData
import com.jalvanor.api.home.HomeRemoteDataSource
import com.jalvanor.api.home.HomeRepository
import com.jalvanor.home.domain.HomeFragmentCase
import com.jalvanor.home.ui.ArticleContentViewModel
import com.jalvanor.home.ui.HomeCourseWikiViewModel
import com.jalvanor.home.ui.HomeFragmentViewModel
import com.jalvanor.home.ui.HomeHotProjectViewModel
import com.jalvanor.home.ui.HomeTypeViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module

// Registers the home modules with Koin only on first access
private val loadModules by lazy {
    // Koin must already be started before this runs, since the modules are added to the existing
    // context.
    loadKoinModules(listOf(viewModelModule, userCaseModule, repositoryModule, dataSourceModule))
}

/**
 * Later calls return the cached lazy result, so the modules are never registered twice.
 */
fun injectModulerForHome() = loadModules

val viewModelModule = module {
    viewModel {
        HomeFragmentViewModel(
            get(),
            get()
        )
    }
    viewModel {
        HomeHotProjectViewModel(
            get(),
            get()
        )
    }
    viewModel {
        HomeTypeViewModel(
            get(),
            get()
        )
    }
    viewModel {
        ArticleContentViewModel(
            get(),
            get()
        )
    }
    viewModel {
        HomeCourseWikiViewModel(
            get(),
            get(),
            get()
        )
    }
}

val userCaseModule = module {
    // A factory builds a new use case on every injection.
    factory {
        HomeFragmentCase(
            get()
        )
    }
}

val repositoryModule = module {
    // Single gives every consumer one shared repository.
    single { HomeRepository(get()) }
}

val dataSourceModule = module {
    factory { HomeRemoteDataSource(get()) }
    // Unlike the data source above, one instance is shared app-wide.
    single { CourseChoseData() }
}
