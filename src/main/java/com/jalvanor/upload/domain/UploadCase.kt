/*
 * Passes each upload call straight to the repository given in the constructor and returns its
 * Result unchanged, so callers see the repository's success or failure as it is.
 */
package com.jalvanor.upload.domain

import com.jalvanor.api.Result
import com.jalvanor.api.upload.UploadRespository
import com.jalvanor.api.upload.model.CategoryTreeData
import com.jalvanor.api.upload.model.FileUploadData

import okhttp3.MultipartBody

// 网络请求类的适配器
class UploadCase(private val uploadRespository: UploadRespository){
    suspend fun getCategoryTree(): Result<CategoryTreeData> {
        return uploadRespository.getCategoryTree()
    }

    /**
     * The multipart part is built by the caller; nothing here reads or checks it.
     */
    suspend fun postUploadImage(file: MultipartBody.Part): Result<FileUploadData> {
        return uploadRespository.postUploadImage(file)
    }

    suspend fun postUpload(categoryId: Int, title: String, url: String): Result<Boolean> {
        return uploadRespository.postUpload(categoryId, title, url)
    }
}
