package storage

/**
 * The "shtag" flag (review mode); the same key as app.storage.AppSettings, storage.AppStorage and
 * settings.AppSettings.shtag.
 */
object LocalFlags {
    @JvmStatic
    fun getShtag(): Boolean = app.storage.AppSettings.getShtag()

    @JvmStatic
    fun setShtag(tag: Boolean) = app.storage.AppSettings.setShtag(tag)
}
