/*
 * Handles a click on a building shown on the university map, choosing the action from the type
 * passed in. Type ITEM starts turn-by-turn navigation in the Google Maps app to the building's
 * coordinates. Any other type opens the building's details fragment through the map fragment's
 * parent fragment manager.
 */
package map

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import app.model2.BuildingModel
import app.util.addFragmentWithDefaults
import app.util.showMessageDialogWithDefaults
import bundles.BundleBuilder
import pl.edu.velvaro.mobilny.buildings.BuildingFragment
import pl.edu.velvaro.mobilny.map.UniversityMapFragment
import pl.lodz.uni.musos.R

class BuildingMapClickListener(
    private val buildingModel: BuildingModel,
    private val fragment: UniversityMapFragment,
    private val type: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            // Starts Google Maps navigation to the building
            ITEM -> {
                // ITEM listeners need a building with a location, since a null location throws
                // here.
                val location = buildingModel.location!!
                val lat = location.latitude
                val lon = location.longitude
                val context = fragment.requireContext()
                val gmmIntentUri = Uri.parse("google.navigation:q=$lat,$lon")
                val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
                // Pinning the package sends the intent only to Google Maps, so startActivity
                // throws ActivityNotFoundException when that app is absent instead of offering
                // another app.
                mapIntent.setPackage("com.google.android.apps.maps")
                try {
                    context.startActivity(mapIntent)
                } catch (e: ActivityNotFoundException) {
                    // A missing maps app shows a message dialog instead of crashing the click.
                    showMessageDialogWithDefaults(context, context.getString(R.string.google_maps_not_found))
                }
            }
            // Opens the building's details
            else -> {
                val buildingFragment = BuildingFragment()
                buildingFragment.arguments = BundleBuilder.build("building_id" to buildingModel.id)
                addFragmentWithDefaults(buildingFragment, fragment.parentFragmentManager)
            }
        }
    }

    companion object {
        /**
         * Any type other than this, for example 1, selects the details branch.
         */
        const val ITEM = 0
    }
}
