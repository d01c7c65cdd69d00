/*
 * Lists the user's administrative documents and handles three per-document actions, each gated by
 * a storage-permission check. prepareElements turns each document into a list item, and
 * createAdapter hands the list to an adapter with this fragment as every click listener. Each
 * click launches a coroutine in the fragment's lifecycle scope and suspends in
 * checkStoragePermission. Only if the permission is granted does it call the matching API helper:
 * UPO and UPD requests end with a snackbar, and receiving a document opens the returned URI in a
 * viewer app.
 */
package pl.edu.velvaro.mobilny.administrativedocs

import documents.adapter.AdministrativeDocsAdapter
import app.calnoro.model.AdministrativeDocumentsModel
import android.Manifest
import android.content.Intent
import android.os.Build
import androidx.recyclerview.widget.RecyclerView
import app.base.TimestampedModel
import androidx.lifecycle.lifecycleScope as lifecycleRequiresExplanationScope
import kotlinx.coroutines.launch
import app.format.pickLocalized
import v0.ActivityHost
import app.belnevik.model.ContentItem
import app.belnevik.model.ListItem
import permissions.PermissionResult
import permissions.isGranted
import permissions.openSettingsAndAwaitResumed
import permissions.requestPermission
import pl.edu.velvaro.mobilny.base.UsosFragment
import pl.edu.velvaro.mobilny.base.UsosListFragment
import pl.edu.velvaro.mobilny.usosapi.getAdministrativeDocument
import pl.edu.velvaro.mobilny.usosapi.getUpd
import pl.edu.velvaro.mobilny.usosapi.getUpo
import pl.lodz.uni.musos.R
import brimelio.ui.AdministrativeDocumentView
import app.util.askUserToConfirm
import app.util.showSnackbarResourceWithDefaults
import androidx.core.os.bundleOf

class AdministrativeDocumentsFragment : UsosListFragment<AdministrativeDocumentsViewModel, AdministrativeDocumentsModel>(AdministrativeDocumentsViewModel::class), AdministrativeDocumentView.ReceiveDocumentClickListener, AdministrativeDocumentView.UPOClickListener, AdministrativeDocumentView.UPDClickListener {
    override val isSearchable: Boolean = false
    val menuResId: Int = 0
    override val navItemId: Int = R.id.nav_administrative_documents
    override fun getTitleRes() = R.string.fragment_administrative_documents_title
    override val searchHintRes = UsosFragment.NO_RES
    override val noItemsStringId = R.string.fragment_administrative_documents_empty_list

    /**
     * Produces one item per document, in the model's order, with localized name and status as
     * text. The whole document is passed along in the item's arguments under the key "DOCUMENT".
     */
    override fun prepareElements(model: AdministrativeDocumentsModel): List<ListItem> {
        return (model as AdministrativeDocumentsModel).documents.map {
            ContentItem(
                title = pickLocalized(it.name),
                description = pickLocalized(it.status),
                arguments = bundleOf("DOCUMENT" to it),
            )
        }
    }

    override fun createAdapter(elements: List<ListItem>): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        // The same fragment serves as all three listeners, so adapter clicks arrive in
        // onReceiveDocument, onGetUPO and onGetUPD.
        return AdministrativeDocsAdapter(elements, this, this, this)
    }

    override fun onGetUPO(documentId: String) {
        lifecycleRequiresExplanationScope.launch {
            // Returning here skips both the request and the snackbar, so the user sees no
            // confirmation when permission is missing.
            if (!checkStoragePermission()) return@launch
            getUpo(requireContext(), documentId)
            showSnackbarResourceWithDefaults(mainView, R.string.administrative_documents_downloaded_upo)
        }
    }

    override fun onReceiveDocument(documentBlobboxId: String) {
        lifecycleRequiresExplanationScope.launch {
            if (!checkStoragePermission()) return@launch
            val file = getAdministrativeDocument(requireContext(), documentBlobboxId)
            // A null result opens nothing and shows no message.
            file?.let {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = it
                // Assigning flags replaces any others, leaving only the grant that lets the viewer
                // app read the URI.
                intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                requireContext().startActivity(intent)
            }

        }
    }

    override fun onGetUPD(documentId: String) {
        lifecycleRequiresExplanationScope.launch {
            if (!checkStoragePermission()) return@launch
            getUpd(requireContext(), documentId)
            showSnackbarResourceWithDefaults(mainView, R.string.administrative_documents_downloaded_upd)
        }
    }

    /**
     * Returns whether the write-storage permission is held once the user has finished responding.
     * Below API 23 it only reports the current state, with no prompt. Otherwise it loops until
     * something returns. A granted permission returns true. Declining the explanation dialog
     * returns the current state, as does a permanent denial. Any other request result starts
     * another round. For example, a first request denied normally makes explanationShown 1, so the
     * second round shows the explanation before asking again.
     */
    suspend fun checkStoragePermission(): Boolean {
        val permission = Manifest.permission.WRITE_EXTERNAL_STORAGE
        // The hosting context must be an ActivityHost, or this cast throws.
        val activity = requireContext() as ActivityHost
        val fragmentManager = activity.supportFragmentManager
        val lifecycle = activity.lifecycle
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return isGranted(permission)
        }
        // Counts completed permission requests; after the first one the explanation is always shown
        var explanationShown = 0
        while (true) {
            if (isGranted(permission)) return isGranted(permission)
            if (explanationShown > 0 || activity.shouldShowRequestPermissionRationale(permission)) {
                val explanation = requireContext().getString(R.string.fragment_administrative_document_external_storage_permission)
                val didConfirm = askUserToConfirm((requireContext() as ActivityHost).supportFragmentManager, explanation)
                if (!didConfirm) return isGranted(permission)
            }
            val result = requestPermission(fragmentManager, lifecycle, permission)
            // Counted after every request, whatever its outcome, so the explanation precedes each
            // later request.
            explanationShown++
            when (result) {
                PermissionResult.Granted -> return isGranted(permission)
                is PermissionResult.Denied.PermanentlyDenied -> {
                    val canRetry = false
                    if (!canRetry)
                        return isGranted(permission)
                    else
                        openSettingsAndAwaitResumed(activity, lifecycle)
                }
                else -> Unit
            }
        }
    }
}
