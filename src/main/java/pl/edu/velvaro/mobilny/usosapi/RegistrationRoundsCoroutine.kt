/*
 * Runs RegistrationRoundsRef.instance through asyncApiCall with the given params and returns
 * asyncApiCall's result.
 */
package pl.edu.velvaro.mobilny.usosapi

suspend fun registrationRoundsCoroutine(params: Map<String, String?>) =
    asyncApiCall(RegistrationRoundsRef.instance::invoke, params)
