/*
 * Loads one page of items through HomeFragmentCase on a background dispatcher and publishes the
 * outcome through LiveData. It publishes a loading flag around the call, then either the data or
 * the exception message, and keeps a copy of the list in mlist for later reads.
 */
package com.jalvanor.home.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.jalvanor.api.Result
import com.jalvanor.api.home.model.HomeScbData
import com.jalvanor.api.home.model.HotProjectData
import com.jalvanor.core.CoroutinesDispatcherProvider
import com.jalvanor.home.domain.HomeFragmentCase

import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HomeHotProjectViewModel(
    private val dispatcherProvider: CoroutinesDispatcherProvider,
    private val homeFragmentCase: HomeFragmentCase
) : ViewModel() {

    private val _error = MutableLiveData<String>()
    val error: MutableLiveData<String> = _error

    private val _dataLoading = MutableLiveData<Boolean>()
    val dataLoading = _dataLoading

    private val _hotProject = MutableLiveData<HotProjectData>()
    val hotProject: MutableLiveData<HotProjectData> = _hotProject

    /**
     * Holds the last successful list, so the detail navigation reads the same items that were
     * shown; it is empty until the first success.
     */
    var mlist:List<HomeScbData> = listOf()

    fun getSearchScb(
        categoryId: Int?,
        keywords: String?,
        pageIndex: Int,
        pageSize: Int
    ) {
        viewModelScope.launch(dispatcherProvider.computation) {
            // LiveData.value may only be set on the main thread, which is why each update switches
            // back to the main dispatcher.
            withContext(dispatcherProvider.main) {
                _dataLoading.value = true
            }
            val result =
                homeFragmentCase.getSearchScb(categoryId, keywords, pageIndex, pageSize)
            withContext(dispatcherProvider.main) {
                // Cleared before the result is examined, so loading ends on both success and
                // error.
                _dataLoading.value = false
                when (result) {
                    is Result.Success -> {
                        _hotProject.value = result.data
                        mlist = result.data.list
                    }
                    else -> _error.value = (result as Result.Error).exception.message
                }
            }
        }
    }
}
