/*
 * Builds the label for a cart pin link. The programme, and the stage when the link has one, are
 * each shown as a localized name followed by an id in parentheses. Which of two string resources
 * is filled depends on whether a stage is present.
 */
package app.courses.registration

import app.format.getLocalizedString as getLocalizedText
import pl.edu.velvaro.mobilny.entities.registrations.Link
import pl.edu.velvaro.mobilny.registrations.courses.CartFragment
import pl.lodz.uni.musos.R

class CartItemLabelFunction(
    private val fragment: CartFragment
) : (Link) -> String {
    override fun invoke(link: Link): String =
        link.stage?.let { stage ->
            fragment.requireContext().getString(
                R.string.register_for_courses_cart_pin_item_with_stage,
                "${getLocalizedText(link.programme?.name)} (${link.programme?.id})",
                "${getLocalizedText(stage.name)} (${stage.id})"
            )
        } ?: fragment.requireContext().getString(
            R.string.register_for_courses_cart_pin_item_no_stage,
            "${getLocalizedText(link.programme?.name)} (${link.programme?.id})"
        )
}
