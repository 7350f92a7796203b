/*
 * Exposes the same six app-level calls by forwarding each one, with unchanged arguments, to
 * AppRemoteDataSource and returning its Result untouched. It adds no caching, mapping or error
 * handling of its own.
 */
package com.jalvanor.api.app

import com.jalvanor.api.Result
import com.jalvanor.api.app.model.AdPopData
import com.jalvanor.api.app.model.AgreementData
import com.jalvanor.api.app.model.StartUpData
import com.jalvanor.api.app.model.WXcodeData
import com.jalvanor.api.home.model.AuthData
import com.jalvanor.api.home.model.HomeBannerData

class AppRespository(val appRemoteDataSource: AppRemoteDataSource) {

    suspend fun getWxCode(appName: String, keys: String): Result<WXcodeData> {
        return appRemoteDataSource.getWxCode(appName, keys)
    }

    suspend fun getAdPop(appName: String, keys: String): Result<AdPopData> {
        return appRemoteDataSource.getAdPop(appName, keys)
    }

    suspend fun getAppConfig(appName: String, keys: String): Result<HomeBannerData> {
        return appRemoteDataSource.getAppConfig(appName,keys)
    }

    suspend fun getHasAuth(): Result<AuthData> {
        return appRemoteDataSource.getHasAuth()
    }

    suspend fun getAgreement(appName: String, keys: String): Result<AgreementData> {
        return appRemoteDataSource.getAgreement(appName,keys)
    }

    /**
     * Forwards only keys, matching the data source's one-argument startup call.
     */
    suspend fun getStartUp(keys: String): Result<StartUpData> {
        return appRemoteDataSource.getStartUp(keys)
    }
}
