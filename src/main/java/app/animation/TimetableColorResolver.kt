/*
 * Maps a class type name to a themed timetable background colour by prefix, resolving the chosen
 * attribute against the context's theme.
 */
package app.animation

import android.content.Context
import app.format.resolveThemeData
import pl.lodz.uni.musos.R

object TimetableColorResolver : (String?, Context) -> Int {
  override fun invoke(className: String?, context: Context): Int {
    // Checks run top to bottom; for example "LAB2" picks colour 4, while null or unmatched names
    // get colour 2.
    val attr = when {
      className == null -> R.attr.timetableItemBackgroundColor2
      className.contains("^WYK".toRegex()) -> R.attr.timetableItemBackgroundColor10
      className.contains("^CW".toRegex()) -> R.attr.timetableItemBackgroundColor6
      className.contains("^LAB".toRegex()) -> R.attr.timetableItemBackgroundColor4
      className == "KON" || className.contains("^P?SEM".toRegex()) -> R.attr.timetableItemBackgroundColor1
      else -> R.attr.timetableItemBackgroundColor2
    }
    return context.resolveThemeData(attr)
  }
}
