/*
 * Reads one boolean flag out of packed Kotlin metadata flags, and throws a NullPointerException
 * naming flagName if the read gives null.
 */
package app.metadata

import kotlin.jvm.internal.Intrinsics
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.Flags

object FlagAccessor {
    @JvmStatic
    fun getBooleanFlag(flagField: Flags.BooleanFlagField, rawFlags: Int, flagName: String): Boolean {
        val flag = flagField.get(rawFlags)
        Intrinsics.checkNotNullExpressionValue(flag, flagName)

        return flag
    }
}
