package changelog

import app.format.getLocalizedString

/**
 * Each item becomes one bulleted paragraph, and the trailing blank line separates consecutive
 * items.
 */
object ChangelogItemFormatter : (ChangelogItem) -> String {
    override fun invoke(item: ChangelogItem) =
            "● " + item.description.getLocalizedString() + "\n\n"
}
