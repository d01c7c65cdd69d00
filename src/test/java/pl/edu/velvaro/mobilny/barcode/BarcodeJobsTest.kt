/*
 * Tests the QR scanner without a camera: scan renders a QR image with the app's encodeBarcode,
 * decodes it with zxing and hands the result to the callback stored in the scanner's BarcodeView,
 * read by reflection. A university link to a room or person must open that screen and request it
 * from the server. A link on another host must raise a refusal dialog, whose OK must install a new
 * callback.
 */
package pl.edu.velvaro.mobilny.barcode

import android.Manifest
import android.graphics.Bitmap
import app.format.encodeBarcode
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.BarcodeView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import pl.edu.velvaro.mobilny.JobTest
import pl.edu.velvaro.mobilny.buildings.RoomTimetableFragment
import pl.edu.velvaro.mobilny.userdisplay.UserDisplayFragment
import pl.lodz.uni.musos.R

/** The QR scanner. */
@RunWith(RobolectricTestRunner::class)
class BarcodeJobsTest : JobTest() {

    /** The scanner from the drawer, with the camera allowed. */
    private fun openScanner(): BarcodeScanFragment {
        // Granted on the application shadow before the scanner opens, so the fragment already
        // holds the camera permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        openDrawerItem(R.id.nav_scan)
        assertTrue(waitUntil { shownFragment() is BarcodeScanFragment })
        return shownFragment() as BarcodeScanFragment
    }

    /** What the scanner's camera would give for a QR code of [text]: the app's own code image, read by zxing. */
    private fun scan(scanner: BarcodeScanFragment, text: String) {
        val image = encodeBarcode(text, 300, 300, BarcodeFormat.QR_CODE, 2)
        // getPixels fills the array row by row with a stride of 300, the layout RGBLuminanceSource
        // reads for a 300 by 300 image.
        val pixels = IntArray(300 * 300).also { image.getPixels(it, 0, 300, 0, 0, 300, 300) }
        // zxing throws if it finds no code, so a bad image fails here rather than inside the app.
        val result = QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(300, 300, pixels))))
        // The private callback field holds the callback the fragment registered; calling it
        // directly bypasses the camera preview.
        val callback = BarcodeView::class.java.getDeclaredField("callback").apply { isAccessible = true }
            .get(scanner.binding.barcodeSurface) as BarcodeCallback
        // No source frame is passed: the BarcodeResult carries only the decoded result.
        callback.barcodeResult(BarcodeResult(result, null))
        idle()
    }

    @Test
    fun aScannedLinkOpensItsRoomOrPerson() {
        startMain()
        scan(openScanner(), "kontroler.php?_action=katalog2/jednostki/pokazSale&sala_id=302")
        assertTrue(waitUntil { shownFragment() is RoomTimetableFragment })
        // Exactly one room request, for room 302.
        assertEquals(listOf("302"), server.calls("services/geo/room").map { it.param("room_id") })

        scan(openScanner(), "kontroler.php?_action=katalog2/osoby/pokazOsobe&os_id=2101")
        assertTrue(waitUntil { shownFragment() is UserDisplayFragment })
        // any, since other user requests can be recorded besides the one for 2101.
        assertTrue(server.calls("services/users/user").any { it.param("user_id") == "2101" })
    }

    @Test
    fun aLinkOfAnotherSiteIsRefusedAndTheScanGoesOn() {
        startMain()
        val scanner = openScanner()
        // The field handle is kept so the same reflection reads the callback before and after the
        // refusal.
        val first = BarcodeView::class.java.getDeclaredField("callback").apply { isAccessible = true }
        val before = first.get(scanner.binding.barcodeSurface)
        scan(scanner, "https://example.org/kontroler.php?_action=katalog2/osoby/pokazOsobe&os_id=2101")
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(texts(dialog.window!!.decorView).contains("This code is not a link to a room or a person of the university"))
        // OK must restart scanning; assertNotSame then checks by reference that a different
        // callback object is in the field.
        clickText("OK", dialog.window!!.decorView)
        assertTrue(shownFragment() is BarcodeScanFragment)
        // OK scans again: a new callback waits for the next code.
        assertNotSame(before, first.get(scanner.binding.barcodeSurface))
    }
}
