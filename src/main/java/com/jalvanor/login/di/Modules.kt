package com.jalvanor.login.di

import org.koin.dsl.module

/**
 * Lazy holder: loadModulesInitializer runs at most once, on first read.
 */
private val loadModules by lazy { loadModulesInitializer() }

val viewModelModule = module { viewModelModuleDefinition() }

val userCaseModule = module { userCaseModuleDefinition() }

val repositoryModule = module { repositoryModuleDefinition() }

val dataSourceModule = module { dataSourceModuleDefinition() }

/**
 * Explicit function to force the initialization of the lazy property [loadModules]
 */
fun injectModulesForLogin() {
    // Reading the property is the whole point; repeated calls never register the modules again.
    loadModules
}
