/*
 * Passes both calls straight to ScbRemoteDataSource and returns its results without change.
 */
package com.jalvanor.api.scbdetail

class ScbRepository(val scbRemoteDataSource: ScbRemoteDataSource) {
    suspend fun getCollectScb(scbid: Int)  = scbRemoteDataSource.getCollectScb(scbid)
    suspend fun getAuthBind(authCode : String ) = scbRemoteDataSource.getAuthBind(authCode)
}
