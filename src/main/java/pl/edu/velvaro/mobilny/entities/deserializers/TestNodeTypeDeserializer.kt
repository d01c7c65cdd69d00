/*
 * Maps a TestNode type string from JSON to a TestNodeType, accepting two spellings each for
 * FOLDER, TASK and GRADE but only "root" for ROOT.
 */
package pl.edu.velvaro.mobilny.entities.deserializers

import com.fasterxml.jackson.databind.deser.std.StdDeserializer
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.core.JsonParser
import pl.edu.velvaro.mobilny.entities.belnevik.TestNodeType

class TestNodeTypeDeserializer(vc: Class<TestNodeType>? = null) : StdDeserializer<TestNodeType>(vc) {
    /**
     * Matching is exact and case-sensitive. Any other text throws a plain Exception, which aborts
     * deserialization.
     */
    override fun deserialize(jp: JsonParser, ctxt: DeserializationContext) =
        when (val type = jp.text) {
            "folder", "fld" -> TestNodeType.FOLDER
            "pkt", "task" -> TestNodeType.TASK
            "oc", "grade" -> TestNodeType.GRADE
            "root" -> TestNodeType.ROOT
            else -> throw Exception("""Invalid type of TestNode: $type""")
        }
}
