package pl.edu.velvaro.mobilny.usosapi

import pl.edu.velvaro.mobilny.entities.apisrv.Apisrv
import pl.edu.velvaro.mobilny.entities.services.UsosApiService

/**
 * services/apisrv/installation: the installation's address, name and API version. Without
 * [fields] the server's default fields come.
 */
suspend fun getUsosApiInfo(fields: List<String>? = null): Apisrv =
    asyncApiCall(UsosApiService::getUsosApiInfo, mapOf("fields" to fields?.joinToString("|")))

/** Keeps the installation's API version (see [apiVersion]); null leaves it as it was. */
fun setApiVersion(version: String?) {
    apiVersion = version
}
