package pl.edu.velvaro.mobilny.entities.admdocuments

import java.io.Serializable

import t1.w_2

/**
 * Every field defaults to null, so an instance can be built without arguments.
 */
data class RequestAccessCodeResponse (
        var id: String? = null,
        @w_2("email")
        var email: String? = null,
        var date: String? = null
) : Serializable
