package randomness

import kotlin.random.Random

/**
 * The random source of the app: RandomSource.Default is Kotlin's default Random.
 */
object RandomSource {
    val Default: Random = Random.Default
}
