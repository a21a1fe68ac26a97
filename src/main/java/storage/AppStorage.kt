package storage

/**
 * The "shtag" flag under the name MineFragment uses (see LocalFlags).
 */
object AppStorage {
    @JvmStatic
    fun getShtag(): Boolean = LocalFlags.getShtag()
}
