/*
 * Shows meetings as a list grouped under term headers. Two filter buttons switch between an
 * upcoming-only view and a full view. Each received model sets which button is selected and
 * rebinds the click listeners. prepareElements then flattens the model into list items: each
 * term's meetings are filtered, ordered and mapped with that term's section header. Tapping a
 * meeting opens its dates screen, with the tapped meeting passed on as that screen's argument.
 */
package pl.edu.velvaro.mobilny.employeeregistrations.meetings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.TimestampedModel
import androidx.core.os.bundleOf
import employee.meetings.ui.ActiveMeetingFilter
import employee.meetings.ui.ActiveMeetingFilter2
import employee.meetings.ui.ActiveMeetingFilter3
import employee.meetings.ui.HasSoonestDatetimeFilter
import employee.meetings.ui.HasSoonestDatetimeFilter2
import app.meetings.InactiveMeetingFilter
import employee.meetings.ui.MeetingSoonestComparator as MeetingDatetimeOrderComparator
import employee.meetings.ui.MeetingEntryMapper
import employee.meetings.ui.MeetingItemMapper
import employee.meetings.ui.MeetingNameComparator
import employee.meetings.ui.MeetingNameComparator2
import employee.meetings.ui.MeetingSoonestComparator
import employee.meetings.ui.MeetingsAdapter
import employee.meetings.ui.MeetingsFilterClickListener
import employee.meetings.ui.MeetingsModel
import employee.meetings.ui.NotExpiredMeetingFilter
import employee.meetings.ui.NotPastMeetingFilter
import employee.meetings.ui.MeetingSoonestComparator as SoonestDatetimeComparator
import employee.meetings.ui.SoonestDatetimeFilter
import employee.meetings.ui.TermFinishDateComparator
import employee.meetings.ui.TermMeetingFilter
import employee.meetings.ui.TermOrderKeyComparator
import app.format.getLocalizedString as getLocalizedTitle
import app.belnevik.model.GenericListItemSection
import app.belnevik.model.ListItem
import pl.edu.velvaro.mobilny.base.UsosListFragment
import pl.lodz.uni.musos.R
import pl.lodz.uni.musos.databinding.RegistrationsEmployeeMeetingsBinding
import app.util.addFragmentWithDefaults

class MeetingsFragment : UsosListFragment<MeetingsViewModel, MeetingsModel>(MeetingsViewModel::class) {
    override val navItemId: Int = R.id.nav_employee_registrations
    override fun getTitleRes(): Int = R.string.fragment_meeting_registrations_title
    override val noItemsStringId: Int = R.string.fragment_meeting_registrations_empty_list
    override val searchHintRes: Int = R.string.fragment_meetings_search_hint

    private lateinit var meetingsBinding: RegistrationsEmployeeMeetingsBinding
    /**
     * Only valid after createMainView has set the lateinit binding; reading it earlier throws.
     */
    override val recyclerView: RecyclerView get() = meetingsBinding.recyclerView

    override fun createMainView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Passing true attaches the inflated layout to the container. The root is still returned
        // to the base class.
        meetingsBinding = RegistrationsEmployeeMeetingsBinding.inflate(inflater, container, true)
        recyclerView.layoutManager = LinearLayoutManager(inflater.context)
        return meetingsBinding.root
    }

    override fun onModelReceived(model: MeetingsModel) {
        model as MeetingsModel
        // The two buttons always have opposite selection states, both taken from the model's
        // upcomingOnly flag.
        meetingsBinding.upcomingMeetingsFilter.isSelected = model.upcomingOnly
        meetingsBinding.allMeetingsFilter.isSelected = !model.upcomingOnly

        // Index 0 is given to the upcoming button and 1 to the all button. The listeners are set
        // again on every model received.
        meetingsBinding.upcomingMeetingsFilter.setOnClickListener(MeetingsFilterClickListener(this, 0))
        meetingsBinding.allMeetingsFilter.setOnClickListener(MeetingsFilterClickListener(this, 1))
    }

    override fun prepareElements(model: MeetingsModel): List<ListItem> {
        val meetingsModel = model as MeetingsModel
        val itemList = mutableListOf<ListItem>()

        // The take(2) limit applies across all terms together, not per term. For example, with
        // three upcoming meetings in term A and one in term B, at most two appear in total.
        if (meetingsModel.upcomingOnly) {
            // at most two upcoming meetings, grouped under their terms
            val upcomingPerTerm = meetingsModel.meetings.asSequence()
                    .filter(HasSoonestDatetimeFilter)
                    .filter(NotPastMeetingFilter)
                    .filter(ActiveMeetingFilter.instance)
                    .sortedWith(MeetingNameComparator2(MeetingSoonestComparator()))
                    .take(2)

            // The lazy sequence is evaluated again for each term and then narrowed to that term.
            // Items appear in term order rather than soonest-first overall. A term with no
            // matching meetings contributes no items, so no header is shown for it.
            meetingsModel.terms.sortedWith(TermOrderKeyComparator()).forEach { term ->
                val items = upcomingPerTerm
                        .filter(TermMeetingFilter(term))

                val header = GenericListItemSection(term.name.getLocalizedTitle())
                itemList.addAll(items.map(MeetingItemMapper(header)))
            }
        } else {
            // all meetings of each term
            meetingsModel.terms.sortedWith(TermFinishDateComparator()).forEach { term ->
                val meetingsForTerm = meetingsModel.meetings.filter { it.term?.id == term.id }
                // Upcoming group: active, with a soonest date, not expired, ordered by soonest
                // date.
                val upcomingMeetings = meetingsForTerm.asSequence()
                        .filter(ActiveMeetingFilter2)
                        .filter(HasSoonestDatetimeFilter2)
                        .filter(NotExpiredMeetingFilter)
                        .sortedWith(SoonestDatetimeComparator())
                // This group is left unsorted; its order comes from the term's meeting list.
                val ongoingMeetings = meetingsForTerm.asSequence()
                        .filter(ActiveMeetingFilter3)
                        .filter(SoonestDatetimeFilter)
                // Inactive meetings form the third group.
                val otherMeetings = meetingsForTerm.asSequence()
                        .filter(InactiveMeetingFilter)
                        .sortedWith(MeetingDatetimeOrderComparator())

                // A meeting matched by more than one of the three groups is listed once, in the
                // first.
                val meetings = (upcomingMeetings + ongoingMeetings + otherMeetings).distinct()
                // Every entry of this term receives the same header object, built from the term
                // name in the current locale.
                val header = GenericListItemSection(term.name.getLocalizedTitle())
                // The name sort decides the final order. Because sortedWith is stable, only
                // meetings the comparator treats as equal keep their group order.
                itemList.addAll(meetings
                        .sortedWith(MeetingNameComparator())
                        .map(MeetingEntryMapper(header)))
            }
        }

        return itemList
    }

    override fun createAdapter(elements: List<ListItem>): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        return MeetingsAdapter(elements) { bundle ->
            val fragment = MeetingDatesFragment()
            // The meeting is copied from the adapter's key to the key that MeetingDatesFragment
            // reads.
            fragment.arguments = bundleOf("EMPLOYEE_MEETING_DATES_FRAGMENT_MEETING" to bundle.get("EMPLOYEE_MEETINGS_FRAGMENT_MEETING"))
            fragment.addFragmentWithDefaults(fm)
        }
    }

    companion object {
        /**
         * Constant filter index; 0 is the index given to the upcoming filter button.
         */
        const val DEFAULT_FILTER = 0
    }
}
