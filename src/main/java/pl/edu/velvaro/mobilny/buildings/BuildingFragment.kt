/*
 * Shows one building's details from a BuildingModel, with a search over its rooms. createMainView
 * reads the building id argument, inflates the layout, gathers its required child views into a
 * ScrollScreenBinding and connects the search field to filterRooms. bindData then fills in the
 * name, id codes, address, faculty rows and phone rows, and reruns the search. filterRooms reads
 * rooms from viewModel.modelLiveData rather than from a parameter, and installs a fresh
 * RoomListAdapter on every call.
 */
package pl.edu.velvaro.mobilny.buildings

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.Group
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.click.ActionClickListener
import com.squareup.picasso.Picasso
import databinding.ScrollScreenBinding
import items.ListItemBinding
import app.model2.BuildingModel
import pl.edu.velvaro.mobilny.base.UsosFragment
import pl.edu.velvaro.mobilny.entities.geo.Room
import pl.edu.velvaro.mobilny.usosapi.Feature
import pl.edu.velvaro.mobilny.usosapi.FeaturesChecker
import pl.lodz.uni.musos.R
import rooms.RoomClickReference
import rooms.RoomListAdapter
import app.util3.LanguageSettings
import app.format.getLocalizedString
import app.format.pickLocalized

class BuildingFragment : UsosFragment<BuildingViewModel, BuildingModel>(BuildingViewModel::class) {


    override fun getTitleRes() = R.string.fragment_buildings_title
    override val navItemId = R.id.nav_none

    companion object {
        const val UNSET_INDEX = 0
        const val BUILDING_ID_TAG = "building_id"
        const val ROOM_ID_TAG = "room_id"
    }

    /**
     * Set only in createMainView; bindData and filterRooms both read it, so calling either one
     * earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: ScrollScreenBinding
    /**
     * Taken from the arguments under building_id; the local buildingId in bindData is a separate
     * formatted string that shadows it.
     */
    lateinit var buildingId: String
    /**
     * Lowercased form of the last query passed to filterRooms; an empty value means no rooms are
     * listed.
     */
    private var searchQuery: String = ""

