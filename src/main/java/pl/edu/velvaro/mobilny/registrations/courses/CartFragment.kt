/*
 * Shows the course cart as a list grouped by term. prepareElements turns a CartModel into
 * ContentItems: terms are ordered by TermFinishDateComparator, and the courses inside each term by
 * CourseNameComparator. Each item carries a Bundle that the adapter hands back to one of three
 * callbacks. Clicking a course opens CourseFragment, signing off launches
 * UnregisterCourseCoroutine, and pinning shows a dialog built from the registration's links.
 */
package pl.edu.velvaro.mobilny.registrations.courses

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.core.text.HtmlCompat
import androidx.lifecycle.lifecycleScope
import app.courses.registration.CartItemLabelFunction
import app.courses.registration.CartModel
import app.courses.registration.CourseNameComparator
import app.courses.registration.TermFinishDateComparator
import app.courses.registration.UnregisterCourseCoroutine
import app.belnevik.model.ContentItem
import app.belnevik.model.ListItem
import app.belnevik.model.GenericListItemSection
import app.format.getLocalizedString
import app.util.addFragmentWithDefaults
import app.util.showMessageDialogWithDefaults
import adapters.CourseCartAdapter
import pl.edu.velvaro.mobilny.base.UsosListFragment
import pl.edu.velvaro.mobilny.course.CourseFragment
import pl.edu.velvaro.mobilny.entities.registrations.CourseRegistrationDetails
import pl.lodz.uni.musos.R

class CartFragment: UsosListFragment<CartViewModel, CartModel>(CartViewModel::class) {
    override fun getTitleRes(): Int = R.string.registrations_cart_title
    override val navItemId: Int = R.id.nav_registrations
    override val noItemsStringId: Int = R.string.register_for_courses_empty_list
    override val searchHintRes: Int = R.string.register_for_courses_search_hint

    /**
     * The three callbacks are passed by position, so their order must match the CourseCartAdapter
     * constructor.
     */
    override fun createAdapter(elements: List<ListItem>) =
        CourseCartAdapter(elements, ::onCourseClick, ::onSignOffClick, ::onPinClick)

    override fun prepareElements(model: CartModel) = mutableListOf<ContentItem>().apply {
        val userProgrammes = model.userProgrammes
        // Only the first and third components of each term are used. A null terms list yields no
        // items.
        model.terms?.sortedWith(TermFinishDateComparator())?.forEach { (termId, _, termName) ->
            val coursesInTerm = model.cartCourses
                ?.filter { it.term?.id == termId }
                ?.sortedWith(CourseNameComparator())
            // One section object is shared by every item of a term. A term with no matching
            // courses adds no items, so its header never appears.
            val section = GenericListItemSection(termName.getLocalizedString())
            coursesInTerm.orEmpty().forEach { courseDetails ->
                this += ContentItem(
                    title = courseDetails.course?.name.getLocalizedString(),
                    description = courseDetails.course?.id!!,
                    arguments = bundleOf(
                        "COURSES_CART_FRAGMENT_REGISTRATION" to courseDetails,
                        "COURSES_CART_FRAGMENT_PROGRAMME" to userProgrammes
                    ),
                    header = section
                )
            }
        }
    }

    /**
     * Public wrapper around the base-class refresh().
     */
    fun refreshCart() = refresh()

    private fun onCourseClick(args: Bundle) {
        // The key must match the one written in prepareElements. If the entry is missing,
        // CourseFragment receives null ids.
        val registration = args.getSerializable("COURSES_CART_FRAGMENT_REGISTRATION") as CourseRegistrationDetails?
        CourseFragment().apply {
            arguments = bundleOf(
                "COURSE_ID" to registration?.course?.id,
                "TERM_ID" to registration?.termId
            )
        }.addFragmentWithDefaults(parentFragmentManager)
    }

    private fun onSignOffClick(args: Bundle) {
        // launchWhenStarted runs the coroutine only while the lifecycle is at least STARTED and
        // suspends it while the fragment is stopped. The coroutine object is built from the
        // clicked item's args and this fragment, then invoked.
        lifecycleScope.launchWhenStarted { UnregisterCourseCoroutine(args, this@CartFragment)() }
    }

    private fun onPinClick(args: Bundle) {
        // Reads the registration under the key CART_ITEM_COURSE_REGISTRATION. A missing entry
        // gives null, and then no dialog is shown.
        val registration = args.getSerializable("CART_ITEM_COURSE_REGISTRATION") as CourseRegistrationDetails?
        val message = registration?.links?.joinToString(separator = "<br><br>", transform = CartItemLabelFunction(this))
        message?.let { msg ->
            context.showMessageDialogWithDefaults(
                message = HtmlCompat.fromHtml(
                    context.getString(R.string.register_for_courses_cart_pin_message, msg),
                    HtmlCompat.FROM_HTML_MODE_COMPACT
                )
            )
        }
    }
}
