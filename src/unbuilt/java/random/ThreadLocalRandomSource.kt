package random

import `j$`.util.concurrent.ThreadLocalRandom
import java.util.Random
import rng.RandomBase

/**
 * ThreadLocalRandomSource - 线程本地随机源实现
 *
 * 使用ThreadLocalRandom.current()每次获取当前线程的随机实例。
 */
class ThreadLocalRandomSource : RandomBase() {
    override val random: Random
        get() = ThreadLocalRandom.current()

    override fun nextDouble(bound: Double): Double {
        return ThreadLocalRandom.current().nextDouble(bound)
    }

    override fun nextInt(min: Int, max: Int): Int {
        return ThreadLocalRandom.current().nextInt(min, max)
    }

    override fun nextLong(bound: Long): Long {
        return ThreadLocalRandom.current().nextLong(bound)
    }

    override fun nextLong(min: Long, max: Long): Long {
        return ThreadLocalRandom.current().nextLong(min, max)
    }
}
