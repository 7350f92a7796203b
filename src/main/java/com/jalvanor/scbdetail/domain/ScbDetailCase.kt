/*
 * Thin domain layer that passes collect and auth-code bind requests straight to ScbRepository and
 * returns its Result unchanged, so callers handle success or error.
 */
package com.jalvanor.scbdetail.domain

import com.jalvanor.api.Result
import com.jalvanor.api.home.model.AuthData
import com.jalvanor.api.scbdetail.ScbRepository
import com.jalvanor.api.scbdetail.model.CollectResultData

class ScbDetailCase(private val scbRepository: ScbRepository) {

    suspend fun getCollectScb(scbid:Int): Result<CollectResultData> {
        return scbRepository.getCollectScb(scbid)
    }



    //绑定认证码
    suspend fun getAuthBind(authCode: String): Result<AuthData> {
        return scbRepository.getAuthBind(authCode)
    }
}
