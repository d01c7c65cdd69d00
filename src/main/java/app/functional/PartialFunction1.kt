/*
 * Curries a two-argument function: each one-argument call returns a BoundFunction1 that fixes that
 * argument as the first.
 */
package app.functional

import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

class PartialFunction1(
    val function: Function2<Any?, Any?, Any?>
) : Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(p1: Any?) = BoundFunction1(function, p1)
}
