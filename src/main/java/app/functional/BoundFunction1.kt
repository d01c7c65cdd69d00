/*
 * Adapts a two-argument function into a one-argument one by always passing the stored argument
 * first.
 */
package app.functional

import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

@Suppress("MemberVisibilityCanBePrivate")
class BoundFunction1(
    val function: Function2<Any?, Any?, Any?>,
    private val argument: Any?
) : Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(p1: Any?) = function(argument, p1)
}
