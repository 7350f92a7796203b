/*
 * Runs three upload operations (category tree fetch, image upload, upload info post) by calling
 * UploadCase in viewModelScope on the computation dispatcher and publishing outcomes to LiveData
 * on the main dispatcher. Each success goes to its own LiveData, while every failure writes the
 * exception message to the shared error LiveData. getCategoryTree and postUpload also bracket
 * their call with the shared dataLoading flag. The methods enforce no call order.
 */
package com.jalvanor.upload.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalvanor.api.Result
import com.jalvanor.api.upload.model.CategoryTreeData
import com.jalvanor.api.upload.model.FileUploadData
import com.jalvanor.core.CoroutinesDispatcherProvider
import com.jalvanor.upload.domain.UploadCase
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MultipartBody

class UploadImageViewModel(
    private val dispatcherProvider: CoroutinesDispatcherProvider,
    private val uploadCase: UploadCase
) : ViewModel() {

    // error or message
    private val _error = MutableLiveData<String>()
    /**
     * The getter returns the mutable instance itself, so observers can also assign values to it.
     */
    val error: MutableLiveData<String>
        get() = _error

    // loading
    private val _dataLoading = MutableLiveData<Boolean>()
    val dataLoading: MutableLiveData<Boolean>
        get() = _dataLoading

    private val _categoryTree = MutableLiveData<CategoryTreeData>()
    val categoryTree: MutableLiveData<CategoryTreeData>
        get() = _categoryTree

    private val _uploadUrl = MutableLiveData<FileUploadData>()
    val uploadUrl: MutableLiveData<FileUploadData>
        get() = _uploadUrl

    private val _uploadResult = MutableLiveData<Boolean>()
    val uploadResult: MutableLiveData<Boolean>
        get() = _uploadResult




    fun getCategoryTree() {
        // viewModelScope cancels the work when the ViewModel is cleared; LiveData.value must be
        // set on the main thread, hence the withContext switches around the blocking call.
        viewModelScope.launch(dispatcherProvider.computation) {
            withContext(dispatcherProvider.main) {
                _dataLoading.value = true
            }
            val result = uploadCase.getCategoryTree()
            withContext(dispatcherProvider.main) {
                // Loading is cleared before branching, so the flag resets on both success and
                // failure.
                _dataLoading.value = false
                if (result is Result.Success) {
                    _categoryTree.value = result.data
                } else {
                    // Any non-Success result is cast to Result.Error; another Result subtype would
                    // make this cast throw.
                    _error.value = (result as Result.Error).exception.message
                }
            }
        }
    }


    // upload picture
    fun postUploadImage(file: MultipartBody.Part) {
        // Unlike the other two calls, this does not toggle dataLoading, so the flag keeps whatever
        // value it had during an image upload.
        viewModelScope.launch(dispatcherProvider.computation) {
            val result = uploadCase.postUploadImage(file)
            withContext(dispatcherProvider.main) {
                if (result is Result.Success) {
                    _uploadUrl.value = result.data
                } else {
                    _error.value = (result as Result.Error).exception.message
                }
            }
        }
    }

    // upload info
    fun postUpload(
        categoryId: Int, title: String, url: String
    ) {
        viewModelScope.launch(dispatcherProvider.computation) {
            withContext(dispatcherProvider.main) {
                _dataLoading.value = true
            }
            val result = uploadCase.postUpload(categoryId, title, url)
            withContext(dispatcherProvider.main) {
                _dataLoading.value = false
                if (result is Result.Success) {
                    _uploadResult.value = result.data
                } else {
                    _error.value = (result as Result.Error).exception.message
                }
            }
        }
    }
}
