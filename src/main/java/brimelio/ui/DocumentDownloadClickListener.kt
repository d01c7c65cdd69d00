/*
 * Forwards a click on a download button to the matching host callback on
 * AdministrativeDocumentView: code 0 passes blobboxId, 1 the UPO id, any other the UPD id; an
 * unset callback means nothing happens.
 */
package brimelio.ui

import android.view.View
import app.calnoro.model.AdministrativeDocumentModel

internal class DocumentDownloadClickListener(
        private val documentView: AdministrativeDocumentView,
        private val document: AdministrativeDocumentModel,
        private val action: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                documentView.receiveDocumentClickListener?.onReceiveDocument(document.blobboxId!!)
            }
            1 -> {
                documentView.getUPOClickListener?.onGetUPO(document.id)
            }
            else -> {
                documentView.getUPDClickListener?.onGetUPD(document.id)
            }
        }
    }
}
