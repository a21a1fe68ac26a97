// Stand-in for the customer-service chat SDK (not served by any registry): keeps the ids it was initialised with.
package chat

object ChatHelper {
    var appId: String? = null
        private set
    var djId: String? = null
        private set

    fun initialize(appId: String?, djId: String?) {
        this.appId = appId
        this.djId = djId
    }
}
