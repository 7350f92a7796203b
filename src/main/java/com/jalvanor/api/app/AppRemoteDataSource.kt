/*
 * Fetches six kinds of app data from HxService, each in two layers: a public suspend method passes
 * a lambda that calls its private twin to safeApiCall, and the twin awaits the matching service
 * call and hands the response to envelopeResponse to get a typed Result. The class holds no state
 * besides the service, so the calls need no order.
 */
package com.jalvanor.api.app

import com.jalvanor.api.HxService
import com.jalvanor.api.Result
import com.jalvanor.api.app.model.AdPopData
import com.jalvanor.api.app.model.AgreementData
import com.jalvanor.api.app.model.StartUpData
import com.jalvanor.api.app.model.WXcodeData
import com.jalvanor.api.home.model.AuthData
import com.jalvanor.api.home.model.HomeBannerData
import com.jalvanor.api.util.envelopeResponse
import com.jalvanor.api.util.safeApiCall

class AppRemoteDataSource(val service: HxService) {

    /**
     * Whatever safeApiCall yields is returned as is; wxCode, like each private twin here, is
     * called only from inside its safeApiCall block.
     */
    suspend fun getWxCode(appName: String, keys: String): Result<WXcodeData> = safeApiCall {
        wxCode(appName, keys)
    }

    private suspend fun wxCode(appName: String, keys: String): Result<WXcodeData> {
        return envelopeResponse(service.getWXcode(appName, keys))
    }

    suspend fun getAdPop(appName: String, keys: String): Result<AdPopData> = safeApiCall {
        adPop(appName, keys)
    }

    private suspend fun adPop(appName: String, keys: String): Result<AdPopData> {
        return envelopeResponse(service.getAdPop(appName, keys))
    }

    /**
     * The config call is typed with HomeBannerData from the home model package rather than an app
     * model.
     */
    suspend fun getAppConfig(appName: String, keys: String): Result<HomeBannerData> = safeApiCall {
        appConfig(appName, keys)
    }

    private suspend fun appConfig(appName: String, keys: String): Result<HomeBannerData> {
        return envelopeResponse(service.getAppConfig(appName, keys))
    }

    /**
     * Unlike the other calls, this takes no appName or keys, and the service call gets no
     * arguments.
     */
    suspend fun getHasAuth(): Result<AuthData> = safeApiCall {
        hasAuth()
    }

    private suspend fun hasAuth(): Result<AuthData> {
        return envelopeResponse(service.getHasAuth())
    }

    suspend fun getAgreement(appName: String, keys: String): Result<AgreementData> = safeApiCall {
        agreement(appName, keys)
    }

    private suspend fun agreement(appName: String, keys: String): Result<AgreementData> {
        return envelopeResponse(service.getAgreement(appName, keys))
    }

    /**
     * Only keys is sent here, with no appName.
     */
    suspend fun getStartUp(keys: String): Result<StartUpData> = safeApiCall {
        startUp(keys)
    }

    private suspend fun startUp(keys: String): Result<StartUpData> {
        return envelopeResponse(service.getStartUp(keys))
    }
}
