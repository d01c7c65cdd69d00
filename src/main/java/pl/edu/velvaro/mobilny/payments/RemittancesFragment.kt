/*
 * Lists the user's remittances grouped by faculty. The constructor flag chooses between a settled
 * view and an unsettled view. prepareElements filters the remittances from the shared
 * PaymentsViewModel model, splits them into sections by distinct faculty, and sorts each section
 * by date. Each remittance becomes a ContentItem whose bundle holds a RemittanceItem under
 * "REMITTANCES_LIST_CONTENT". createAdapter reads that same key back, so the two methods must keep
 * it in step.
 */
package pl.edu.velvaro.mobilny.payments

import app.belnevik.model.ContentItem
import app.belnevik.model.GenericListItemSection
import app.belnevik.model.ListItem
import app.format.getLocalizedString
import app.payments.UserPaymentsModel
import app.payments2.RemittanceDateComparator
import app.payments3.RemittanceAdapter
import app.payments3.RemittanceItem
import app.util2.createEmptyArrayList
import java.text.SimpleDateFormat
import java.util.Locale
import pl.edu.velvaro.mobilny.base.UsosFragment
import pl.edu.velvaro.mobilny.base.UsosListFragment
import pl.edu.velvaro.mobilny.entities.payments.Remittance
import pl.lodz.uni.musos.R
import pl.lodz.uni.musos.R.id as IdResources
import androidx.core.os.bundleOf

class RemittancesFragment @JvmOverloads constructor(private val areRemittancesSettled: Boolean = false
)
    : UsosListFragment<PaymentsViewModel, UserPaymentsModel>(PaymentsViewModel::class) {
    override fun getTitleRes() = R.string.fragment_payments_title
    override val searchHintRes = R.string.payments_search_hint
    /**
     * The empty-list message follows the same flag as the filter in prepareElements.
     */
    override val noItemsStringId = if (areRemittancesSettled) R.string.payments_no_remittances else R.string.payments_no_unsettled_remittances
    override val navItemId = IdResources.nav_payments

    /**
     * Each ContentItem is swapped for the RemittanceItem in its bundle, and it is dropped if that
     * bundle holds none. Items of any other ListItem type are passed on unchanged.
     */
    override fun createAdapter(items: List<ListItem>) =
        RemittanceAdapter(items.createEmptyArrayList("elements").apply {
            for (item in items) {
                val subitem = if (item is ContentItem)
                    item.arguments.getSerializable("REMITTANCES_LIST_CONTENT") as? RemittanceItem
                else
                    item

                if (subitem != null) this += subitem
            }
        })

    override fun prepareElements(model: UserPaymentsModel): List<ListItem> {
        // settled remittances also include unsettled overpayments ("NADPLATA")
        val remittances = if (areRemittancesSettled)
            // isSettled is compared with true and false explicitly, so a remittance with null
            // isSettled appears in neither view. A null remittances list gives no items.
            model.remittances?.filter { it.isSettled == true || (it.isSettled == false && it.status == "NADPLATA") }
                    ?: listOf<Remittance>()
        else
            model.remittances?.filter { it.isSettled == false } ?: listOf<Remittance>()

        return mutableListOf<ListItem>().apply {
            // distinct keeps faculties in the order they first appear, and that order becomes the
            // section order. A null faculty forms its own section, titled from a null name.
            val faculties = remittances.map {
                it.faculty
            }.distinct()
            // Only this one formatter is handed to each section's comparator.
            val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)

            for (faculty in faculties) {
                val section = GenericListItemSection(faculty?.name.getLocalizedString())
                // Each faculty filters the whole list again, so the work grows with faculties
                // times remittances.
                val remittancesInFaculty = remittances.filter { it.faculty == faculty }.sortedWith(
                        RemittanceDateComparator(sdf)
                )

                for (remittance in remittancesInFaculty) {
                    // The subtitle is date.toString(). The same section object serves as the row
                    // header and is stored inside the RemittanceItem, so the adapter sees the
                    // grouping too.
                    this+=ContentItem(remittance.description.getLocalizedString(),
                            remittance.date.toString(),
                            arguments=bundleOf(
                                    "REMITTANCES_LIST_CONTENT" to RemittanceItem(remittance, section)),
                            header = section)
                }
            }
        }
    }

    /**
     * The FAB is never shown, refresh is always disabled, and headerRes is always 0 here.
     */
    val isFabVisible: Boolean get() = false
    override fun isRefreshEnabled() = false
    val headerRes: Int get() = 0
}
