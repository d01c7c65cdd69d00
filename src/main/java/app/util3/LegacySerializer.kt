package app.util3

/**
 * Holds only a flag, off by default; any use triggers deprecation warnings.
 */
@Deprecated(message = "Use NewSerializer methods")
object LegacySerializer {
    /**
     * Whether the legacy serialization mode is switched on.
     */
    var enabled = false
}
