package pl.edu.velvaro.mobilny.administrativedocs

import android.Manifest
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.widget.EditText
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pl.edu.velvaro.mobilny.JobTest
import pl.lodz.uni.musos.R
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

/** The administrative documents, their downloads, and receiving one with an e-mailed code. */
@RunWith(RobolectricTestRunner::class)
class AdministrativeDocumentsJobsTest : JobTest() {
    private val app get() = RuntimeEnvironment.getApplication()

    /** The download the app handed to the system DownloadManager: its URL and headers, fetched as the system would. */
    private fun fetchLastDownload(): Pair<Long, ByteArray> {
        // After any request is queued, takes the highest id from 0 to 20 that holds one; this is
        // the latest request only while ids grow with each enqueue and stay at or below 20.
        val dm = shadowOf(app.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        assertTrue(waitUntil { dm.requestCount > 0 })
        val id = (0L..20L).last { dm.getRequest(it) != null }
        val request = shadowOf(dm.getRequest(id))
        val connection = URL(request.uri.toString()).openConnection() as HttpURLConnection
        // The request's headers are copied onto the connection, so the server receives the same
        // signed request the app built.
        request.requestHeaders.forEach { connection.setRequestProperty(it.first, it.second) }
        return id to connection.inputStream.use { it.readBytes() }
    }

    @Test
    fun drawerListsDocumentsAndDownloadsThePdfAndUpo() {
        // Granted before the window starts; the receive test, which downloads nothing, does not
        // grant it.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        startMain()
        openDrawerItem(R.id.nav_administrative_documents)
        waitForTexts("Scholarship decision", "To receive", "Dormitory decision", "Received", "Summons", "Expired")
        clickText("Dormitory decision")
        clickText("Download")
        // The signed request fetches the document's PDF from services/blobbox/get.
        val (pdfId, pdf) = fetchLastDownload()
        assertArrayEquals(File("stubs/api-server/data/blobs/b2.pdf").readBytes(), pdf)
        app.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, pdfId))
        idle()

        clickText("Download UPO")
        val (upoId, upo) = fetchLastDownload()
        // A different id shows that the UPO got its own request rather than reusing the PDF's.
        assertTrue(pdfId != upoId)
        assertArrayEquals(File("stubs/api-server/data/blobs/upo-d2.xml").readBytes(), upo)
        app.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, upoId))
        // Only after the UPO's completion broadcast is the downloaded-UPO message expected on
        // screen.
        waitForTexts(app.getString(R.string.administrative_documents_downloaded_upo))
    }

    @Test
    fun receivingChecksTheEmailedCode() {
        startMain()
        openDrawerItem(R.id.nav_administrative_documents)
        waitForTexts("Scholarship decision")
        clickText("Scholarship decision")
        clickText("Receive")
        waitForTexts("a***@campus.example", "2026-12-16 09:00:00")
        // Opening the receive screen must have made exactly one generate_code call, for document
        // d1.
        assertEquals("d1", server.calls("services/adm_documents/generate_code").single().param("adm_document_id"))
        val code = activity.findViewById<EditText>(R.id.txt_administrative_document_code)

        code.setText("111111")
        clickText(app.getString(R.string.fragment_administrative_document_receive_sign), activity.findViewById(R.id.btnAdministrativeDocumentSignAndReceive))
        // A wrong code sets the field's error to Wrong code and leaves the typed digits in place.
        assertTrue(waitUntil { code.error?.toString() == "Wrong code" })
        assertEquals("111111", code.text.toString())

        code.setText("482913")
        // Clicked directly by id, because the button was already located by its text above.
        activity.findViewById<android.view.View>(R.id.btnAdministrativeDocumentSignAndReceive).performClick()
        // Back to the list (its snackbar may already be gone when the machine is slow).
        assertTrue(waitUntil { shownFragment() is AdministrativeDocumentsFragment })
        // The last receive_document call carries the second code, so the field's current text is
        // what gets sent.
        assertEquals("482913", server.calls("services/adm_documents/receive_document").last().param("code"))
    }
}
