/*
 * Holds small helpers for argument checks, theme attribute lookup, color math and building the
 * mail group list. buildGroupItems turns a UsosMailModel into ContentItem rows: custom user groups
 * come first under one separator section, then each term gets its own section with a row per
 * primary group of each of its courses. Each row carries a Bundle of UMAIL_* arguments for
 * whatever handles its selection.
 */
package app.format

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import androidx.annotation.ColorInt
import app.attr.AttrResolver
import app.color.ColorMath
import app.belnevik.model.ContentItem
import app.belnevik.model.GenericListItemSection
import app.belnevik.model.ListItem
import app.resource.ResourceHolder
import app.text.MessageFormatter
import umail.model.UsosMailModel
import view.BundleBuilder
import pl.edu.velvaro.mobilny.umail.UsosMailGroupSelectFragment
import pl.lodz.uni.musos.R
import kotlin.math.pow

object GroupHelper {
    /**
     * Throws IllegalArgumentException with message.toString() when condition is false; a null
     * message gives the text "null".
     */
    fun requireArgument(condition: Boolean, message: Any?) {
        if (!condition)
            throw IllegalArgumentException(message.toString())
    }

    fun requireArgumentFormat(condition: Boolean, template: String, vararg args: Any?) {
        if (!condition)
            throw IllegalArgumentException(MessageFormatter.format(template, *args))
    }

    fun Context.resolveAttrOr(attr: Int, default: Int): Int =
        AttrResolver.resolve(this, attr)?.data ?: default

    fun View.resolveViewAttr(attr: Int): Int =
        AttrResolver.resolveForView(context, attr, javaClass.canonicalName)

    fun buildGroupItems(model: UsosMailModel, context: Context): List<ListItem> {
        val gs = ArrayList<ListItem>()
        val sep = context.getString(R.string.fragment_umail_csgroups_separator)
        val groupsH = GenericListItemSection(sep)

        // All custom groups share the one separator header; a null name becomes an empty title,
        // and UMAIL_IS_CUSTOM is true.
        for (g in model.customUserGroups) {
            val acc = g.name ?: ""
            val payload = BundleBuilder.build("UMAIL_ID" to g.id, "UMAIL_IS_CUSTOM" to true)
            gs.add(ContentItem(title = acc, description = "", arguments = payload, header = groupsH))
        }

        for (term in model.terms) {
            // Takes the text between "Terms(" and ")" after ".Umail()" in the term id; an id that
            // does not match gives an empty term id argument.
            val tid = Regex("\\.Umail\\(\\)Terms\\(([A-Za-z0-9.-]+)\\)").find(term.id)?.groups?.get(1)?.value ?: ""
            val tableH = GenericListItemSection(getLocalizedString(term.name))

            // A term with no userCourses entry adds no rows, and the continue skips courses with
            // no primaryGroups entry.
            for (course in model.userCourses[term.id]?.subgroups ?: emptyList()) {
                val subgroup = model.primaryGroups[course.id]?.subgroups ?: continue
                val pat = UsosMailGroupSelectFragment.COURSE_ID_PATTERN.find(course.id)
                // rowH is the first captured group of COURSE_ID_PATTERN in the course id, or null
                // when there is no match.
                val rowH = pat?.destructured?.toList()?.firstOrNull()

                for (pg in subgroup) {
                    // Shortens the label, e.g. "Lecture, group no. 2" becomes "Lecture, group 2";
                    // the Polish form is shortened the same way.
                    val acc = TextUtils.join(", ", listOfNotNull(getLocalizedString(pg.name)
                        .replace(", grupa nr ", ", grupa ").replace(", group no. ", ", group ")))
                    // listOfNotNull drops a null rowH, so the description is either the label
                    // alone or the label, a comma and rowH.
                    val desc = TextUtils.join(", ", listOfNotNull(acc, rowH))
                    val name = getLocalizedString(course.name)
                    val payload = BundleBuilder.build(
                        "UMAIL_ID" to pg.id, "UMAIL_ACCESSIBILITY" to acc, "UMAIL_TERM_ID" to tid, "UMAIL_IS_CUSTOM" to false)
                    gs.add(ContentItem(title = name, description = desc, arguments = payload, header = tableH))
                }
            }
        }

        return gs
    }

    @ColorInt fun blendColor(@ColorInt src: Int, @ColorInt dst: Int, fraction: Float): Int {
        // Scales dst's own alpha by fraction, e.g. alpha 255 and fraction 0.5 give 128, then
        // passes that color with src to ColorMath.compositeOver.
        val alpha = Math.round(Color.alpha(dst) * fraction)
        return ColorMath.compositeOver(ColorMath.withAlpha(dst, alpha), src)
    }

    // Converts sRGB to CIE XYZ; the color counts as light when its luminance (Y) exceeds half.
    fun isLightColor(@ColorInt color: Int): Boolean {
        if (color == 0) return false
        // Reuses the array held in ColorMath.xyzCache and creates and stores a new one only when
        // the cache is empty.
        val xyz = ColorMath.xyzCache.get() ?: DoubleArray(3).also { ColorMath.xyzCache.set(it) }
        require(xyz.size == 3) { "outXyz must have a length of 3." }
        val r = Color.red(color) / 255.0
        val g = Color.green(color) / 255.0
        val b = Color.blue(color) / 255.0
        // Linearizes each channel; for mid gray 128 each channel becomes about 0.216, so Y is
        // about 21.6 and the color counts as dark, while white gives Y 100.
        val sr = if (r < 0.04045) r / 12.92 else ((r + 0.055) / 1.055).pow(2.4)
        val sg = if (g < 0.04045) g / 12.92 else ((g + 0.055) / 1.055).pow(2.4)
        val sb = if (b < 0.04045) b / 12.92 else ((b + 0.055) / 1.055).pow(2.4)
        xyz[0] = 100 * (0.4124 * sr + 0.3576 * sg + 0.1805 * sb)
        xyz[1] = 100 * (0.2126 * sr + 0.7152 * sg + 0.0722 * sb)
        xyz[2] = 100 * (0.0193 * sr + 0.1192 * sg + 0.9505 * sb)
        return xyz[1] / 100 > 0.5
    }

    var sharedInstance: ResourceHolder? = null
}
