package app.common.constants

/** Общая int-константа NONE. */
object IntConstants {
    /**
     * Compile-time constant: uses are inlined, so changing it requires recompiling callers.
     */
    const val NONE: Int = 0
}
