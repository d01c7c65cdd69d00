/*
 * Drives the eID list, its code dialog, the card image screen, the NFC library card and the
 * mObywatel and mCard screens under Robolectric, starting from startMain and the drawer. Each test
 * checks what a screen shows, which activities it starts and which requests reach server. Barcodes
 * are checked by decoding the shown bitmaps with ZXing through decode. Started activities are
 * found by draining Robolectric's queue of started intents through startedIntent, and each
 * activity is then built by hand from its intent. The NFC test calls the host APDU service
 * directly with raw command bytes and compares the hex of its answers.
 */
package pl.edu.velvaro.mobilny.eID

import android.app.AlertDialog
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.graphics.drawable.BitmapDrawable
import android.nfc.cardemulation.HostApduService
import android.widget.ImageView
import android.widget.TextView
import app.cards.ui.CardItemView
import app.cards.ui.CodeDialogView
import app.cards.ui.CodeItemView
import app.util3.PageCache
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import pl.edu.velvaro.mobilny.JobTest
import pl.edu.velvaro.mobilny.entities.cards.Card
import pl.edu.velvaro.mobilny.mobywatel.MCardFragment
import pl.edu.velvaro.mobilny.nfc.NfcCardActivity
import pl.edu.velvaro.mobilny.nfc.NfcCardHostApduService
import pl.edu.velvaro.mobilny.usosapi.setApiVersion
import pl.lodz.uni.musos.R

