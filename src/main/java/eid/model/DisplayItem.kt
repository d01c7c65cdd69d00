package eid.model

/**
 * A row of the eID list; rows that are not complete are left out of it.
 */
interface DisplayItem {
    fun isComplete(): Boolean
}
