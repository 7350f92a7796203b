/*
 * Loads course-wiki screen data through HomeFragmentCase and publishes each result as LiveData for
 * the UI to observe. Each public method starts a coroutine in viewModelScope on the computation
 * dispatcher, waits for the use case, then switches to the main dispatcher to set its field. The
 * methods are independent and can be called in any order. Only getMpCourses updates the loading
 * flag and the error message; the other three load methods set their field only on Result.Success
 * and otherwise leave it unchanged.
 */
package com.jalvanor.home.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalvanor.api.Result
import com.jalvanor.api.home.CourseChoseData
import com.jalvanor.api.home.model.CourseData
import com.jalvanor.api.home.model.CourseTypeData
import com.jalvanor.api.home.model.DictClassifyData
import com.jalvanor.api.home.model.GradesData
import com.jalvanor.api.home.model.MpCoursesPostData
import com.jalvanor.core.CoroutinesDispatcherProvider
import com.jalvanor.home.domain.HomeFragmentCase
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 课程百科 页面的ViewModel
 */
class HomeCourseWikiViewModel (
    private val dispatcherProvider: CoroutinesDispatcherProvider,
    private val homeFragmentCase: HomeFragmentCase,
    val courseChoseData: CourseChoseData
) : ViewModel() {

    /**
     * Holds the exception message from a failed getMpCourses call; no other method writes it.
     */
    private val _error = MutableLiveData<String>()
    val error: MutableLiveData<String> = _error

    /**
     * True from the start of a getMpCourses request until its result arrives, whether it succeeded
     * or not.
     */
    private val _dataLoading = MutableLiveData<Boolean>()
    val dataLoading: MutableLiveData<Boolean> = _dataLoading

    private val _courseType = MutableLiveData<List<CourseTypeData>>()
    val courseType: MutableLiveData<List<CourseTypeData>> = _courseType

    /**
     * The list type is nullable, so a successful result can publish null here.
     */
    private var _courseModelData = MutableLiveData<List<GradesData>?>()
    val courseModelData: MutableLiveData<List<GradesData>?> = _courseModelData

    private val _mpCourses = MutableLiveData<List<CourseData>>()
    val mpCourses: MutableLiveData<List<CourseData>> = _mpCourses

    private val _dictClassify = MutableLiveData<List<DictClassifyData>>()
    val dictClassify: MutableLiveData<List<DictClassifyData>> = _dictClassify

    /**
     * 课程分类
     */
    fun getCourseType(){

        viewModelScope.launch(dispatcherProvider.computation) {

            val result = homeFragmentCase.getCourseType()
            // LiveData.value may only be set on the main thread, so the result is posted from the
            // main dispatcher.
            withContext(dispatcherProvider.main) {
                when (result) {
                    is Result.Success -> {
                        _courseType.value = result.data
                    }
                }
            }

        }

    }

    /**
     * 获取难以级别
     */

    fun getDictClassify(){

        viewModelScope.launch(dispatcherProvider.computation) {

            val result = homeFragmentCase.getDictClassify()
            withContext(dispatcherProvider.main) {
                when (result) {
                    is Result.Success -> {
                        _dictClassify.value = result.data
                    }
                }
            }

        }

    }

    fun getCourseModel(){

        viewModelScope.launch(dispatcherProvider.computation) {

            val result = homeFragmentCase.getCourseModel()
            withContext(dispatcherProvider.main) {
                when (result) {
                    is Result.Success -> {
                        _courseModelData.value = result.data
                    }
                }
            }

        }

    }

    /**
     * 获取课程列表
     */
    fun getMpCourses(mpCoursesPostData: MpCoursesPostData){

        viewModelScope.launch(dispatcherProvider.computation) {

            // The flag is raised on the main thread before the request starts, so observers see
            // loading before any result.
            withContext(dispatcherProvider.main) { _dataLoading.value = true }

            val result = homeFragmentCase.getMpCourses(mpCoursesPostData)
            withContext(dispatcherProvider.main) {
                _dataLoading.value = false
                if (result is Result.Success) {
                    _mpCourses.value = result.data
                } else {
                    // Any result that is not Result.Success is cast to Result.Error, and its
                    // exception message is published.
                    _error.value = (result as Result.Error).exception.message
                }
            }

        }

    }

}
