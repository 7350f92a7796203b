/*
 * Koin definitions for the login feature. get() resolves each constructor argument by type from
 * the loaded modules, and loadModulesInitializer adds the four modules at once.
 */
package com.jalvanor.login.di

import com.jalvanor.api.login.LoginRemoteDataSource
import com.jalvanor.api.login.LoginRepository
import com.jalvanor.login.ui.LoginRegistViewModel
import com.jalvanor.login.ui.LoginSecurityViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.loadKoinModules
import org.koin.core.module.Module

fun Module.viewModelModuleDefinition() {
    viewModel { LoginRegistViewModel(get(), get()) }
    viewModel { LoginSecurityViewModel(get(), get()) }
}

fun Module.repositoryModuleDefinition() {
    // factory builds a new instance on every request.
    factory { LoginRepository(get()) }
}

fun Module.dataSourceModuleDefinition() {
    factory { LoginRemoteDataSource(get(), get(), get()) }
}

/**
 * loadKoinModules adds modules to a Koin that has already started, so this must run after
 * startKoin.
 */
fun loadModulesInitializer() =
    loadKoinModules(listOf(viewModelModule, userCaseModule, repositoryModule, dataSourceModule))
