/*
 * A typed page number that, as a JVM inline class, is represented by a bare Int wherever it is not
 * boxed.
 */
package app.search

import kotlin.jvm.JvmInline

@JvmInline
value class SearchKey(val page: Int)
