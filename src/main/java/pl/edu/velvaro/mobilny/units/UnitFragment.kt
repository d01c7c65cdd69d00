/*
 * Shows one unit's details and places its buildings as markers on a Google map. createMainView
 * inflates the binding and requests the map asynchronously. bindData fills the name, address, logo
 * and phone rows from the model, and onMapReady stores the map. Markers are drawn by whichever of
 * bindData and onMapReady runs second, because bindData draws only once mapReady is set and
 * onMapReady draws from the view model's current value. Each marker is stored against its
 * building, so a marker click can fill the building panel.
 */
package pl.edu.velvaro.mobilny.units

import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.CameraUpdateFactory
import android.annotation.SuppressLint
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.format.getLocalizedString
import app.format.pickLocalized
import app.base.TimestampedModel
import app.units.ActionClickListener
import app.units.BuildingModel
import app.units.ScrollTouchListener
import app.units.UnitModel
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.squareup.picasso.Picasso
import databinding.FragmentUnitBinding
import pl.edu.velvaro.mobilny.base.UsosFragment
import pl.edu.velvaro.mobilny.usosapi.Feature
import pl.edu.velvaro.mobilny.usosapi.FeaturesChecker
import pl.lodz.uni.musos.R

class UnitFragment :
    UsosFragment<UnitViewModel, UnitModel>(UnitViewModel::class),
    OnMapReadyCallback,
    com.google.android.gms.maps.GoogleMap.OnMarkerClickListener {

    /**
     * Set only in onMapReady, so reading it before mapReady is true throws.
     */
    private lateinit var map: GoogleMap
    /**
     * Keeps bindData from drawing markers before the map has arrived.
     */
    private var mapReady: Boolean = false

    @SuppressLint("ClickableViewAccessibility")
    override fun createMainView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = FragmentUnitBinding.inflate(inflater, container, false)

        // The map is a child fragment declared in the inflated layout, so the lookup works only
        // after inflation; the cast fails if that id holds another fragment type.
        val fragmentMap = childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        binding.imageViewTransparent.apply {
            setOnTouchListener(ScrollTouchListener(this@UnitFragment))
        }

        // The map arrives later through onMapReady, so no marker work can happen here.
        fragmentMap.getMapAsync(this)

        return binding.getRoot()
    }

    override fun getTitleRes(): Int = R.string.fragment_search_units_title
    override val navItemId: Int = R.id.nav_none

    override fun bindData(model: UnitModel) {
        val unit = model as UnitModel
        binding.textViewUnitName.text = pickLocalized(unit.name)
        binding.textViewUnitAddress.text = unit.postalAddress ?: ""

        if (unit.logoThumbnailUrl != null) {
            binding.imageViewUnit.visibility = View.VISIBLE
            Picasso.get()
                .load(unit.logoThumbnailUrl)
                .into(binding.imageViewUnit)
        } else {
            binding.imageViewUnit.visibility = View.GONE
        }

        // Clearing first keeps rows from piling up when bindData runs again for an updated model.
        binding.layoutPhoneNumbers.removeAllViews()
        for (number in unit.phoneNumbers) {
            val viewToAdd = layoutInflater.inflate(
                R.layout.fragment_common_phone_number,
                binding.layoutPhoneNumbers,
                false
            )
            viewToAdd?.apply {
                val phoneNumber = number.number
                // An entry with a null number gets no row; its inflated view is simply dropped.
                if (phoneNumber != null) {
                    findViewById<TextView>(R.id.textViewPhoneNumber).text = phoneNumber
                    val descriptionView = findViewById<TextView>(R.id.textViewPhoneDescription)
                    // An empty or null comment hides the description line instead of showing blank
                    // text.
                    if (number.comment.isNullOrEmpty()) {
                        descriptionView.visibility = View.GONE
                    } else {
                        descriptionView.text = number.comment
                        descriptionView.visibility = View.VISIBLE
                    }
                    setOnClickListener(ActionClickListener(phoneNumber, viewToAdd))
                    binding.layoutPhoneNumbers.addView(viewToAdd)
                }
            }
        }

        // If the map is not ready yet, onMapReady draws the markers from the same model later.
        if (mapReady) {
            drawUnitMarkers(unit)
        }
    }

    /**
     * Keyed by building so that a clicked marker can be traced back; buildings that compare equal
     * share one entry.
     */
    private val markers = HashMap<BuildingModel, Marker>()

    private fun drawUnitMarkers(unit: UnitModel) {
        var drawable = androidx.core.content.ContextCompat.getDrawable(requireContext(), R.drawable.marker) as LayerDrawable
        val image = androidx.core.graphics.drawable.DrawableCompat.wrap(drawable.findDrawableByLayerId(R.id.itemMarker))

        markers.clear()
        // A null building list draws nothing, and buildings without a location are skipped.
        unit.buildings?.forEach {
            if (it.location != null) {
                image.setTint(it.markerColor)
                drawable.setDrawableByLayerId(R.id.itemMarker, image)
                markers[it] = map.addMarker(
                    MarkerOptions().apply {
                        position(LatLng(it.location!!.latitude.toDouble(), it.location!!.longitude.toDouble()))
                    }
                )!!

                // The camera moves at zoom 15 for each located building in turn, so it ends on the
                // last one.
                map.moveCamera(
                    CameraUpdateFactory.newLatLngZoom(
                        LatLng(it.location!!.latitude.toDouble(), it.location!!.longitude.toDouble()),
                        15f
                    )
                )
            }
        }
    }

    override fun onMapReady(googleMap: GoogleMap) {
        map = googleMap
        mapReady = true

        map.setOnMarkerClickListener(this)
        map.uiSettings.isZoomControlsEnabled = true

        // Covers the case where the model loaded before the map; a null value means bindData will
        // draw later.
        viewModel.modelLiveData.value?.let {
            drawUnitMarkers(it)
        }
    }

    override fun onMarkerClick(marker: Marker): Boolean {
        // Reverse lookup that scans every entry; if no building matches, the panel is left as it
        // was.
        val modelMap = markers
            .filterValues { it == marker }
        modelMap.keys.firstOrNull()?.let { building ->
            binding.buildingLayout.visibility = View.VISIBLE
            binding.buildingLayout.setOnClickListener(
                ActionClickListener(
                    building,
                    this
                )
            )

            binding.textViewCampusName.text = pickLocalized(
                (building.name ?: building.campusName)
            )
            if (FeaturesChecker.isEnabled(Feature.ModuleElement.Map.BuildingId)) {
                val buildingId = if (building.id.isNullOrEmpty()) "" else requireContext().getString(
                    R.string.fragment_map_building_id,
                    building.id!!
                )

                val erpId = if (building.erpId.isNullOrEmpty()) "" else requireContext().getString(
                    R.string.fragment_map_building_erp,
                    building.erpId!!
                )

                // Example: an id set with an empty erp id gives one label; both empty give empty
                // text, which then hides the view.
                val list = listOf(
                    buildingId,
                    erpId
                ).filter { it.isNotEmpty() }
                binding.textViewBuildingCodes.text = TextUtils.join(
                    ", ",
                    list
                )
                binding.textViewBuildingCodes.visibility =
                    if (binding.textViewBuildingCodes.text.isEmpty()) View.GONE else View.VISIBLE
            } else {
                binding.textViewBuildingCodes.visibility = View.GONE
            }

            if (!building.postalAddress.isNullOrEmpty()) {
                binding.textViewBuildingAddress.text = building.postalAddress
                binding.textViewBuildingAddress.visibility = View.VISIBLE
            } else {
                binding.textViewBuildingAddress.visibility = View.GONE
            }
        }
        // Returning false lets the map also apply its default marker-click behaviour.
        return false
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Assigned in createMainView; bindData and onMarkerClick assume that has already happened.
     */
    lateinit var binding: FragmentUnitBinding
}
