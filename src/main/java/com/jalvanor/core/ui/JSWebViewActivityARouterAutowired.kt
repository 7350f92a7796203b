package com.jalvanor.core.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter finds this injector by its class name
class `JSWebViewActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val target = `object` as JSWebViewActivity
        // A missing extra keeps the field's current value, "".
        target.url = target.intent.getStringExtra("url") ?: target.url
        target.title = target.intent.getStringExtra("title") ?: target.title
    }
}
