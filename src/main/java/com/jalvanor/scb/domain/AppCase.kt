/*
 * AppCase hands each call straight to the AppRespository it is given and returns that repository's
 * Result unchanged. It adds no checks, caching, retries or error mapping, so any change in
 * behaviour has to come from the repository.
 */
package com.jalvanor.scb.domain

import com.jalvanor.api.Result
import com.jalvanor.api.app.AppRespository
import com.jalvanor.api.app.model.AdPopData
import com.jalvanor.api.app.model.AgreementData
import com.jalvanor.api.app.model.StartUpData
import com.jalvanor.api.app.model.WXcodeData
import com.jalvanor.api.home.model.AuthData
import com.jalvanor.api.home.model.HomeBannerData

class AppCase(val appRespository: AppRespository) {

    suspend fun getWxCode(appName:String, keys:String): Result<WXcodeData> {
        return appRespository.getWxCode(appName,keys)
    }

    suspend fun getAdPop(appName:String, keys:String):Result<AdPopData>{
        return appRespository.getAdPop(appName,keys)
    }
    suspend fun getAppConfig(appName:String, keys:String):Result<HomeBannerData>{
        return appRespository.getAppConfig(appName,keys)
    }
    /**
     * Unlike the other calls, the auth check takes no app name or keys.
     */
    suspend fun getHasAuth():Result<AuthData>{
        return appRespository.getHasAuth()
    }
    suspend fun getAgreement(appName:String, keys:String):Result<AgreementData>{
        return appRespository.getAgreement(appName,keys)
    }
    /**
     * Start-up data is looked up by keys alone, with no app name.
     */
    suspend fun getStartUp(keys:String):Result<StartUpData>{
        return appRespository.getStartUp(keys)
    }
}
