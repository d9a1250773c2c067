/*
 * Singleton holding an atomic initialized flag, exposed as a static field, and a cached thread
 * pool created only on first access.
 */
package solvalia

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

object SolvaLiaManager {

    @JvmField
    val initialized = AtomicBoolean(false)

    private val TAG: String = SolvaLiaManager::class.java.toString()

    val CachedThreadPoolSupplier: ExecutorService by lazy { Executors.newCachedThreadPool() }
}
