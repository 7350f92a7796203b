/*
 * Loads start-up data for the given keys on the computation dispatcher and publishes it through a
 * LiveData, which observers obtain from the no-argument getResource.
 */
package com.jalvanor.scb.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.jalvanor.api.Result
import com.jalvanor.api.app.model.StartUpData
import com.jalvanor.core.CoroutinesDispatcherProvider
import com.jalvanor.scb.domain.AppCase

import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SplashViewModel(
    private val dispatcherProvider: CoroutinesDispatcherProvider,
    private val appCase: AppCase
) : ViewModel() {

    private val resource = MutableLiveData<StartUpData>()

    fun getResource() = resource

    fun getResource(keys: String) {
        viewModelScope.launch(dispatcherProvider.computation) {
            // Only a Result.Success updates the LiveData; any other result is ignored and leaves
            // the previous value in place.
            when (val result = appCase.getStartUp(keys)) {
                is Result.Success -> {
                    // LiveData.value may only be set on the main thread, so the assignment
                    // switches to the main dispatcher.
                    withContext(dispatcherProvider.main) {
                        resource.value = result.data
                    }
                }
            }
        }
    }


}
