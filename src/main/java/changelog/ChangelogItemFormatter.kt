/*
 * Formats an item as a bullet, its localized description, then a blank line.
 */
package changelog

import app.format.pickLocalized

object ChangelogItemFormatter : (ChangelogItem) -> String {
    override fun invoke(item: ChangelogItem) =
            "● " + pickLocalized(item.description) + "\n\n"
}
