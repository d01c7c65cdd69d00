package pl.edu.velvaro.mobilny.usosapi

import pl.edu.velvaro.mobilny.entities.services.UsosApiService
import pl.edu.velvaro.mobilny.entities.users.User
import pl.edu.velvaro.mobilny.entities.users.UsersSearch

/** The fields every getBasicUserData request carries: what a UserModel is made of. */
private val basicUserFields = listOf(
    "id", "first_name", "last_name", "sex", "titles", "email", "has_email",
    "student_status", "staff_status", "employment_positions"
)

/**
 * services/users/user: the user [userId] (the signed-in user when null) with the basic fields,
 * the photo in [photoSizes] and the extra [fields].
 */
suspend fun getBasicUserData(
    fields: List<String> = listOf(),
    photoSizes: String = "[50x50]",
    userId: String? = null
): User =
    asyncApiCall(UserRef.instance::invoke, mapOf(
        "user_id" to userId,
        "fields" to (basicUserFields + "photo_urls$photoSizes" + fields).distinct().joinToString("|")
    ))

/** services/users/users: the users [userIds], keyed by id, with [fields] (the server's default when null). */
suspend fun getUsersInfo(userIds: Collection<String>, fields: List<String>? = null): Map<String, User> =
    asyncApiCall(UsosApiService::getUsersInfo, mapOf(
        "user_ids" to userIds.joinToString("|"),
        "fields" to fields?.joinToString("|")
    ))

/**
 * services/users/search2: [num] users from [start] matching [query] in [lang], among the groups
 * named in [among] ("|"-joined), each with [fields].
 */
suspend fun searchUsers(
    lang: String,
    query: String,
    among: String,
    num: Int,
    start: Int,
    fields: List<String>
): UsersSearch =
    asyncApiCall(UsosApiService::searchUsers, mapOf(
        "lang" to lang,
        "query" to query,
        "among" to among,
        "num" to num.toString(),
        "start" to start.toString(),
        "fields" to "items[user[${fields.joinToString("|")}]]|next_page"
    ))
