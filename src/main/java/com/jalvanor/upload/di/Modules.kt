/*
 * Declares the Koin definitions for the upload feature and registers them when asked. Each
 * definition resolves its constructor arguments with get(). The factory definitions build a new
 * instance on every request.
 */
package com.jalvanor.upload.di

import com.jalvanor.api.upload.UploadRemoteDataSource
import com.jalvanor.api.upload.UploadRespository
import com.jalvanor.upload.domain.UploadCase
import com.jalvanor.upload.ui.UploadImageViewModel

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.loadKoinModules
import org.koin.core.module.Module
import org.koin.dsl.module

val viewModelModule: Module = module {
    viewModel { UploadImageViewModel(get(),get())}
}

val userCaseModule: Module = module {
    factory { UploadCase(get()) }
}

val repositoryModule: Module = module {
    factory { UploadRespository(get()) }
}

val dataSourceModule: Module = module {
    factory { UploadRemoteDataSource(get()) }
}


/**
 * Repeated calls return the lazy value without registering the modules again.
 */
fun injectModulerForUpload() = loadModules

// Loads the upload modules into Koin once, on first access
private val loadModules by lazy {
    loadKoinModules(
        listOf(
            viewModelModule,
            userCaseModule,
            repositoryModule,
            dataSourceModule
    ))
}