/** The eID list, its code dialog, the card image, the NFC library card, mObywatel and mCard. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EIdJobsTest : JobTest() {
    /**
     * A getter, so it returns the application of the running test each time instead of one
     * captured when the instance was built.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * The code and card titles in the order the list must show them; a repeated, missing or
     * reordered title fails the first test.
     */
    private val labels = listOf("PESEL", "Student number", "Person ID", "ORCID", "PBN ID", "Student card", "PhD student card", "Staff card")

    /**
     * Returns only once the first and the last title of labels are on screen.
     */
    private fun openEId() {
        startMain()
        openDrawerItem(R.id.nav_eID)
        waitForTexts("PESEL", "Staff card")
    }

    /**
     * Decodes the barcode in the image's bitmap, or in the width×height region whose top-left
     * corner is at left,top; a null size means the bitmap's full width or height. getPixels fills
     * pixels row by row with a stride of w, so the array holds the region and nothing else.
     * HybridBinarizer turns it to black and white before MultiFormatReader reads it, and ZXing
     * throws rather than returning null when it finds no code. For example, the back-card check
     * reads 240×120 from 380,235, spanning 380–620 and 235–355, which holds the code drawn over
     * 395–600 and 245–345 with a border of 10 to 20 on each side.
     */
    private fun decode(image: ImageView, left: Int = 0, top: Int = 0, width: Int? = null, height: Int? = null): com.google.zxing.Result {
        val bitmap = (image.drawable as BitmapDrawable).bitmap
        val w = width ?: bitmap.width
        val h = height ?: bitmap.height
        val pixels = IntArray(w * h)
        bitmap.getPixels(pixels, 0, w, left, top, w, h)
        return MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(w, h, pixels))))
    }

    /**
     * nextStartedActivity removes each intent it returns and gives null when the queue is empty,
     * which ends the sequence. So every queued intent is consumed, the last one starting className
     * is returned, and last throws NoSuchElementException when none does.
     */
    private fun startedIntent(className: String): Intent =
        generateSequence { shadowOf(app).nextStartedActivity }.last { it.component?.className == className }

    @Test
    fun drawerOpensCodesAndNewestCardOfEachType() {
        openEId()
        // filter keeps the screen's order and any repeats, so equality means each title is shown
        // exactly once and in this order.
        assertEquals(labels, texts().filter { it in labels })
        clickText("PESEL")
        waitForTexts("99010112345")
    }

    @Test
    fun codeRowShowsItsNumberAsCode128AndQr() {
        openEId()
        val row = find(activity.window.decorView) { it is CodeItemView && it.title.text == "Student number" } as CodeItemView
        // The row's container is clicked before its barcode button, and idle lets the dialog show
        // before the test looks it up.
        row.basicContainer.performClick()
        row.buttonBarcode.performClick()
        idle()
        var dialog = find(ShadowDialog.getLatestDialog().window!!.decorView) { it is CodeDialogView } as CodeDialogView
        assertEquals("100123", dialog.codeValue.text.toString())
        // Comparing format and text as one pair makes a failure report both values.
        decode(dialog.codeImage).let { assertEquals(BarcodeFormat.CODE_128 to "100123", it.barcodeFormat to it.text) }
        // The second button shows a newer dialog, so the latest dialog is looked up again;
        // buttonAztec yields a QR code of the same number.
        row.buttonAztec.performClick()
        idle()
        dialog = find(ShadowDialog.getLatestDialog().window!!.decorView) { it is CodeDialogView } as CodeDialogView
        decode(dialog.codeImage).let { assertEquals(BarcodeFormat.QR_CODE to "100123", it.barcodeFormat to it.text) }
    }

    @Test
    fun cardRowOpensTheCardImageAfterTheLegalWarning() {
        openEId()
        val row = find(activity.window.decorView) { it is CardItemView && it.title.text == "Student card" } as CardItemView
        row.basicContainer.performClick()
        row.buttonCardBack.performClick()
        // Building the activity from the started intent runs its lifecycle with the extras the row
        // put in that intent.
        val back = Robolectric.buildActivity(CardViewActivity::class.java, startedIntent(CardViewActivity::class.java.name)).setup().get()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, back.requestedOrientation)
        val warning = ShadowDialog.getLatestDialog()
        assertTrue(warning.isShowing)
        assertEquals(app.getString(R.string.els_legal_info), (warning.findViewById<TextView>(android.R.id.message)).text.toString())
        // The back of the newest student card carries its number as Code 128 (drawn at 395,245 dp, 205×100 dp).
        assertEquals("2900001001", decode(back.imageView, 380, 235, 240, 120).text)

        // The front button starts a second CardViewActivity; startedIntent drains the queue again
        // and keeps the newest such intent.
        row.buttonCardFront.performClick()
        val front = Robolectric.buildActivity(CardViewActivity::class.java, startedIntent(CardViewActivity::class.java.name)).setup().get()
        // The front image appears once it has loaded, so the test waits for a bitmap 1280 wide;
        // the as? casts keep the check false rather than failing while no BitmapDrawable is set.
        assertTrue(waitUntil { ((front.imageView.drawable as? BitmapDrawable)?.bitmap?.width) == 1280 })
        // A tap on the image closes the screen.
        front.imageView.performClick()
        assertTrue(front.isFinishing)
    }

    @Test
    fun readerSelectGetsTheCachedChipUidAndOpensTheCard() {
        // The sign-in saved the API version, so the startup load knows the NFC card is on.
        setApiVersion("7.2.0.0-1")
        startMain()
        // The startup load caches the card whose number is the user's library card id.
        assertTrue(waitUntil { PageCache.readByKey<Card>(PageCache.CacheKey.NFC_CARD) != null })
        // The library card service is declared so Android can bind it for a reader.
        val services = app.packageManager.queryIntentServices(Intent(HostApduService.SERVICE_INTERFACE).setPackage(app.packageName), 0)
        // single fails unless exactly one HostApduService in the app's package answers the query.
        assertEquals(NfcCardHostApduService::class.java.name, services.single().serviceInfo.name)

        // The service is created directly and fed commands in place of a reader.
        val service = Robolectric.buildService(NfcCardHostApduService::class.java).create().get()
        // Each Int is cut to a byte, so 0xA4 becomes -92, and each answer byte is shown as two
        // upper-case hex digits. The extras Bundle is null. The SELECT below is 13 bytes: class
        // 00, instruction A4, parameters 04 00, length 08 and eight AID bytes; it is answered by
        // the 4-byte chip UID followed by 9000.
        fun send(vararg bytes: Int) = service.processCommandApdu(bytes.map { it.toByte() }.toByteArray(), null)
            .joinToString("") { "%02X".format(it) }
        // SELECT by the AID: the newest student card's chip UID and 9000.
        assertEquals("04A1B2C39000", send(0x00, 0xA4, 0x04, 0x00, 0x08, 0xF0, 0x4C, 0x49, 0x42, 0x52, 0x41, 0x52, 0x59))
        // The same SELECT shows the library card toast and starts NfcCardActivity, which is built
        // next from its intent.
        assertEquals(app.getString(R.string.library_card_information_toast), ShadowToast.getTextOfLatestToast())
        val card = Robolectric.buildActivity(NfcCardActivity::class.java, startedIntent(NfcCardActivity::class.java.name)).setup().get()
        // As with the card front, the screen is ready once its bitmap is 1280 wide.
        assertTrue(waitUntil { ((card.nfcCardImageView.drawable as? BitmapDrawable)?.bitmap?.width) == 1280 })
        assertTrue("the card screen stays about 4 s", waitUntil(6000) { card.isFinishing })

        // Other commands get ISO 7816-4 status words and no UID: 6E00 (class not supported) for
        // the SELECT sent with class 80, 6D00 (instruction not supported) for READ BINARY, and
        // 6F00 for a command of only two bytes.
        assertEquals("6E00", send(0x80, 0xA4, 0x04, 0x00))
        assertEquals("6D00", send(0x00, 0xB0, 0x00, 0x00))
        assertEquals("6F00", send(0x00, 0xA4))
    }

    @Test
    fun mObywatelOpensTheStoreOrTheInstalledApp() {
        startMain()
        openDrawerItem(R.id.nav_mobywatel)
        waitForTexts("Download mObywatel", "My mLegitymacja")
        clickText("Download mObywatel")
        clickText("Download the app")
        // Without the app installed, the two clicks start a view intent to the store's details
        // page for its package.
        assertEquals("market://details?id=pl.nask.mobywatel", shadowOf(app).nextStartedActivity.dataString)

        // The shadow package manager is given the package and a MAIN/LAUNCHER filter for main;
        // after this, the screen offers Open instead of Download.
        val pm = shadowOf(app.packageManager)
        pm.installPackage(PackageInfo().apply {
            packageName = "pl.nask.mobywatel"
            applicationInfo = ApplicationInfo().apply { packageName = "pl.nask.mobywatel" }
        })
        val main = ComponentName("pl.nask.mobywatel", "pl.nask.mobywatel.MainActivity")
        pm.addActivityIfNotPresent(main)
        pm.addIntentFilterForActivity(main, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        // The screen is opened anew before Open mObywatel is awaited.
        openDrawerItem(R.id.nav_home)
        openDrawerItem(R.id.nav_mobywatel)
        waitForTexts("Open mObywatel")
        clickText("Open mObywatel")
        clickText("Open the app")
        // The start now names the installed activity by its component instead of the store page.
        assertEquals(main, shadowOf(app).nextStartedActivity.component)
    }

    @Test
    fun mCardReadyShowsCodesCopiesAndRevokes() {
        startMain()
        openDrawerItem(R.id.nav_mobywatel)
        // waitForTexts waits for the label, and let passes the same label on to clickText.
        clickText(waitForTexts("My mLegitymacja").let { "My mLegitymacja" })
        waitForTexts("mLegitymacja ready", "QR code: MC-7Q4K-22XP", "Verification code: 481516")
        val mcard = shownFragment() as MCardFragment
        // Under each code, the button that copies it.
        assertEquals(listOf("Copy", "Copy"), listOf(mcard.binding.qrCode, mcard.binding.verificationCode).map { it.actionButton.text.toString() })
        // Each block's rows show one under the other, at the screen's width.
        assertTrue(waitUntil { mcard.binding.revokeCard.run { actionButton.width > 0 && actionButton.top >= title.bottom } })
        // Each copy click replaces the clipboard's primary clip, so item 0 holds the value of the
        // last button pressed.
        mcard.binding.qrCode.actionButton.performClick()
        idle()
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("MC-7Q4K-22XP", clipboard.primaryClip!!.getItemAt(0).text.toString())
        mcard.binding.verificationCode.actionButton.performClick()
        idle()
        assertEquals("481516", clipboard.primaryClip!!.getItemAt(0).text.toString())

        // Revoking asks for confirmation first; only the positive button of that AlertDialog sends
        // the request.
        mcard.binding.revokeCard.actionButton.performClick()
        idle()
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitForTexts(app.getString(R.string.fragment_mcard_revoke_successful))
        // The revoke names the order by order_id. At least two mcard calls mean the card was
        // fetched once more besides the first opening.
        assertEquals("9002", server.calls("services/mcards/revoke").single().param("order_id"))
        assertTrue(server.calls("services/mcards/mcard").size >= 2)
    }

    @Test
    fun mCardWithoutOrdersOrdersOne() {
        // This answer replaces the mcard response: no orders and a null why_cannot_order, and the
        // screen then offers ordering.
        startMain(mapOf("services/mcards/mcard.json" to """{"why_cannot_order": null, "why_cannot_revoke": {"pl": "Brak", "en": "None"}, "orders": []}"""))
        openDrawerItem(R.id.nav_mobywatel)
        clickText(waitForTexts("My mLegitymacja").let { "My mLegitymacja" })
        waitForTexts("mLegitymacja available")
        clickText("Order mLegitymacja")
        waitForTexts(app.getString(R.string.fragment_mcard_order_successful))
        // One click sends exactly one order request.
        assertEquals(1, server.calls("services/mcards/order").size)
    }
}
