package hzy.app.networklibrary.util

import org.greenrobot.eventbus.EventBus

/** Posts events on the default EventBus. */
object EventBusUtil {

    fun post(event: Any) {
        EventBus.getDefault().post(event)
    }
}
