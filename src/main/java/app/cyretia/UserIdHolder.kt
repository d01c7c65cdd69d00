package app.cyretia

/**
 * Holds the id of the user whose meetings are requested.
 */
class UserIdHolder(val userId: String)
