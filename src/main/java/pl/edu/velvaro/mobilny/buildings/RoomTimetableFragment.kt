/*
 * Shows one room's timetable together with a collapsible panel of details about the room, its
 * building and the faculties tied to that building. bindData receives the loaded model, fills the
 * timetable for the period stored in currentFilter, then fills the faculty, campus, building code,
 * address and attribute views. It finishes by hiding the detail panel unless detailsExpanded is
 * set. showActivities saves each chosen period in currentFilter, so a later bindData keeps showing
 * that period. The lazily built view lists read binding, so they can only be used after
 * createMainView has assigned it.
 */
package pl.edu.velvaro.mobilny.buildings

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.TextView
import app.animation.ClickHandler
import app.base.TimestampedModel
import app.click.ActionClickListener
import app.format.getLocalizedString
import app.format.pickLocalized
import app.timetable.ActivityModel
import pl.edu.velvaro.mobilny.entities.tt.Timetable
import app.model2.RoomTimetableModel
import app.timetable.TimetableModel
import app.timetable2.TimetableView
import databinding.FragmentTimetable2RoomBinding
import pl.edu.velvaro.mobilny.base.UsosFragment
import pl.edu.velvaro.mobilny.timetable.managers.TimetablePeriod
import pl.edu.velvaro.mobilny.timetable.views.TimetablePageLayout
import pl.edu.velvaro.mobilny.usosapi.Feature
import pl.edu.velvaro.mobilny.usosapi.FeaturesChecker
import pl.lodz.uni.musos.R
import items.ListItemBinding

class RoomTimetableFragment: UsosFragment<RoomTimetableViewModel, RoomTimetableModel>(RoomTimetableViewModel::class), TimetableView<RoomTimetableModel> {

    lateinit var binding: FragmentTimetable2RoomBinding
    /**
     * Only read by bindData. When false, the detail panel is collapsed there; bindData never makes
     * the panel visible itself.
     */
    var detailsExpanded = false
    /**
     * Starts at TODAY and is replaced by showActivities. bindData passes it to populate, so a
     * rebind keeps the period the user picked.
     */
    var currentFilter: TimetablePeriod = TimetablePeriod.TODAY

    override val fragment get() = this

    private val displayOptions = TimetableView.VisibilitySettings(
        showGroupNumber = false,
        showLocation = false,
        showCourseCode = true,
        showLecturers = true
    )

    override fun getTitleRes(): Int
        = R.string.fragment_timetable_room_title

    override val navItemId: Int
        get() = R.id.nav_none

    override fun shouldForceReload(): Boolean
        = true

    val roomViewModel: RoomTimetableViewModel
        get() = viewModel

    override fun createMainView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
    {
        val root = inflater.inflate(R.layout.fragment_timetable2_room, container, false)
        // Assigned before bindTabClicks, because the tab getters below read binding and would
        // throw while it is still uninitialised.
        binding = FragmentTimetable2RoomBinding.bind(root)
        bindTabClicks()
        binding.iconExpandDetails.setOnClickListener(ClickHandler(this))
        return root
    }

