/*
 * Loads home category lists through HomeFragmentCase on the computation dispatcher, then publishes
 * them as LiveData on the main dispatcher. getHomeType toggles dataLoading and reports failures
 * through error, while getTheme fills theme only on success. Both call the same use-case method.
 */
package com.jalvanor.home.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.jalvanor.api.Result
import com.jalvanor.api.home.model.HomeTypeData
import com.jalvanor.core.CoroutinesDispatcherProvider
import com.jalvanor.home.domain.HomeFragmentCase

import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HomeTypeViewModel(
    private val dispatcherProvider: CoroutinesDispatcherProvider,
    private val homeFragmentCase: HomeFragmentCase
) : ViewModel() {

    private val _error = MutableLiveData<String>()
    val error: MutableLiveData<String> = _error

    private val _dataLoading = MutableLiveData<Boolean>()
    val dataLoading: MutableLiveData<Boolean> = _dataLoading

    private val _type = MutableLiveData<List<HomeTypeData>>()
    val type: MutableLiveData<List<HomeTypeData>> = _type

    //知识主题
    private val _theme = MutableLiveData<List<HomeTypeData>>()
    val theme: MutableLiveData<List<HomeTypeData>> = _theme


    fun getHomeType(
        categoryType: String,
        pid: Int
    ) {
        viewModelScope.launch(dispatcherProvider.computation) {
            // LiveData.value may only be set on the main thread, so the flag is switched there
            // before the fetch starts.
            withContext(dispatcherProvider.main) {
                _dataLoading.value = true
            }
            val result = homeFragmentCase.getHomeType(categoryType, pid)
            withContext(dispatcherProvider.main) {
                _dataLoading.value = false
                if (result is Result.Success) {
                    _type.value = result.data
                } else {
                    // Any result other than Success is cast to Result.Error; the posted text is
                    // the exception's message, which may be null.
                    _error.value = (result as Result.Error).exception.message
                }
            }
        }
    }

    fun getTheme(
        categoryType: String,
        pid: Int
    ) {
        viewModelScope.launch(dispatcherProvider.computation) {
            // There is no loading toggle here, so dataLoading does not track theme requests.
            val result = homeFragmentCase.getHomeType(categoryType, pid)
            withContext(dispatcherProvider.main) {
                // On failure, theme keeps its previous value and error is not set.
                if (result is Result.Success) {
                    _theme.value = result.data
                }
            }
        }
    }
}
