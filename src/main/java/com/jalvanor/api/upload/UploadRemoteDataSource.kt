/*
 * Wraps three HxService endpoints: fetching the category tree, uploading one multipart file part,
 * and posting a category id, title and url. Each public method runs its private call inside
 * safeApiCall, and each private call converts the raw response with envelopeResponse into a typed
 * Result.
 */
package com.jalvanor.api.upload

import com.jalvanor.api.HxService
import com.jalvanor.api.Result
import com.jalvanor.api.upload.model.CategoryTreeData
import com.jalvanor.api.upload.model.FileUploadData
import com.jalvanor.api.util.envelopeResponse
import com.jalvanor.api.util.safeApiCall
import okhttp3.MultipartBody

class UploadRemoteDataSource(val service: HxService) {
    suspend fun getCategoryTree()= safeApiCall { categoryTree() }
    private suspend fun categoryTree(): Result<CategoryTreeData> {
        return service.getCategoryTree().envelopeResponse()
    }
    suspend fun postUploadImage(file: MultipartBody.Part)= safeApiCall { uploadImage(file) }
    private suspend fun uploadImage(file: MultipartBody.Part): Result<FileUploadData> {
        return service.postUploadFile(file).envelopeResponse()
    }
    /**
     * Arguments reach service.postUpload in the same order they arrive here.
     */
    suspend fun postUpload(categoryId: Int, title: String,url : String)= safeApiCall { upload(categoryId, title,url) }
    private suspend fun upload(categoryId: Int, title: String,url : String): Result<Boolean> {
        return service.postUpload(categoryId, title, url).envelopeResponse()
    }
}
