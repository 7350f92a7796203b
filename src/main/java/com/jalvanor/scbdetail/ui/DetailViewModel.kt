/*
 * Loads the collect result for one item through ScbDetailCase and exposes it as three LiveData
 * values: a loading flag, the result data and an error message. The call runs on the computation
 * dispatcher, and every LiveData write is done on the main dispatcher.
 */
package com.jalvanor.scbdetail.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalvanor.api.Result
import com.jalvanor.api.scbdetail.model.CollectResultData
import com.jalvanor.core.CoroutinesDispatcherProvider
import com.jalvanor.scbdetail.domain.ScbDetailCase
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DetailViewModel(
    private val dispatcherProvider: CoroutinesDispatcherProvider,
    private val scbDetailCase: ScbDetailCase
) : ViewModel() {

    private val _error = MutableLiveData<String>()
    val error: MutableLiveData<String> = _error

    private val _dataLoading = MutableLiveData<Boolean>()
    val dataLoading: MutableLiveData<Boolean> = _dataLoading

    private val _collectResult = MutableLiveData<CollectResultData>()
    val collectResult: MutableLiveData<CollectResultData> = _collectResult

    fun getCollectScb(scbid: Int) {
        // viewModelScope cancels this work when the ViewModel is cleared; the withContext hops are
        // needed because LiveData.value may only be set on the main thread.
        viewModelScope.launch(dispatcherProvider.computation) {
            // 在UI线程中设置加载状态
            withContext(dispatcherProvider.main) {
                _dataLoading.value = true
            }
            val result = scbDetailCase.getCollectScb(scbid)
            withContext(dispatcherProvider.main) { // 在UI线程中更新UI
                _dataLoading.value = false
                if (result is Result.Success) {
                    _collectResult.value = result.data
                } else {
                    // Any result that is not Success is cast to Error, and a null exception
                    // message is posted as null.
                    _error.value = (result as Result.Error).exception.message
                }
            }
        }
    }

}
