/*
 * Loads an article and its ad settings through HomeFragmentCase and publishes the results as
 * LiveData for the screen to observe. Each load starts a coroutine in viewModelScope on the
 * computation dispatcher. It switches to the main dispatcher to set LiveData values, runs the
 * suspend call on the computation dispatcher, and then switches back to main to publish the
 * outcome. The two loads do not depend on each other and do not wait for each other.
 */
package com.jalvanor.home.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.jalvanor.api.Result
import com.jalvanor.api.home.model.ArticleData
import com.jalvanor.api.home.model.HomeBannerData
import com.jalvanor.core.CoroutinesDispatcherProvider
import com.jalvanor.home.domain.HomeFragmentCase

import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ArticleContentViewModel(
        private val dispatcherProvider: CoroutinesDispatcherProvider,
        private val homeFragmentCase: HomeFragmentCase) : ViewModel(){



    /**
     * Each public property is the same object as its private backing field, exposed with the
     * mutable type.
     */
    private val _error = MutableLiveData<String>()
    val error: MutableLiveData<String> = _error

    private val _dataLoading = MutableLiveData<Boolean>()
    val dataLoading: MutableLiveData<Boolean> = _dataLoading

    private val _articleContent = MutableLiveData<ArticleData>()
    val articleContent: MutableLiveData<ArticleData> = _articleContent


    private val _articleAd = MutableLiveData<HomeBannerData>()
    val articleAd: MutableLiveData<HomeBannerData> = _articleAd

    fun getArticleContent(appName: String, articleId: Int, key: String){
        // 协程作用域 viewModelScope   dispatcherProvider
        viewModelScope.launch(dispatcherProvider.computation) {
            // LiveData.value can only be set on the main thread, so every write is wrapped in a
            // switch to the main dispatcher.
            withContext(dispatcherProvider.main) {
                //UI 之前的各种准备 ，显示菊花
                _dataLoading.value = true
            }
            //耗时的事情去做  homeRepository
            var result = homeFragmentCase.getArticleContent(appName,  articleId, key)
            //耗时的事情结束了 ，准备更新 UI


            //执行更新UI 的操作
            withContext(dispatcherProvider.main) {
                // The loading flag is cleared before the branch, so the spinner stops on both
                // success and failure.
                _dataLoading.value = false
                if (result is Result.Success) {
                    _articleContent.value = result.data
                } else {
                    // Any result that is not a success is handled as Result.Error, and the posted
                    // text is the exception's message, which can be null.
                    _error.value = (result as Result.Error).exception.message
                }
            }
        }
    }


    fun getArticleAd(appName: String, keys: String){
        // 协程作用域 viewModelScope   dispatcherProvider
        viewModelScope.launch(dispatcherProvider.computation) {
            //切换到主线程，暂无 UI 准备
            withContext(dispatcherProvider.main) {
            }
          // This fetch does not touch dataLoading, so the loading flag reflects only the article
          // content request.
          var result = homeFragmentCase.getAppConfig(appName,keys)
            withContext(dispatcherProvider.main) {
                // A failed ad request is ignored, so articleAd keeps whatever value it last had.
                if (result is Result.Success) {
                    _articleAd.value = result.data
                }
            }
        }
    }
}
