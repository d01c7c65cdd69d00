package pl.edu.velvaro.mobilny.usosapi

import pl.edu.velvaro.mobilny.entities.cards.Card
import pl.edu.velvaro.mobilny.entities.services.UsosApiService

/*
 * services/cards: the signed-in user's identity cards. Card keeps each field in an ApiField, so
 * every field the screens read is asked for.
 */

suspend fun getUserCards(): List<Card> =
    asyncApiCall(UserCardsRef.instance::invoke, mapOf(
        "fields" to "id|contact_chip_uid|contactless_chip_uid|barcode_number|type|expiration_date|date_of_issue"
    ))
