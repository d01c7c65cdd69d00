/*
 * Supplies the receive screen's model by calling requestDocumentAccessCode for the document id
 * from the arguments and keeping only the returned email and date.
 */
package pl.edu.velvaro.mobilny.administrativedocs

import android.os.Bundle
import app.calnoro.model.ReceiveAdministrativeDocumentModel
import app.bundle.BundleUtils
import pl.edu.velvaro.mobilny.base.UsosViewModel
import pl.edu.velvaro.mobilny.usosapi.requestDocumentAccessCode

class ReceiveAdministrativeDocumentsViewModel(arguments: Bundle) :
	UsosViewModel<ReceiveAdministrativeDocumentModel>(arguments) {

	private val documentId = BundleUtils.getRequiredString(arguments, ReceiveAdministrativeDocumentFragment.DOCUMENT_ID,
		"arguments.getString(ReceiveAdministrativeDocumentFragment.DOCUMENT_ID)!!")

	/**
	 * Opts out of caching in the base view model.
	 */
	override fun shouldCache() = false

	override suspend fun fetchModel(): ReceiveAdministrativeDocumentModel {
		val response = requestDocumentAccessCode(documentId)
		return ReceiveAdministrativeDocumentModel(response.email, response.date)
	}
}
