// Stands in for the EventBus under the name eventbus.EventBus: the default org.greenrobot bus.
package eventbus

object EventBus {
    @JvmStatic
    fun getDefault(): org.greenrobot.eventbus.EventBus = org.greenrobot.eventbus.EventBus.getDefault()
}

typealias Subscribe = org.greenrobot.eventbus.Subscribe
