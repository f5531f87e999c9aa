/*
 * Supplies the calling thread's ThreadLocalRandom as its random generator.
 */
package random

import config.RandomSource
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class ThreadLocalRandomSource : RandomSource() {
    override fun random(): Random {
        return ThreadLocalRandom.current()
    }
}