    override fun bindData(model: RoomTimetableModel)
    {
        val timetableModel = model as RoomTimetableModel
        timetableModel.timetableModel?.let {
            populate(it, currentFilter)
        }

        timetableModel.buildingModel?.let {
            val faculties = it.relatedFaculties
            // A null or empty faculty list hides the whole faculty group, meaning header,
            // separator, icon and list.
            if (faculties == null || faculties.isEmpty()) {
                facultyViews.forEach { view -> view.visibility = View.GONE }
            } else {
                // Rows are rebuilt from scratch on each bindData; without this call, every rebind
                // would append duplicate faculty rows.
                binding.layoutFaculties.removeAllViews()
                for (fac in faculties) {
                    val itemB = ListItemBinding.inflate(LayoutInflater.from(requireContext()), binding.layoutFaculties, false)
                    // A faculty with an empty id gets no click listener, so its row is shown but
                    // does nothing when tapped.
                    if (fac.id.isNotEmpty()) {
                        itemB.root.setOnClickListener(ActionClickListener(fac, this))
                    }
                    itemB.label.text = pickLocalized(fac.name)
                    itemB.logo.visibility = View.GONE
                    binding.layoutFaculties.addView(itemB.root)
                }
            }

            binding.textViewCampusName.text = pickLocalized(timetableModel.buildingModel!!.name)

            if (FeaturesChecker.isEnabled(Feature.ModuleElement.Map.BuildingId)) {
                // Each code is formatted only when it is non-empty. For example, id "B1" with an
                // empty erpId gives just the id line. With both empty, the join of an empty list
                // yields "" and the view below is hidden.
                val id = if (timetableModel.buildingModel!!.id.isNotEmpty()) {
                    requireContext().getString(R.string.fragment_map_building_id, timetableModel.buildingModel!!.id)
                } else {
                    null
                }
                val erp = if (timetableModel.buildingModel!!.erpId.isNotEmpty()) {
                    requireContext().getString(R.string.fragment_map_building_erp, timetableModel.buildingModel!!.erpId)
                } else {
                    null
                }
                binding.textViewBuildingCodes.text = TextUtils.join(", ", listOfNotNull( id, erp))
                binding.textViewBuildingCodes.visibility = if (binding.textViewBuildingCodes.text.isNotEmpty()) View.VISIBLE else View.GONE
            } else {
                binding.textViewBuildingCodes.visibility = View.GONE
            }

            binding.textViewBuildingAddress.text = timetableModel.buildingModel!!.postalAddress
            binding.textViewBuildingAddress.visibility = if (timetableModel.buildingModel!!.postalAddress.isNotEmpty()) View.VISIBLE else View.GONE
        }

        // A missing room still formats the header string, using "" in place of the number.
        binding.textViewRoomWithNumber.text = requireContext().getString(R.string.fragment_buildings_selected_room_id, timetableModel.room?.number ?: "")
        binding.textViewRoomNumber.text = timetableModel.room?.number

        // isNullOrEmpty on the safe-call chain covers a null room, a null attribute list and an
        // empty one, which is why the !! calls below cannot hit null.
        if (timetableModel.room?.attributes.isNullOrEmpty()) {
            attributeViews.forEach { it.visibility = View.GONE }
        } else {
            val attributes = timetableModel.room!!.attributes!!
            // Numbers each attribute from 1 and appends its count only when present. For example,
            // [Projector, count 2] and [Whiteboard, no count] become "1. Projector (2)" and "2.
            // Whiteboard" on separate lines.
            binding.textViewAttributesList.text = TextUtils.join("\n", attributes.indices.map { i ->
                val attribute = attributes[i]
                ("${i + 1}. ${attribute.description.getLocalizedString()}${if (attribute.count != null) " (${attribute.count})" else ""}")
            })
        }

        // When collapsed, only the room-with-number header stays visible. When expanded, the
        // visibilities set above are left as they are, so an empty faculty or attribute group
        // stays hidden.
        if (!detailsExpanded) {
            expandableViews.forEach { view -> view.visibility = View.GONE }
            attributeViews.forEach { view -> view.visibility = View.GONE }
            binding.textViewRoomWithNumber.visibility = View.VISIBLE
            binding.iconExpandDetails.contentDescription = requireContext().getString(R.string.accessibility_expand)
        }
    }

    fun resetView() {
        loadSelectedDate()
    }

    override val todayTab: TextView
        get() = binding.textViewToday

    override val tomorrowTab: TextView
        get() = binding.textViewTomorrow

    override val weekTab: TextView
        get() = binding.textViewWeek

    override val nextWeekTab: TextView
        get() = binding.textViewNextWeek

    override val anotherWeekTab: TextView
        get() = binding.textViewAnotherWeek

    override val weekLabel: TextView
        get() = binding.textViewDate

    override fun isRefreshEnabled(): Boolean
        = false

    override val scrollView: HorizontalScrollView
        get() = binding.horizontalScrollView

    /**
     * Reports only TODAY as active, whatever currentFilter holds.
     */
    override fun isFilterActive(filter: TimetablePeriod): Boolean = filter == TimetablePeriod.TODAY

    override val visibilitySettings: TimetableView.VisibilitySettings get() = displayOptions

    override fun refreshTimetable() {
        resetRefreshing(true)
    }

    override fun buildElements(elements: List<Timetable>, timetableModel: TimetableModel): List<ActivityModel>
        = super.buildElements(elements, timetableModel)

    /**
     * The filter is stored before populating, so it is kept even when the model or its timetable
     * is null and nothing is drawn.
     */
    override fun showActivities(filter: TimetablePeriod, elements: RoomTimetableModel?) {
        val roomTimetableModel = elements as RoomTimetableModel?
        currentFilter = filter
        roomTimetableModel?.timetableModel?.let { populate(it, filter) }
    }

    override fun onFilterChanged(filter: TimetablePeriod) {
        super.onFilterChanged(filter)
    }

    override val layout: TimetablePageLayout get() = binding.layout


    /** Views that are hidden while the details are collapsed */
    val expandableViews: List<View> by lazy {
        listOf(
            binding.textViewBuilding,
            binding.textViewBuildingAddress,
            binding.textViewBuildingCodes,
            binding.textViewCampusName,
            binding.iconBuilding,

            binding.viewSeparatorRoom,
            binding.textViewRoom,
            binding.textViewRoomNumber,
            binding.textViewFaculty,

            binding.viewSeparatorFaculty,
            binding.layoutFaculties,
            binding.iconFaculty

        )
    }

    private val facultyViews: List<View> by lazy {
        listOf(
            binding.textViewFaculty,
            binding.viewSeparatorFaculty,
            binding.layoutFaculties,
            binding.iconFaculty
        )
    }

    /**
     * Hidden both when the room has no attributes and when the details are collapsed.
     */
    val attributeViews: List<View> by lazy {
        listOf(
            binding.viewSeparatorAttributes,
            binding.iconAttributes,
            binding.textViewAttributes,
            binding.textViewAttributesList
        )
    }
}
