/*
 * Opens a WeChat mini program by building an IWXAPI for the given context and sending a launch
 * request with the mini program's user name, page path and type.
 */
package com.jalvanor.scbdetail.util

import android.content.Context
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

object WxUtils {
    fun openWxMin(wxName: String, wxPath: String,wxType:Int,context: Context?) {
        val APP_ID = "YOUR_WECHAT_APP_ID"
        val api: IWXAPI = WXAPIFactory.createWXAPI(context, APP_ID)
        val req = WXLaunchMiniProgram.Req()
        req.userName = wxName //小程序原始ID
        req.path = wxPath
        req.miniprogramType = wxType
        api.sendReq(req)
    }
}
