/*
 * Turns a MyEIdModel into the rows of the eID list: five identifier rows followed by three card
 * rows. Rows whose isComplete returns false are dropped. Each remaining row is wrapped in a
 * ContentItem whose bundle carries the item under LIST_ITEM, and CardListAdapter displays these
 * ContentItems. The list can be searched, and pull to refresh is turned off.
 */
package pl.edu.velvaro.mobilny.eID

import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import app.base.TimestampedModel
import app.cards.CardListAdapter
import app.belnevik.model.ContentItem
import app.belnevik.model.ListItem
import eid.model.EidCard
import eid.model.EidCode
import eid.model.MyEIdModel
import pl.edu.velvaro.mobilny.base.UsosListFragment
import pl.edu.velvaro.mobilny.entities.cards.Card
import pl.edu.velvaro.mobilny.entities.cards.CardType
import pl.edu.velvaro.mobilny.usosapi.Feature
import pl.edu.velvaro.mobilny.usosapi.FeaturesChecker
import pl.lodz.uni.musos.R

class MyEIdFragment : UsosListFragment<EIdViewModel, MyEIdModel>(EIdViewModel::class) {

    override fun getTitleRes() = R.string.fragment_myeid_title

    override val searchHintRes = R.string.eid_search_hint
    override val navItemId = R.id.nav_eID
    val spanCount: Int
        get() = 0
    override fun isRefreshEnabled() = false
    override val noItemsStringId = R.string.eid_no_items
    override val isSearchable: Boolean = true

    override fun createAdapter(elements: List<ListItem>): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        return CardListAdapter(elements)
    }

    override fun prepareElements(
        model: MyEIdModel
    ): List<app.belnevik.model.ListItem> {
        val eidModel = model as MyEIdModel

        // The OS ID row receives a value only when the user has an id and the OsId feature is
        // enabled. In every other case it receives null.
        val osId = eidModel.user.id
        val isOsIdEnabled = osId != null
                && FeaturesChecker.isEnabled(Feature.ModuleElement.EId.OsId)

        val eidCodes = listOf(
            EidCode(
                getString(R.string.eid_pesel),
                eidModel.user.pesel
            ),
            EidCode(
                getString(R.string.eid_student_number),
                eidModel.user.studentNumber
            ),
            EidCode(
                getString(R.string.eid_os_id),
                (if (isOsIdEnabled) osId else null)
            ),
            EidCode(
                getString(R.string.eid_orcid),
                eidModel.user.externalIds?.orcid
            ),
            EidCode(
                getString(R.string.eid_pbn_id),
                eidModel.user.externalIds?.pbnId
            )
        )

        // A card row gets a null card when the user has no card of that type.
        val eidCards = listOf(
            EidCard(
                getString(R.string.eid_student_card),
                eidModel.user,
                findCardByType(eidModel, CardType.STUDENT)
            ),
            EidCard(
                getString(R.string.eid_phd_card),
                eidModel.user,
                findCardByType(eidModel, CardType.PHD)
            ),
            EidCard(
                getString(R.string.eid_staff_card),
                eidModel.user,
                findCardByType(eidModel, CardType.STAFF)
            )
        )

        // Identifier rows come before card rows, and filter keeps that order. If every row is
        // incomplete, the method returns an empty list.
        return (eidCodes + eidCards)
            .filter { item -> item.isComplete() }
            .map { item ->
                ContentItem("", "",
                    arguments = bundleOf("LIST_ITEM" to item)
                )
            }
    }

    /**
     * Returns the first card of the given type in the model's list, or null if there is none.
     * Because EIdViewModel sorts cards by issue date with the newest first, this is the most
     * recently issued card of that type.
     */
    fun findCardByType(model: MyEIdModel, type: CardType): Card? {
        return model.cards.firstOrNull { it.type == type }
    }
}
