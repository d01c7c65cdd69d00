/*
 * Each API field is kept wrapped in an ApiField and exposed as a public property delegated to that
 * wrapper. Expiry is judged by comparing the stored expiration string with today's date formatted
 * as a string.
 */
package pl.edu.velvaro.mobilny.entities.cards

import app.util.formatDate
import pl.edu.velvaro.mobilny.entities.ApiField
import pl.edu.velvaro.mobilny.entities.users.User
import json.ApiFieldName
import java.io.Serializable
import java.util.Date

data class Card (
    @ApiFieldName("id")
    private val apiId: ApiField<String> = ApiField.EMPTY,

    @ApiFieldName("user")
    private val apiUser: ApiField<User> = ApiField.EMPTY,

    @ApiFieldName("contact_chip_uid")
    private val apiContactChipUid: ApiField<String> = ApiField.EMPTY,

    @ApiFieldName("contactless_chip_uid")
    private val apiContactlessChipUid: ApiField<String> = ApiField.EMPTY,

    @ApiFieldName("barcode_number")
    private val apiBarcodeNumber: ApiField<String> = ApiField.EMPTY,

    @ApiFieldName("type")
    private val apiType: ApiField<CardType> = ApiField.EMPTY,

    @ApiFieldName("expiration_date")
    private val apiExpirationDate: ApiField<String> = ApiField.EMPTY,

    @ApiFieldName("date_of_issue")
    private val apiIssueDate: ApiField<String> = ApiField.EMPTY
) : Serializable {

    /**
     * Reads go through ApiField's delegate getter, so what an unset field returns depends on
     * ApiField.EMPTY.
     */
    val id by apiId
    val user by apiUser
    val contactChipUid by apiContactChipUid
    val contactlessChipUid by apiContactlessChipUid
    val barcodeNumber by apiBarcodeNumber
    val type by apiType
    val expirationDate by apiExpirationDate
    val issueDate by apiIssueDate

    // Compares the formatted date strings; a card expiring today still counts as valid
    fun isNotExpired(): Boolean {
        // This is correct only when formatDate produces the same year-first layout as the API's
        // expiration_date, so that string order follows calendar order.
        return expirationDate >= Date().formatDate()
    }
}
