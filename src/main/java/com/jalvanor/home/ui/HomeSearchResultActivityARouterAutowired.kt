/*
 * Injector that ARouter runs for HomeSearchResultActivity. It copies the searchkey extra from the
 * launching intent into searchKey, keeping the current value when the extra is absent.
 */
package com.jalvanor.home.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `HomeSearchResultActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val target = `object` as HomeSearchResultActivity
        // The key is lowercase searchkey, as in the home group's route table. An extra put under
        // searchKey would not be read.
        target.searchKey = target.intent.getStringExtra("searchkey") ?: target.searchKey
    }
}
