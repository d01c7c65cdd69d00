/*
 * A string-keyed map of CourseMeetingsModel values whose get and remove narrow the base results to
 * that type.
 */
package app.meetings

import app.base.StringKeyedModelMap

class CourseMeetingsMap : StringKeyedModelMap<CourseMeetingsModel>() {
    override operator fun get(key: String): CourseMeetingsModel? {
        return when (key) {
            is String -> super.get(key)
            else -> null
        } as CourseMeetingsModel?
    }

    /**
     * Removal goes through removeEntry rather than super.remove.
     */
    override fun remove(key: String): CourseMeetingsModel? {
        return when (key) {
            is String -> removeEntry(key)
            else -> null
        } as CourseMeetingsModel?
    }
}
