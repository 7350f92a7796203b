/*
 * Offers logout and two paged queries. Logout clears two local stores. Each query calls the
 * service, passes the reply through envelopeResponse and returns the outcome as a Result from
 * safeApiCall.
 */
package com.jalvanor.api.me

import com.jalvanor.api.HxService
import com.jalvanor.api.Result
import com.jalvanor.api.login.AuthTokenLocalDataSource
import com.jalvanor.api.login.LoginLocalDataSource
import com.jalvanor.api.me.model.MyCollectData
import com.jalvanor.api.util.envelopeResponse
import com.jalvanor.api.util.safeApiCall

class MeRemoteDataSource(
    private val tokenLocalDataSource: AuthTokenLocalDataSource,
    private val loginLocalDataSource: LoginLocalDataSource,
    private val service: HxService
) {
    /**
     * Only local state is cleared, token store first and then login store; no service call is
     * made.
     */
    fun loginOut(){
        tokenLocalDataSource.clearData()
        loginLocalDataSource.logout()
    }

    suspend fun getMyCollect(pageIndex:Int,pageSize:Int): Result<MyCollectData> =safeApiCall{
        myCollect(pageIndex,pageSize)
    }

    private suspend fun myCollect(pageIndex:Int,pageSize:Int)=
        service.myCollect(pageIndex,pageSize).envelopeResponse()


    /**
     * Returns the same MyCollectData page type as getMyCollect, with the paging arguments passed
     * through unchanged.
     */
    suspend fun getMyPostQuery(pageIndex:Int,pageSize:Int): Result<MyCollectData> =safeApiCall{
        myPostQuery(pageIndex,pageSize)
    }

    private suspend fun myPostQuery(pageIndex:Int,pageSize:Int)=
        service.myPostQuery(pageIndex,pageSize).envelopeResponse()
}
