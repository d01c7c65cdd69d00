/*
 * Fetches the administrative documents from the API and maps each into the model the fragment
 * lists. Name, status and type name are each rebuilt as a LangDictModel from their pl and en
 * texts. The other fields are copied across, except allowedActions, whose null becomes an empty
 * list.
 */
package pl.edu.velvaro.mobilny.administrativedocs

import app.calnoro.model.AdministrativeDocumentModel
import app.calnoro.model.AdministrativeDocumentsModel
import android.os.Bundle
import app.cache.LangDictModel
import pl.edu.velvaro.mobilny.base.UsosViewModel
import pl.edu.velvaro.mobilny.usosapi.getAdministrativeDocuments
import time.Clock

class AdministrativeDocumentsViewModel(arguments: Bundle) : UsosViewModel<AdministrativeDocumentsModel>(arguments) {
    override suspend fun fetchModel(): AdministrativeDocumentsModel {
        return AdministrativeDocumentsModel(
            getAdministrativeDocuments().map { administrativeDocument ->
                AdministrativeDocumentModel(
                    id = administrativeDocument.id,
                    name = LangDictModel(administrativeDocument.name?.pl, administrativeDocument.name?.en),
                    status = LangDictModel(administrativeDocument.status?.pl, administrativeDocument.status?.en),
                    type = administrativeDocument.type,
                    typeName = LangDictModel(administrativeDocument.typeName?.pl, administrativeDocument.typeName?.en),
                    publishedDate = administrativeDocument.publishedDate,
                    deliveryDate = administrativeDocument.deliveryDate,
                    allowedActions = administrativeDocument.allowedActions ?: emptyList(),
                    blobboxId = administrativeDocument.blobboxId,
                    lastUpdateTimestampMs = Clock.now()
                )
            }
        )
    }

    /**
     * Returning true allows the fetched model to be cached rather than fetched anew each time.
     */
    override fun shouldCache(): Boolean
        = true
}
