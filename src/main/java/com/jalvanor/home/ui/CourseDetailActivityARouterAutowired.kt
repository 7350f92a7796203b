/*
 * Puts ARouter's injection into CourseDetailActivity by copying the "courseid" int extra into its
 * courseId field.
 */
package com.jalvanor.home.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `CourseDetailActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val target = `object` as CourseDetailActivity
        // The field's current value is the default, so a missing extra leaves courseId at 0.
        target.courseId = target.intent.getIntExtra("courseid", target.courseId)
    }
}
