/*
 * Copies the intent's "position" int extra into HomeTypeActivity.position, keeping the field's
 * current value when the extra is absent. The cast throws ClassCastException for any other target
 * type.
 */
package com.jalvanor.home.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `HomeTypeActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute : HomeTypeActivity = target as HomeTypeActivity
                 substitute.position =substitute.intent.getIntExtra("position",substitute.position)
    }
}
