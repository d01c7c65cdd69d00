/*
 * Turns a three-argument function into a two-argument one whose calls pass the stored argument
 * first, then both given arguments.
 */
package app.functional

import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda

class BoundFunction2(
    val function: Function3<Any?, Any?, Any?, Any?>,
    private val argument: Any?
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?) = function(argument, p1, p2)
}