    override fun createMainView(inflater: LayoutInflater,
                                container: ViewGroup?,
                                savedInstanceState: Bundle?): View {

        // requireNotNull throws IllegalArgumentException when the arguments or their building_id
        // entry are missing, so the screen cannot open without an id.
        buildingId = requireNotNull(arguments?.getString("building_id"))

        val layout = inflater.inflate(R.layout.fragment_building, container, false)
        // The layout is inflated unattached and then added by hand; the !! throws
        // NullPointerException when the fragment has no container.
        container!!.addView(layout)

        // Finds a child of the inflated layout, failing when the layout lacks it.
        fun <T : View> findRequiredView(id: Int): T =
            ViewBindings.findChildViewById<T>(layout, id)
                ?: throw NullPointerException("Missing required view with ID: " + layout.resources.getResourceName(id))

        val groupFaculty = findRequiredView<Group>(R.id.groupFaculty)
        val groupPhones = findRequiredView<Group>(R.id.groupPhones)
        val iconBuilding = findRequiredView<ImageView>(R.id.iconBuilding)
        val iconFaculty = findRequiredView<ImageView>(R.id.iconFaculty)
        val iconRooms = findRequiredView<ImageView>(R.id.iconRooms)
        val layoutFaculties = findRequiredView<LinearLayout>(R.id.layoutFaculties)
        val layoutPhoneNumbers = findRequiredView<LinearLayout>(R.id.layoutPhoneNumbers)
        val magnifyIcon = findRequiredView<ImageView>(R.id.magnifyIcon)
        val recyclerView = findRequiredView<RecyclerView>(R.id.recyclerView)
        val searchCard = findRequiredView<CardView>(R.id.searchCard)
        val searchEditText = findRequiredView<EditText>(R.id.searchEditText)
        val textViewBuilding = findRequiredView<TextView>(R.id.textViewBuilding)
        val textViewBuildingAddress = findRequiredView<TextView>(R.id.textViewBuildingAddress)
        val textViewBuildingCodes = findRequiredView<TextView>(R.id.textViewBuildingCodes)
        val textViewCampusName = findRequiredView<TextView>(R.id.textViewCampusName)
        val textViewFaculty = findRequiredView<TextView>(R.id.textViewFaculty)
        val textViewRooms = findRequiredView<TextView>(R.id.textViewRooms)
        val viewSeparatorFaculty = findRequiredView<View>(R.id.viewSeparatorFaculty)
        val viewSeparatorPhones = findRequiredView<View>(R.id.viewSeparatorPhones)
        val viewSeparatorRooms = findRequiredView<View>(R.id.viewSeparatorRooms)
        val viewSeparatorSearch = findRequiredView<View>(R.id.viewSeparatorSearch)

        // The cast throws ClassCastException if the inflated layout's root is not a
        // NestedScrollView.
        binding = ScrollScreenBinding(layout as NestedScrollView,
                                      groupFaculty,
                                      groupPhones,
                                      iconBuilding,
                                      iconFaculty,
                                      iconRooms,
                                      layoutFaculties,
                                      layoutPhoneNumbers,
                                      magnifyIcon,
                                      recyclerView,
                                      searchCard,
                                      searchEditText,
                                      textViewBuilding,
                                      textViewBuildingAddress,
                                      textViewBuildingCodes,
                                      textViewCampusName,
                                      textViewFaculty,
                                      textViewRooms,
                                      viewSeparatorFaculty,
                                      viewSeparatorPhones,
                                      viewSeparatorRooms,
                                      viewSeparatorSearch)

        (binding.inputField as EditText).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(rooms: Editable?) {}

            override fun beforeTextChanged(rooms: CharSequence?, start: Int, count: Int, after: Int) {}

            // Every edit refilters with the whole current text, so deleting back to an empty field
            // clears the room list again.
            override fun onTextChanged(rooms: CharSequence?, start: Int, before: Int, count: Int) {
                filterRooms(rooms.toString())
            }

        })

        (binding.listView as RecyclerView).layoutManager = LinearLayoutManager(requireContext(),
                                                                               RecyclerView.VERTICAL,
                                                                               false)
        (binding.listView as RecyclerView).adapter = null

        // Returns the binding's scroll root; the room list was left without an adapter above, so
        // it shows nothing until filterRooms installs one.
        return binding.scrollRoot as View
    }

    /**
     * Rebuilds every section from the model on each call; the faculty and phone containers are
     * emptied before rows are added, so repeated updates do not duplicate rows.
     */
    override fun bindData(model: BuildingModel) {
        val buildingModel = model
        // Refilters the room list with the current query on each model update; rooms appear only
        // once a non-empty query is typed.
        filterRooms((binding.inputField as EditText).text.toString())

        val faculties = buildingModel.relatedFaculties
        // A null or empty faculty list hides the faculty group instead of leaving an empty
        // container.
        if (faculties.isNullOrEmpty()) {
            binding.headerGroup.visibility = View.GONE
        } else {
            (binding.toolbarLayout as LinearLayout).removeAllViews()
            for (faculty in faculties) {
                val inflater = LayoutInflater.from(requireContext())
                val currentView = ListItemBinding.inflate(inflater,
                                                          binding.toolbarLayout as LinearLayout,
                                                          false)

                // Faculties with an empty id get no click listener, so their rows do nothing when
                // tapped.
                if (faculty.id.isNotEmpty()) {
                    currentView.root.setOnClickListener(ActionClickListener(faculty, this))
                }

                (currentView.label as TextView).text = pickLocalized(faculty.name)

                val logoUrl = faculty.logoUrl
                // Picasso loads the logo asynchronously into the row's image; with no URL the
                // image is made INVISIBLE, not GONE, so it keeps its space in the row.
                if (logoUrl != null) {
                    (currentView.logo as ImageView).visibility = View.VISIBLE
                    Picasso.get()
                        .load(logoUrl)
                        .into(currentView.logo as ImageView)
                } else {
                    (currentView.logo as ImageView).visibility = View.INVISIBLE
                }
                (binding.toolbarLayout as LinearLayout).addView(currentView.root)
            }
        }

        binding.valueText.text = pickLocalized(buildingModel.name)

        // The id line is shown only while the BuildingId map feature is enabled; otherwise it is
        // hidden whatever the model holds.
        if (FeaturesChecker.isEnabled(Feature.ModuleElement.Map.BuildingId)) {
            // Each code is formatted into its string resource only when non-empty, and null parts
            // are dropped by listOfNotNull below.
            val buildingId = if (buildingModel.id.isNotEmpty()) requireContext().getString(
                R.string.fragment_map_building_id,
                buildingModel.id) else null
            val buildingErp = if (buildingModel.erpId.isNotEmpty()) requireContext().getString(
                R.string.fragment_map_building_erp,
                buildingModel.erpId) else null

            // Example: id "B3" with an empty erpId yields just the formatted id; two non-empty
            // codes yield both formatted strings joined by ", "; two empty codes yield empty text,
            // which hides the line.
            binding.subtitleText.text = TextUtils.join(", ", listOfNotNull(buildingId,
                                                                           buildingErp))
            binding.subtitleText.visibility = when (binding.subtitleText.text.isNotEmpty()) {
                true -> View.VISIBLE
                else -> View.GONE
            }
        } else {
            binding.subtitleText.visibility = View.GONE
        }

        // An empty postal address hides its line rather than showing a blank one.
        binding.titleText.text = buildingModel.postalAddress
        binding.titleText.visibility = when (buildingModel.postalAddress.isNotEmpty()) {
            true -> View.VISIBLE
            else -> View.GONE
        }

        val phones = buildingModel.phoneNumbers
        // A null or empty phone list hides the phone group; otherwise one row per number is
        // inflated from fragment_common_phone_number.
        if (phones.isNullOrEmpty()) {
            binding.secondaryGroup.visibility = View.GONE
        } else {
            (binding.sideContainer as LinearLayout).removeAllViews()
            for (phoneNumber in phones) {
                val inflater = LayoutInflater.from(requireContext())
                val phoneView = inflater.inflate(R.layout.fragment_common_phone_number,
                                                 binding.sideContainer as LinearLayout,
                                                 false)
                val phoneLayout = phoneView as LinearLayout
                // The row's two text views are looked up by hand, and a missing one throws
                // NullPointerException naming the resource, as in createMainView.
                val descriptionView = ViewBindings.findChildViewById<TextView>(phoneView,
                                                                              R.id.textViewPhoneDescription)
                    ?: throw NullPointerException("Missing required view with ID: " +
                                                      phoneView.resources.getResourceName(R.id.textViewPhoneDescription))
                val numberView = ViewBindings.findChildViewById<TextView>(phoneView,
                                                                         R.id.textViewPhoneNumber)
                    ?: throw NullPointerException("Missing required view with ID: " +
                                                      phoneView.resources.getResourceName(R.id.textViewPhoneNumber))
                // The same LinearLayout fills the first two constructor arguments, and the row's
                // click goes to an ActionClickListener holding this phone number.
                val currentView = ListItemBinding(phoneLayout, phoneLayout, descriptionView, numberView)

                (currentView.rootView as LinearLayout).setOnClickListener(ActionClickListener(phoneNumber, this))

                (currentView.label as TextView).text = phoneNumber.number
                val description = currentView.description as TextView
                description.text = phoneNumber.comment.getLocalizedString()
                // The description is hidden when the localized comment is empty, so a row with
                // only a number has no blank line.
                description.visibility = when (description.text.isNotEmpty()) {
                    true -> View.VISIBLE
                    else -> View.GONE
                }
                (binding.sideContainer as LinearLayout).addView(currentView.rootView as LinearLayout)
            }
        }
    }

    /**
     * Builds the room list for a query. An empty query lists no rooms. Otherwise it lists the
     * rooms whose number contains the query, ignoring case under LanguageSettings.locale, in
     * Room's natural order. The new adapter replaces the old one on every call.
     */
    fun filterRooms(query: String) {

        // Room numbers are lowercased with the same locale below, so both sides of the comparison
        // match; for example "A1" becomes "a1".
        searchQuery = query.lowercase(LanguageSettings.locale)

        val filteredRooms = when {
            searchQuery.isEmpty() -> listOf()
            else                  -> {
                // Rooms come from the view model's latest value; before any model arrives this is
                // null and the list stays empty.
                val rooms = viewModel.modelLiveData.value?.rooms ?: listOf()
                val filteredList = ArrayList<Room>()
                for (room in rooms) {
                    // Rooms with a null number never match. Example: the query "a1" keeps "A101"
                    // and "1A1" but drops "B12" and any room without a number.
                    val roomContainsSearch = room.number
                        ?.lowercase(LanguageSettings.locale)
                        ?.contains(searchQuery)
                        ?: false

                    if (roomContainsSearch) {
                        filteredList.add(room)
                    }
                }
                // sorted() orders the matches by Room's own comparison rather than by the order in
                // which the model supplies them.
                filteredList.sorted()
            }
        }

        (binding.listView as RecyclerView).adapter = RoomListAdapter(requireContext(),
                                                                     filteredRooms,
                                                                     RoomClickReference(this))
    }
}
