/*
 * Forwards logout and both paged queries to MeRemoteDataSource unchanged, adding no logic of its
 * own, so each Result comes straight from that source.
 */
package com.jalvanor.api.me

import com.jalvanor.api.Result
import com.jalvanor.api.me.model.MyCollectData

class MeRepository(val meRemoteDataSource: MeRemoteDataSource) {
    fun loginOut(){
        meRemoteDataSource.loginOut()
    }
    suspend fun getMyCollect(pageIndex: Int,pageSize:Int):Result<MyCollectData> =meRemoteDataSource.getMyCollect(pageIndex,pageSize)
    suspend fun getMyPostQuery(pageIndex: Int,pageSize:Int):Result<MyCollectData> =meRemoteDataSource.getMyPostQuery(pageIndex,pageSize)
}
