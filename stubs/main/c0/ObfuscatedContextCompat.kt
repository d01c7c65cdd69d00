// The shrunk name of androidx.core's ContextCompat: a_2.b(context, id) = ContextCompat.getColor,
// a_2.a(context, permission) = ContextCompat.checkSelfPermission.
package c0

import android.content.Context
import androidx.core.content.ContextCompat

object a_2 {
    /** ContextCompat.getColor(context, id) */
    @JvmStatic
    fun b(context: Context, id: Int): Int = ContextCompat.getColor(context, id)

    /** ContextCompat.checkSelfPermission(context, permission) */
    @JvmStatic
    fun a(context: Context, permission: String): Int = ContextCompat.checkSelfPermission(context, permission)
}
