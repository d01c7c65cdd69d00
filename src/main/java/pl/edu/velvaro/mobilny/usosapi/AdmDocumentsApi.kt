package pl.edu.velvaro.mobilny.usosapi

import pl.edu.velvaro.mobilny.entities.admdocuments.AdministrativeDocument
import pl.edu.velvaro.mobilny.entities.admdocuments.RequestAccessCodeResponse
import pl.edu.velvaro.mobilny.entities.admdocuments.SignAndReceiveDocumentResponse
import pl.edu.velvaro.mobilny.entities.services.UsosApiService

/*
 * services/adm_documents: administrative documents delivered to the signed-in user. Receiving one
 * takes a code the server sends by e-mail. The files themselves come through DownloadManagerKt.
 */

suspend fun getAdministrativeDocuments(): List<AdministrativeDocument> =
    asyncApiCall(UsosApiService::getAdministrativeDocuments, mapOf())

/** Has the server e-mail an access code for the document; says where and when it went. */
suspend fun requestDocumentAccessCode(documentId: String): RequestAccessCodeResponse =
    asyncApiCall(GenerateCodeForAdmDocRef, mapOf("adm_document_id" to documentId)) as RequestAccessCodeResponse

/** Receives the document with the e-mailed [code]. */
suspend fun receiveDocument(documentId: String, code: String): SignAndReceiveDocumentResponse =
    asyncApiCall(ReceiveDocumentRef.instance::invoke, mapOf("adm_document_id" to documentId, "code" to code))
