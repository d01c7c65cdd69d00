package colors

import android.content.Context
import androidx.core.content.ContextCompat
import app.util3.LanguageSettings
import pl.lodz.uni.musos.R

/**
 * The colour of a class type: the theme's colour for the type, else the theme's "default" colour,
 * else the built-in blue (the same rule as the home-screen widget's rows).
 */
val timetableColorsFunction: (String?, Context) -> Int = { classTypeId, context ->
    val themeColors = LanguageSettings.themeColors
    when {
        themeColors.containsKey(classTypeId) -> themeColors[classTypeId]!!.toInt()
        themeColors.containsKey("default") -> themeColors["default"]!!.toInt()
        else -> ContextCompat.getColor(context, R.color.blue3)
    }
}
