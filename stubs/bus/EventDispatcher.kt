// Stands in for the EventBus under the name bus.EventDispatcher: the default org.greenrobot bus.
package bus

object EventDispatcher {
    @JvmStatic
    fun getDefault(): org.greenrobot.eventbus.EventBus = org.greenrobot.eventbus.EventBus.getDefault()
}
