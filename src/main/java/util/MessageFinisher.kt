package util

import app.util.log

/**
 * Ends a message with [end] and logs it at [priority] under [tag].
 */
object MessageFinisher {
    fun finish(builder: StringBuilder, end: Char, priority: Int, tag: String) {
        log(priority, tag, builder.append(end).toString())
    }
}
