/*
 * Shows a camera preview that decodes QR codes only, and turns a scanned link into a place to open
 * in the app. The scanner is set up and started in onCreateView, and the camera is paused and
 * resumed with the fragment. resolveUri reads the link's "_action" query parameter and returns a
 * Destination for a room or a person. A Destination's navigate then opens the matching screen
 * through the parent fragment manager.
 */
package pl.edu.velvaro.mobilny.barcode

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.util.addFragmentWithDefaults
import com.google.android.material.navigation.NavigationView
import com.google.zxing.BarcodeFormat
import com.journeyapps.barcodescanner.DefaultDecoderFactory
import databinding.BarcodeScanFragmentBinding
import pl.edu.velvaro.mobilny.buildings.RoomTimetableFragment
import pl.edu.velvaro.mobilny.userdisplay.UserDisplayFragment
import pl.edu.velvaro.mobilny.usosapi.Feature
import pl.edu.velvaro.mobilny.usosapi.FeaturesChecker
import pl.lodz.uni.musos.R
import scanner.CameraCallback

class BarcodeScanFragment : Fragment() {
    /**
     * Each subtype carries the id taken from the scanned link and builds its own target fragment
     * in navigate.
     */
    sealed class Destination {
        abstract fun navigate(scope: Fragment)

        data class Room(
            val id: String
        ) : Destination() {
            // Passes addToBackstack = false, so the new screen is added without a back-stack
            // entry.
            override fun navigate(scope: Fragment) {
                val fragment = RoomTimetableFragment().apply {
                    arguments = bundleOf("room_id" to this@Room.id)
                }
                fragment.addFragmentWithDefaults(scope.parentFragmentManager,
                    addToBackstack = false
                )
            }
        }

        data class User(
            val id: String
        ) : Destination() {
            override fun navigate(scope: Fragment) {
                val userFragment = UserDisplayFragment().apply {
                    // The argument key is upper case here but "room_id" in Room.
                    arguments = bundleOf("USER_ID" to this@User.id)
                }

                userFragment
                    .addFragmentWithDefaults(scope.parentFragmentManager, addToBackstack = false)
            }
        }
    }

    companion object {
        const val INITIAL_STATE = 0
    }

    lateinit var binding: BarcodeScanFragmentBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = BarcodeScanFragmentBinding.inflate(inflater, container, false)

        setHasOptionsMenu(true)
        // Each lookup goes through the nullable activity, so nothing is set while the fragment is
        // detached.
        activity?.findViewById<Toolbar>(R.id.toolbar)?.let { toolbar ->
            toolbar.setTitle(R.string.scan_qr_code)
            activity?.resources?.getString(R.string.scan_qr_code)?.let {
                toolbar.announceForAccessibility(it)
            }
        }
        activity?.findViewById<NavigationView>(R.id.nav_view)?.setCheckedItem(R.id.nav_scan)

        // Limiting the decoder to QR_CODE makes other barcode formats go unread.
        binding.barcodeSurface.setDecoderFactory(DefaultDecoderFactory(listOf(BarcodeFormat.QR_CODE)))
        binding.viewfinderView.setCameraPreview(binding.barcodeSurface)

        startScanner()

        return binding.root
    }

    override fun onPause() {
        super.onPause()
        binding.barcodeSurface.pause()
    }

    override fun onResume() {
        super.onResume()
        binding.barcodeSurface.resume()
    }

    fun resolveUri(uri: String) = Uri.parse(uri).run {
        // Only relative links pass this check; for example,
        // "index.php?_action=katalog2/osoby/pokazOsobe&os_id=42" has no authority and gives
        // User("42").
        require(authority == null)
        // This check must come first, because getQueryParameter throws
        // UnsupportedOperationException on an opaque URI.
        require(isHierarchical)

        val action = getQueryParameter("_action")
        when (action) {
            "katalog2/jednostki/pokazSale" -> {
                // The room link is refused unless the Buildings module is enabled, while person
                // links need no feature check.
                require(FeaturesChecker.isEnabled(Feature.Module.Buildings))

                val room_id = requireNotNull(getQueryParameter("sala_id"))

                Destination.Room(room_id)
            }
            "katalog2/osoby/pokazOsobe" -> {
                val user_id = requireNotNull(getQueryParameter("os_id"))

                Destination.User(user_id)
            }
            else -> throw IllegalArgumentException("Unknown path")
        }
    }

    fun startScanner() {
        // decodeSingle stops after one result, so this must be called again to scan another code.
        binding.barcodeSurface.decodeSingle(CameraCallback(this))
    }
}
