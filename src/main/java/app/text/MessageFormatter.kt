package app.text

/** Fills a message template's %s placeholders in order */
object MessageFormatter {
    /** Each "%s" takes the next argument; arguments left over are appended in square brackets */
    fun format(template: String, vararg args: Any?): String {
        val result = StringBuilder()
        var start = 0
        var i = 0
        while (i < args.size) {
            val at = template.indexOf("%s", start)
            if (at == -1) break
            result.append(template, start, at).append(args[i++])
            start = at + 2
        }
        result.append(template, start, template.length)
        if (i < args.size) {
            result.append(args.drop(i).joinToString(", ", " [", "]"))
        }
        return result.toString()
    }
}
