/*
 * Injector for LoginSecurityActivity. It reads the String extras into token and phone, and each
 * field keeps its current value when its extra is absent.
 */
package com.jalvanor.login.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `LoginSecurityActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val target = `object` as LoginSecurityActivity
        // LoginRegistActivity puts the token as "smsToken".
        target.token = target.intent.getStringExtra("smsToken") ?: target.token
        // phone is read under the same key as the field's name.
        target.phone = target.intent.getStringExtra("phone") ?: target.phone
    }
}
