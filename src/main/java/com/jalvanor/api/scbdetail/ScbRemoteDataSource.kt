/*
 * Fetches the collect result for an scbid and the auth data for an auth code from HxService,
 * returning each as a typed Result.
 */
package com.jalvanor.api.scbdetail

import com.jalvanor.api.HxService
import com.jalvanor.api.Result
import com.jalvanor.api.home.model.AuthData
import com.jalvanor.api.scbdetail.model.CollectResultData
import com.jalvanor.api.util.envelopeResponse
import com.jalvanor.api.util.safeApiCall

class ScbRemoteDataSource(val service: HxService) {
    /**
     * Each public method runs its private call inside safeApiCall, and each private call converts
     * the raw response with envelopeResponse.
     */
    suspend fun getCollectScb(scbid: Int)= safeApiCall { collectScb(scbid) }
    private suspend fun collectScb(scbid: Int): Result<CollectResultData> {
        return service.collectSCB(scbid).envelopeResponse()
    }
    suspend fun getAuthBind(authCode: String)= safeApiCall { authBind(authCode) }
    private suspend fun authBind(authCode: String): Result<AuthData> {
        return service.getBindAuth(authCode).envelopeResponse()
    }
}
