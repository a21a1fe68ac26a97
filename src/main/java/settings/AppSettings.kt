package settings

import storage.LocalFlags

/**
 * The "shtag" flag as a property (see storage.LocalFlags).
 */
object AppSettings {
    var shtag: Boolean
        get() = LocalFlags.getShtag()
        set(value) = LocalFlags.setShtag(value)
}
