/*
 * Exposes the three upload operations and forwards each directly to the privately held
 * UploadRemoteDataSource, returning its value unchanged.
 */
package com.jalvanor.api.upload

import okhttp3.MultipartBody

class UploadRespository(private val uploadRemoteDataSource: UploadRemoteDataSource) {
    suspend fun getCategoryTree()= uploadRemoteDataSource.getCategoryTree()
    suspend fun postUploadImage(file: MultipartBody.Part)= uploadRemoteDataSource.postUploadImage(file)
    suspend fun postUpload(categoryId: Int, title: String,url : String)= uploadRemoteDataSource.postUpload(categoryId, title,url)
}
