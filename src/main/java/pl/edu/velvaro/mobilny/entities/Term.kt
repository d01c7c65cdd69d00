package pl.edu.velvaro.mobilny.entities

import java.io.Serializable

import t1.c_2
import t1.w_2

/**
 * All fields default to null. orderKey, startDate and endDate each carry two different key
 * strings.
 */
data class Term (
        var id: String? = null,
        @c_2("order") @w_2("order_key")
        var orderKey: Int? = null,
        var name: LangDict? = null,
        @c_2("date_from") @w_2("start_date")
        var startDate: String? = null,
        @c_2("date_to") @w_2("end_date")
        var endDate: String? = null,
        @w_2("finish_date")
        var finishDate: String? = null,
        @w_2("is_active")
        var isActive: Boolean? = null
) : Serializable
