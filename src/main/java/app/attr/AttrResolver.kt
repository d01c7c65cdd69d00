package app.attr

import android.content.Context
import android.util.TypedValue

/** Looks up attributes of the current theme */
object AttrResolver {
    /** The attribute's value in [context]'s theme, or null when the theme does not set it */
    fun resolve(context: Context, attr: Int): TypedValue? {
        val typedValue = TypedValue()
        return if (context.theme.resolveAttribute(attr, typedValue, true)) typedValue else null
    }

    /** The attribute's data; a theme without it is an error naming the view [componentName] */
    fun resolveForView(context: Context, attr: Int, componentName: String?): Int =
        resolve(context, attr)?.data ?: throw IllegalArgumentException(
            "$componentName requires a value for the ${context.resources.getResourceName(attr)} attribute to be set in your app theme."
        )
}
