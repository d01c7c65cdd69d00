/*
 * Shows university buildings as tinted markers on a Google map, lets the user filter them by
 * faculty through a radio group inside a collapsible card, and fills a bottom sheet with a
 * building's details when its marker is tapped. createMainView inflates the layout, creates the
 * marker map and attaches the map child fragment. bindData returns early until both onMapReady has
 * stored the map and the first non-empty layout pass has set layoutReady, so each of those two
 * callbacks retries it. bindData rebuilds the markers, fills the radio group and restores the
 * faculty and camera that onPause wrote into the arguments bundle. onCheckedChanged then hides or
 * shows markers and moves the camera, and onClick handles the card toggle, phone rows and faculty
 * rows.
 */
package pl.edu.velvaro.mobilny.map

import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.GoogleMapOptions
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.squareup.picasso.Picasso

import app.format.getLocalizedString
import app.format.pickLocalized
import app.model2.BuildingModel
import app.mapmodel.MapModuleModel
import app.util.HeightAnimation
import app.util.addFragmentWithDefaults
import app.util.dialPhone
import app.util.isNotEmpty

import databinding.FragmentUniversityMapBinding
import map.BuildingMapClickListener
import map.FacultiesHideListener
import map.FacultiesShowListener
import map.MapBackKeyListener

import pl.edu.velvaro.mobilny.base.UsosFragment
import pl.edu.velvaro.mobilny.units.UnitFragment
import pl.edu.velvaro.mobilny.usosapi.Feature
import pl.edu.velvaro.mobilny.usosapi.FeaturesChecker
import pl.lodz.uni.musos.R

