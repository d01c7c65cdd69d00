/*
 * Downloads server files that need authentication through Android's DownloadManager, and suspends
 * until the matching completion broadcast arrives. getAdministrativeDocument, getUpd and getUpo
 * each fix a service path, its params, a filename and a MIME type, then call getFile. getFile
 * builds a request with getDownloadManagerRequest, registers a receiver, enqueues the download,
 * and resumes with the downloaded file's Uri or null.
 */
@file:JvmName("DownloadManagerKt")

package pl.edu.velvaro.mobilny.usosapi

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Environment
import pl.lodz.uni.musos.R
import text.FileNames
import ui.ActivityHost
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

const val MIME_TYPE_PDF: String = "application/pdf"
const val MIME_TYPE_XML: String = "application/xml"

/**
 * Returns the id that DownloadManager assigns to the new download; getFile matches completion
 * broadcasts against this id.
 */
private fun enqueueRequest(context: Context, request: DownloadManager.Request): Long {
    return (context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        .enqueue(request)
}

/**
 * blob_id goes into both the path query and params, because getDownloadManagerRequest passes both
 * to the OAuth header builder.
 */
suspend fun getAdministrativeDocument(context: Context, blob_id: String): Uri? =
    getFile(
        context = context,
        path = "services/blobbox/get?blob_id=$blob_id",
        params = mapOf("blob_id" to blob_id),
        downloadTitle = context.getString(R.string.administrative_document_download_name),
        filename = "USOS_document_$blob_id.pdf",
        mimeType = MIME_TYPE_PDF
    )

/**
 * uri is relative: it is appended to UsosApi.baseUrl for the download, and the same uri and params
 * are used for the GET OAuth header.
 */
private fun getDownloadManagerRequest(
    uri: String,
    params: Map<String, String>
): DownloadManager.Request =
    DownloadManager.Request(
        Uri.parse(UsosApi.baseUrl + uri)
    ).apply {
        // The notification stays visible during the download and remains after it completes.
        setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        addRequestHeader(
            "Authorization", UsosApi.getOauthHeader(
                RequestType.GET, uri, params
            )
        )
        addRequestHeader("User-Agent", "MobileUSOS 1.12.1a")
    }

/**
 * context must be an ActivityHost, or the cast throws ClassCastException. Broadcasts for other
 * downloads are ignored. It resumes with null if the service lookup fails or no Uri exists for the
 * id.
 */
suspend fun getFile(
    context: Context, path: String, params: Map<String, String>,
    downloadTitle: String,
    filename: String,
    mimeType: String
): Uri? = suspendCoroutine { cont ->
    var downloadId: Long = -1
    getDownloadManagerRequest(path, params).apply {
        setTitle(downloadTitle)
        // The file is saved under filename in the public Downloads directory.
        setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filename)
        setMimeType(mimeType)
    }.also { request ->
        (context as ActivityHost).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                if (intent?.action == DownloadManager.ACTION_DOWNLOAD_COMPLETE) {
                    if (downloadId == intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0)) {
                        cont.resume(
                            (context?.getSystemService(Context.DOWNLOAD_SERVICE) as? DownloadManager)
                                ?.getUriForDownloadedFile(downloadId)
                        )
                    }
                }
            }
        }, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
        // downloadId is set only after the receiver is registered; the receiver reads the variable
        // when a broadcast arrives, so it compares against the real id.
        downloadId = enqueueRequest(context, request)
    }
}


/**
 * The title is empty, and the file is named from docId with an .xml suffix; getUpo differs only in
 * the service path.
 */
suspend fun getUpd(context: Context, docId: String) =
    getFile(context = context,
            path = "services/adm_documents/get_upd?adm_document_id=$docId",
            params = mapOf("adm_document_id" to docId),
            downloadTitle = "",
            filename = FileNames.concat("", docId, ".xml"),
            mimeType = MIME_TYPE_XML
    )

suspend fun getUpo(context: Context, docId: String) =
    getFile(context = context,
            path = "services/adm_documents/get_upo?adm_document_id=$docId",
            params = mapOf("adm_document_id" to docId),
            downloadTitle = "",
            filename = FileNames.concat("", docId, ".xml"),
            mimeType = MIME_TYPE_XML
    )
