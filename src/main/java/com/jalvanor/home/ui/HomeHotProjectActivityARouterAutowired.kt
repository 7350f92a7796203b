/*
 * Copies intent extras into the activity's fields when ARouter injects it. categoryId keeps its
 * current value if the extra is absent, while title takes getStringExtra's result, which is null
 * when the extra is missing.
 */
package com.jalvanor.home.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter looks this class up by name
class `HomeHotProjectActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws ClassCastException if any other object is passed in.
        val target = `object` as HomeHotProjectActivity
        target.categoryId = target.intent.getIntExtra("categoryId",target.categoryId)
        target.title = target.intent.getStringExtra("title")
    }
}
