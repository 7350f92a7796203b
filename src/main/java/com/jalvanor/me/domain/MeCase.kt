/*
 * A use case that forwards calls to two repositories. Logout and the paged collection and post
 * queries go to MeRepository, and the ad lookup goes to HomeRepository. Each suspend method
 * returns the repository's Result unchanged.
 */
package com.jalvanor.me.domain

import com.jalvanor.api.Result
import com.jalvanor.api.home.HomeRepository
import com.jalvanor.api.home.model.HomeBannerData
import com.jalvanor.api.me.MeRepository
import com.jalvanor.api.me.model.MyCollectData

class MeCase(
    val meRepository: MeRepository,
    val homeRepository: HomeRepository
) {
    fun loginOut() = meRepository.loginOut()
    suspend fun getAd(appName: String, keys: String): Result<HomeBannerData> {
        return homeRepository.getAppConfig(appName, keys)
    }
    /**
     * pageIndex and pageSize are passed through unchecked.
     */
    suspend fun getMyCollect(pageIndex: Int, pageSize: Int): Result<MyCollectData> {
        return meRepository.getMyCollect(pageIndex, pageSize)
    }

    suspend fun getMyPostQuery(pageIndex: Int, pageSize: Int): Result<MyCollectData> {
        return meRepository.getMyPostQuery(pageIndex, pageSize)
    }
}
