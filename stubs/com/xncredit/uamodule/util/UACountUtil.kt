// Stand-in for the uamodule event counter: events are accepted and dropped (no analytics service here).
package com.xncredit.uamodule.util

object UACountUtil {
    @Suppress("FunctionName", "UNUSED_PARAMETER")
    fun NewCountBtn(id: String?, pageId: String?, level: String?, extra: String?, value: String?, action: String?) {}
}
