// Stands in for the EventBus under other names: lZ18I8sozBS2() = getDefault(), Ol85l8ZISO55 = isRegistered,
// IooIo825l8S5 = register, z1ObB2l2055 = unregister, on the default org.greenrobot bus.
package ozlBZZO1bB1o

import org.greenrobot.eventbus.EventBus

class lZ18I8sozBS2_2 private constructor(private val bus: EventBus) {

    fun Ol85l8ZISO55(subscriber: Any): Boolean = bus.isRegistered(subscriber)

    fun IooIo825l8S5(subscriber: Any) = bus.register(subscriber)

    fun z1ObB2l2055(subscriber: Any) = bus.unregister(subscriber)

    companion object {
        @JvmStatic
        fun lZ18I8sozBS2(): lZ18I8sozBS2_2 = lZ18I8sozBS2_2(EventBus.getDefault())
    }
}

typealias lO0Z22SlOSS_2 = org.greenrobot.eventbus.Subscribe
