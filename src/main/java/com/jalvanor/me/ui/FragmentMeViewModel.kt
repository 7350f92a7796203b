package com.jalvanor.me.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalvanor.api.Result
import com.jalvanor.api.home.model.HomeBannerData
import com.jalvanor.api.home.model.HomeScbData
import com.jalvanor.core.CoroutinesDispatcherProvider
import com.jalvanor.me.domain.MeCase
import com.xncredit.uamodule.UaManager
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Holds the "me" screen's ad and its collected and posted lists. Every LiveData write happens on
 * dispatcherProvider.main, while the launches start on computation.
 */
class FragmentMeViewModel(val dispatcherProvider: CoroutinesDispatcherProvider,
                          val meCase: MeCase
) : ViewModel() {

    private val _meAd = MutableLiveData<HomeBannerData>()
    val meAd: MutableLiveData<HomeBannerData> = _meAd

    private val _error = MutableLiveData<String>()
    val error: MutableLiveData<String> = _error

    /**
     * Shared by getMyCollect and getMyPostQuery. If both run, the first to finish sets this to
     * false while the other is still loading.
     */
    private val _dataLoading = MutableLiveData<Boolean>()
    val dataLoading: MutableLiveData<Boolean> = _dataLoading


    private val _myCollect = MutableLiveData<List<HomeScbData>>()
    val myCollect: MutableLiveData<List<HomeScbData>> = _myCollect

    private val _myPostQuery = MutableLiveData<List<HomeScbData>>()
    val myPostQuery: MutableLiveData<List<HomeScbData>> = _myPostQuery


    fun loginOut(){
        meCase.loginOut()
        // Clears the UaManager token after meCase has logged out.
        UaManager.getInstance().token = ""
    }

    fun getAd(appName: String, keys: String) {
        viewModelScope.launch(dispatcherProvider.computation) {

            withContext(dispatcherProvider.main) {}
            val result = meCase.getAd(appName, keys)
            withContext(dispatcherProvider.main) {

                // On failure meAd keeps its last value and no error is posted.
                if (result is Result.Success) {
                    _meAd.value = result.data
                }
            }
        }
    }

    fun getMyCollect(pageIndex: Int, pageSize: Int) {
        viewModelScope.launch(dispatcherProvider.computation) {

            // Trigger the loading spinner to show
            withContext(dispatcherProvider.main) { _dataLoading.value = true }
            // Make the call to the store on a background thread
            val result = meCase.getMyCollect(pageIndex, pageSize)
            // Send the result to the UI on the main thread


            withContext(dispatcherProvider.main) {
                // This stops the loading spinner of refreshing
                _dataLoading.value = false
                if (result is Result.Success) {
                    // Replaces the list with this page only, so earlier pages are not kept here.
                    _myCollect.value = result.data.list
                } else {
                    // Any result other than Success is taken to be Result.Error. A null exception
                    // message is posted as it is.
                    _error.value = (result as Result.Error).exception.message
                }
            }
        }
    }

    fun getMyPostQuery(pageIndex: Int, pageSize: Int) {
        viewModelScope.launch(dispatcherProvider.computation) {

            // Trigger the loading spinner to show
            withContext(dispatcherProvider.main) { _dataLoading.value = true }
            // Make the call to the store on a background thread
            val result = meCase.getMyPostQuery(pageIndex, pageSize)
            // Send the result to the UI on the main thread


            withContext(dispatcherProvider.main) {
                // This stops the loading spinner of refreshing
                _dataLoading.value = false
                if (result is Result.Success) {
                    _myPostQuery.value = result.data.list
                } else {
                    _error.value = (result as Result.Error).exception.message
                }
            }
        }
    }

}
