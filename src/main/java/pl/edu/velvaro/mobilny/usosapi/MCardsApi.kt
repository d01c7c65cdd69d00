package pl.edu.velvaro.mobilny.usosapi

import pl.edu.velvaro.mobilny.entities.cards.MCard
import pl.edu.velvaro.mobilny.entities.cards.OrderRequestStatus
import pl.edu.velvaro.mobilny.entities.services.UsosApiService

/*
 * services/mcards: the mobile student card, its orders and their revocation.
 */

/** The user's mobile card state; MCard keeps each field in an ApiField, so all are asked for. */
suspend fun getMCard(): MCard =
    asyncApiCall(UsosApiService::getMCard, mapOf("fields" to "why_cannot_order|why_cannot_revoke|orders"))

suspend fun makeMCardOrder(): OrderRequestStatus =
    asyncApiCall(UsosApiService::makeMCardOrder, mapOf())

suspend fun revokeMCard(orderId: String): OrderRequestStatus =
    asyncApiCall(RevokeMCardRef, mapOf("order_id" to orderId)) as OrderRequestStatus