class UniversityMapFragment : UsosFragment<MapViewModel, MapModuleModel>(MapViewModel::class), OnMapReadyCallback,
    GoogleMap.OnMarkerClickListener, View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private var mapFragment: SupportMapFragment? = null
    /**
     * Set in onMapReady and null before then; bindData does nothing while it is null.
     */
    private var googleMap: GoogleMap? = null
    /**
     * Built from binding.scrollView with a peek height of 0, so the sheet stays out of sight until
     * onMarkerClick expands it.
     */
    lateinit var bottomSheetBehavior: BottomSheetBehavior<*>
    lateinit var binding: FragmentUniversityMapBinding
    /**
     * Maps each building to its marker, or to null when the building has no location. It is
     * created in createMainView and refilled by bindData, and later methods dereference it with
     * !!, so they must run after createMainView.
     */
    private var markers: MutableMap<BuildingModel, Marker?>? = null
    /**
     * Becomes true once the root view has been measured with a non-zero width and height.
     */
    private var layoutReady = false

    override fun getTitleRes() = R.string.fragment_map_title
    override val navItemId: Int = R.id.nav_map
    override fun isRefreshEnabled() = false

    /**
     * Saves the map state into the fragment's arguments.
     */
    override fun onPause() {
        // Reusing the existing arguments bundle keeps any other keys it holds; a fresh bundle is
        // used only when there are no arguments.
        val mapBundle = arguments ?: Bundle()

        // Latitude goes under MAP_X and longitude under MAP_Y; bindData reads them back under the
        // same keys.
        googleMap?.cameraPosition?.target?.let { mapBundle.putDouble(MAP_X_KEY, it.latitude) }
        googleMap?.cameraPosition?.target?.let { mapBundle.putDouble(MAP_Y_KEY, it.longitude) }
        googleMap?.cameraPosition?.let { mapBundle.putFloat(MAP_ZOOM_KEY, it.zoom) }
        // The button's text is saved rather than its id, because faculty button ids come from
        // View.generateViewId each time the group is filled; bindData finds the button again by
        // matching this text.
        val checkedRadioBtnId = binding.radioGroup.checkedRadioButtonId
        if (checkedRadioBtnId != -1) {
            binding.radioGroup.findViewById<TextView>(checkedRadioBtnId)?.text?.let {
                mapBundle.putString(SELECTED_FACULTY_KEY, it.toString())
            }
        }

        // Fragment.setArguments throws once the state has been saved, so in that case the existing
        // bundle is cleared and refilled in place. If there were no arguments, nothing is stored.
        when (isStateSaved) {
            true -> {
                val realBundle = arguments
                realBundle?.clear()
                realBundle?.putAll(mapBundle)
            }
            else -> arguments = mapBundle
        }
        super.onPause()
    }

    /**
     * Finds the building whose marker equals the clicked one, fills the bottom sheet from it and
     * expands the sheet. It returns false, so the map still runs its default marker handling.
     */
    override fun onMarkerClick(clickedMarker: Marker): Boolean {
        markers!!.forEach { (building, marker) ->
            if (clickedMarker == marker) {
                // Show bottom sheet with details for clicked building and set buttons' on click listeners
                building.name?.let {
                    // The building's name is preferred, and the campus name is used only when the
                    // name is null.
                    binding.textViewCampusName.text = pickLocalized(it)
                } ?: run {
                    binding.textViewCampusName.text = pickLocalized(building.campusName)
                }

                if (FeaturesChecker.isEnabled(Feature.ModuleElement.Map.BuildingId)) {
                    // For example, id "B1" with an empty erpId yields only the id text; when both
                    // are empty the joined text is empty and the view is hidden.
                    val buildingIdText = if (building.id.isNotEmpty()) {
                        requireContext().getString(R.string.fragment_map_building_id, building.id)
                    } else ""
                    val erpIdText = if (building.erpId.isNotEmpty()) {
                        requireContext().getString(R.string.fragment_map_building_erp, building.erpId)
                    } else ""
                    // Empty parts are filtered out first, so the join never produces a stray
                    // leading or trailing comma.
                    binding.textViewBuildingCodes.text = TextUtils.join(", ", listOf(buildingIdText, erpIdText).filter {
                        !it.isEmpty()
                    })

                    binding.textViewBuildingCodes.visibility =
                        if (binding.textViewBuildingCodes.text.isEmpty()) View.GONE else View.VISIBLE
                } else {
                    binding.textViewBuildingCodes.visibility = View.GONE
                }

                binding.textViewBuildingAddress.text = building.postalAddress
                // Hidden only when the address equals the empty string.
                binding.textViewBuildingAddress.visibility =
                    if (building.postalAddress == "") View.GONE else View.VISIBLE

                // Show/hide phone numbers
                if (building.phoneNumbers!!.isEmpty()) binding.groupPhones.visibility = View.GONE
                else {
                    // Rows from a previously shown building are removed before new ones are added.
                    binding.layoutPhoneNumbers.removeAllViews()
                    for (pN in building.phoneNumbers) {
                        val itemView = LayoutInflater.from(requireContext()).inflate(
                                R.layout.fragment_common_phone_number,
                                binding.layoutPhoneNumbers,
                                false
                        )
                        // Phone rows reach onClick through the R.id.layoutPhoneNumber branch,
                        // which dials the number stored in the tag below.
                        itemView.setOnClickListener(this)
                        itemView.findViewById<TextView>(R.id.textViewPhoneNumber).text = pN.number
                        val descriptionView = itemView.findViewById<TextView>(
                                R.id.textViewPhoneDescription
                        )

                        // The description row is shown only when the comment exists and its
                        // localized text is not empty.
                        if (pN.comment != null && pN.comment.getLocalizedString().isNotEmpty()) {
                            descriptionView.text = pN.comment.getLocalizedString()
                            descriptionView.visibility = View.VISIBLE
                        } else {
                            descriptionView.visibility = View.GONE
                        }

                        itemView.tag = pN.number
                        binding.layoutPhoneNumbers.addView(itemView)
                    }
                    binding.groupPhones.visibility = View.VISIBLE
                }

                // Show/hide faculties
                if (building.relatedFaculties!!.isEmpty()) binding.groupFaculty.visibility = View.GONE
                else {
                    binding.layoutFaculties.removeAllViews()
                    for (faculty in building.relatedFaculties) {
                        val facultyItemView = LayoutInflater.from(requireContext()).inflate(
                                R.layout.fragment_map_faculty,
                                binding.layoutFaculties,
                                false
                        ).apply {
                            setOnClickListener(this@UniversityMapFragment)
                            // The faculty id in the tag is what onClick passes to UnitFragment as
                            // UNIT_ID.
                            tag = faculty.id
                            findViewById<TextView>(R.id.textViewFacultyName).text = pickLocalized(faculty.name)
                        }

                        val logoUrl = faculty.logoUrl
                        val logoImageView = facultyItemView.findViewById<ImageView>(R.id.imageViewFaculty)
                        if (logoUrl != null) {
                            logoImageView.visibility = View.VISIBLE
                            Picasso.get()
                                .load(logoUrl)
                                .into(logoImageView, null)
                        } else {
                            // INVISIBLE rather than GONE keeps the logo's space in the row when
                            // there is no logo URL.
                            logoImageView.visibility = View.INVISIBLE
                        }

                        binding.layoutFaculties.addView(facultyItemView)
                    }
                    binding.groupFaculty.visibility = View.VISIBLE
                }

                // Show/hide buttons
                // Navigate button
                if (building.location != null) {
                    // The navigate button gets a BuildingMapClickListener with a third argument of
                    // 0, while the details button below uses 1.
                    binding.buttonNavigate.setOnClickListener(
                            BuildingMapClickListener(
                                    building,
                                    this,
                                    0
                            )
                    )
                    binding.buttonNavigate.visibility = View.VISIBLE
                } else {
                    binding.buttonNavigate.visibility = View.INVISIBLE
                }

                // Building details button
                if (building.id.isNotEmpty() && FeaturesChecker.isEnabled(Feature.Module.Buildings)) {
                    // The details button and the clickable building field share the same listener,
                    // so tapping either has the same effect.
                    listOf(binding.buttonDetails, binding.clickableFieldBuilding).forEach { button ->
                        button.setOnClickListener(
                                BuildingMapClickListener(
                                        building,
                                        this,
                                        1
                                )
                        )
                    }
                    binding.buttonDetails.visibility = View.VISIBLE
                } else {
                    // Clearing the field's listener stops a listener set for an earlier building
                    // from staying attached.
                    binding.clickableFieldBuilding.setOnClickListener(null)
                    binding.buttonDetails.visibility = View.INVISIBLE
                }

                // If neither button is visible, hide the container
                if (listOf(binding.buttonDetails, binding.buttonNavigate).none { it.visibility == View.VISIBLE }) {
                    binding.groupButtons.visibility = View.GONE
                }

                // Show bottom sheet
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                // return@forEach ends only this entry's lambda; iteration continues over the
                // remaining entries.
                return@forEach
            }
        }

        return false
    }

    override fun bindData(model: MapModuleModel) {
        // Update UI only if map and layout are ready
        if (googleMap == null || !layoutReady) return

        // Fill map with markers corresponding to the buildings
        markers!!.forEach { (_, marker) -> marker?.remove() }
        // Existing markers are removed from the map and the map entries cleared, so repeated calls
        // do not stack duplicate markers.
        markers!!.clear()
        // A single LayerDrawable is reused, and its itemMarker layer is re-tinted with each
        // building's markerColor in turn.
        val layerDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.marker) as LayerDrawable
        val itemMarker = DrawableCompat.wrap(layerDrawable.findDrawableByLayerId(R.id.itemMarker))
        viewModel.model.value!!.buildings.forEach { building ->
            val buildingLocation = building.location
            if (buildingLocation == null) {
                // Buildings without a location keep a null entry, so the filter in
                // onCheckedChanged still iterates over them while onMarkerClick can never match
                // them.
                markers!![building] = null
            } else {
                itemMarker.setTint(building.markerColor)
                layerDrawable.setDrawableByLayerId(R.id.itemMarker, itemMarker)
                val marker = googleMap!!.addMarker(
                        MarkerOptions()
                                .position(
                                        LatLng(buildingLocation.latitude.toDouble(), buildingLocation.longitude.toDouble())
                                )
                )
                markers!![building] = marker
            }
        }

        // The first child of the radio group is the default choice passed to
        // setupFacultiesRadioGroup.
        val defaultId = binding.radioGroup.getChildAt(0).id
        setupFacultiesRadioGroup(defaultId)

        // Return to last view used or display the whole campus
        val selectedFaculty = arguments?.getString(SELECTED_FACULTY_KEY)
        // The saved faculty is restored by comparing button texts. onCheckedChanged is then called
        // explicitly so the marker filter and camera follow the restored choice.
        if (selectedFaculty != null) {
            binding.radioGroup.childCount.takeIf { it > 0 }
                ?.let { count ->
                    (0 until count)
                        .asSequence()
                        .map { index ->
                            binding.radioGroup.getChildAt(index) as? TextView
                        }
                        .filterNotNull()
                        .firstOrNull { radioButton ->
                            radioButton.text == selectedFaculty
                        }
                        ?.let { radioButton ->
                            binding.radioGroup.check(radioButton.id)
                            onCheckedChanged(binding.radioGroup, radioButton.id)
                        }
                }
        }
        // Bundle.getDouble and getFloat return 0 for missing keys, so these values are null only
        // when arguments itself is null.
        val latitude = arguments?.getDouble(MAP_X_KEY)
        val longitude = arguments?.getDouble(MAP_Y_KEY)
        val zoom = arguments?.getFloat(MAP_ZOOM_KEY)
        if (latitude != null && longitude != null && zoom != null) {
            googleMap?.moveCamera(
                    CameraUpdateFactory.newLatLngZoom(
                            LatLng(latitude, longitude), zoom
                    )
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // The view is made focusable and given focus so that key events reach the
        // MapBackKeyListener set just below.
        val view = this.view ?: return
        view.setFocusableInTouchMode(true)
        view.requestFocus()
        requireView().setOnKeyListener(
                MapBackKeyListener(this)
        )
    }

    /**
     * Registers the marker listener, moves to a default view at 52,20 with zoom 6, and binds any
     * model already loaded. The camera restore in bindData runs after this, so a saved position
     * replaces the default.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        this.googleMap = googleMap.apply {
            setOnMarkerClickListener(this@UniversityMapFragment)
            uiSettings.isZoomControlsEnabled = true
        }

        // Default camera position
        val coordinator = LatLng(52.00, 20.00)
        val center = CameraUpdateFactory.newLatLngZoom(
                coordinator,
                6f
        )
        googleMap.moveCamera(center)

        viewModel.model.value?.let {
            bindData(it)
        }
    }

    override fun onCheckedChanged(group: RadioGroup, i: Int) {
        // Get selected faculty name and set header text
        val selectedFaculty = group.findViewById<RadioButton>(group.checkedRadioButtonId).text
        binding.textViewFaculty.text = selectedFaculty

        // Get list of ids of buildings that belong to selected faculty
        val idsList = viewModel.model.value!!.buildings.asSequence().filter {
            // A building belongs to the faculty when one of its related faculties has a localized
            // name equal to the selected button's text.
            it.relatedFaculties?.map { pickLocalized(it.name) }?.contains(selectedFaculty) ?: false
        }.map { it.id }.toList()

        // Create builder that will be filled with markers of selected faculty's buildings
        var showMarkers = false
        val latLngBoundsBuilder = LatLngBounds.Builder()

        // Set markers and corresponding LatLngBounds
        if (group.checkedRadioButtonId == R.id.radioButtonUniversity) {
            markers!!.forEach { (_, marker) ->
                marker?.isVisible = true
                marker?.position?.let { position -> latLngBoundsBuilder.include(position) }
            }
            showMarkers = markers!!.values.any { it != null }
        } else {
            // For a faculty, only the markers of matching buildings stay visible and only those
            // positions go into the bounds.
            markers!!.forEach { (building, marker) ->
                if (idsList.contains(building.id)) {
                    marker?.isVisible = true
                    marker?.position?.let { position -> latLngBoundsBuilder.include(position); showMarkers = true }
                } else {
                    marker?.isVisible = false
                }
            }
        }
        // Display proper campus or building
        val cameraUpdate = if (showMarkers) {
            val latLngBounds = latLngBoundsBuilder.build()
            CameraUpdateFactory.newLatLngBounds(
                    latLngBounds,
                    75
            )
        } else {
            val coordinator = LatLng(52.00, 20.00)
            CameraUpdateFactory.newLatLngZoom(
                    coordinator,
                    6f
            )
        }
        googleMap?.moveCamera(cameraUpdate)

        // Zoom in when only one building belongs to the selected faculty
        if (idsList.size == 1) {
            googleMap?.run {
                animateCamera(
                        CameraUpdateFactory.zoomTo(15f)
                )
            }
        }

        // If the faculties list is expanded (tag true), a simulated card click collapses it after
        // a choice is made.
        if (binding.cardView.tag == true) binding.cardView.performClick()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.cardView -> {
                // The tag is true while the list is expanded; null counts as collapsed.
                val pressed = v.tag as Boolean?
                binding.facultiesListScrollView.animate().setListener(null)
                // The card stops accepting clicks while the animation runs.
                v.isClickable = false
                // The arrow turns 180 degrees on each toggle, so it flips between the two states.
                binding.imageViewArrow.animate().rotationBy(180f).start()
                if (pressed == true) {
                    binding.facultiesListScrollView.animate().alpha(0f)
                        .setListener(FacultiesHideListener(this, v)).start()
                } else {
                    // Faculties list is collapsed, so expand it to its measured height
                    val view = binding.facultiesListScrollView
                    val parentView = binding.cardView
                    // Measuring with the card's exact width and an unspecified height gives the
                    // list's full content height.
                    view.measure(
                            View.MeasureSpec.makeMeasureSpec(parentView.width, View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.UNSPECIFIED
                    )
                    val measuredHeight = view.measuredHeight
                    // The list starts at height 1 and HeightAnimation grows it to the measured
                    // height over 300 ms.
                    view.layoutParams.height = 1
                    view.visibility = View.VISIBLE
                    val animation: Animation = HeightAnimation(
                            view,
                            1,
                            measuredHeight
                    ).apply {
                        setAnimationListener(FacultiesShowListener(this@UniversityMapFragment, v))
                    }
                    animation.duration = 300

                    view.startAnimation(animation)
                }
                // The flipped tag records the new state for the next click and for
                // onCheckedChanged.
                v.tag = !(pressed ?: false)
            }
            R.id.layoutPhoneNumber -> {
                // The tag holds the number set when the rows were built in onMarkerClick.
                val number = v.tag as String
                if (number.isNotEmpty()) dialPhone(number, requireContext())
            }
            R.id.layoutFaculty -> {
                val tag = v.tag as String
                if (tag.isNotEmpty()) {
                    val unitFragment = UnitFragment().apply {
                        arguments = Bundle().apply {
                            putString("UNIT_ID", tag)
                        }
                    }
                    // The faculty's unit screen is opened with its id under UNIT_ID.
                    unitFragment.addFragmentWithDefaults(parentFragmentManager)
                }
            }
        }
    }

    /**
     * Inflates the layout and attaches a [SupportMapFragment] to it.
     */
    override fun createMainView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Advance the generated view ID counter
        repeat(5) {
            View.generateViewId()
        }

        // Inflate layout and set it
        binding = FragmentUniversityMapBinding.inflate(inflater, container, false)
        // Created before any bindData can run, because later methods dereference it with !!.
        markers = HashMap()
        bottomSheetBehavior = BottomSheetBehavior.from(binding.scrollView)
        bottomSheetBehavior.peekHeight = 0
        val rootView = binding.root
        // The listener removes itself after the first pass that has a non-zero size, so
        // layoutReady is set and the bind is attempted only once from here.
        rootView.viewTreeObserver.addOnGlobalLayoutListener(
                object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        if (rootView.measuredWidth > 0 && rootView.measuredHeight > 0) {
                            rootView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                            layoutReady = true

                            // Bind data if it has already been loaded
                            viewModel.model.value?.let {
                                bindData(it)
                            }
                        }
                    }
                }
        )

        val options = GoogleMapOptions().apply {
            zoomControlsEnabled(true)
        }

        // commitNow attaches the map fragment synchronously before getMapAsync asks for the map;
        // the map is delivered later through onMapReady.
        mapFragment = SupportMapFragment.newInstance(
                options
        ).apply {
            this@UniversityMapFragment.childFragmentManager.beginTransaction().run {
                replace(R.id.mapView, this@apply)
                commitNow()
            }
            getMapAsync(this@UniversityMapFragment)
        }

        return binding.root
    }

    /**
     * When the user has no faculties, the card is hidden and only the default choice is applied.
     * Otherwise the radio group is rebuilt with one button per faculty and the default is checked.
     */
    private fun setupFacultiesRadioGroup(defaultId: Int) {
        if (viewModel.model.value!!.myFaculties.isEmpty()) {
            binding.cardView.visibility = View.GONE
            binding.radioGroup.check(defaultId)
            onCheckedChanged(binding.radioGroup, defaultId)
        } else {
            if (binding.radioGroup.childCount > 1) {
                // Keeps the first, default child and drops faculty buttons added by an earlier
                // bind, so the buttons do not pile up.
                binding.radioGroup.removeViews(1, binding.radioGroup.childCount - 1)
            }

            viewModel.model.value!!.myFaculties.forEach { faculty ->
                binding.radioGroup.addView(
                        (LayoutInflater.from(requireContext()).inflate(
                                R.layout.fragment_survey_radio_button,
                                binding.radioGroup,
                                false
                        ) as RadioButton).apply {
                            // Each button needs a unique id for RadioGroup checking; a new one is
                            // generated every time.
                            id = View.generateViewId()
                            text = pickLocalized(faculty.name)
                        }
                )
            }

            binding.radioGroup.setOnCheckedChangeListener(this)

            // Set up card view
            binding.cardView.visibility = View.VISIBLE
            // Tag tracks whether the faculties list is expanded
            binding.cardView.tag = false
            binding.cardView.setOnClickListener(this)

            binding.radioGroup.check(defaultId)

            // RadioGroup.check does nothing when the id is already checked, so onCheckedChanged is
            // called directly to make sure the filter is applied.
            onCheckedChanged(binding.radioGroup, defaultId)
        }
    }

    /**
     * Keys under which onPause stores the camera and faculty in the arguments bundle for bindData
     * to read back.
     */
    companion object {
        private const val MAP_X_KEY = "MAP_X"
        private const val MAP_Y_KEY = "MAP_Y"
        private const val MAP_ZOOM_KEY = "MAP_ZOOM"
        private const val SELECTED_FACULTY_KEY = "SELECTED_FACULTY"

        const val DEFAULT_ID = 0
    }
}
