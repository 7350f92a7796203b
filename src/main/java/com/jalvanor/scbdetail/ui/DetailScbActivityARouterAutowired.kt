/*
 * Copies the "position" int extra into chosePosition when ARouter injects the activity. If the
 * extra is absent, the field keeps its current value, 0 by default. The serialization service is
 * fetched, but only an int is read.
 */
package com.jalvanor.scbdetail.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter finds this injector by its class name
class `DetailScbActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // Any object that is not a DetailScbActivity makes this cast throw a ClassCastException.
        val target = `object` as DetailScbActivity

        target.chosePosition = target.intent.getIntExtra("position", target.chosePosition)

    }
}
