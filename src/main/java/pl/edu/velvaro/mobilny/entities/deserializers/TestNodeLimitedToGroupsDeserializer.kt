/*
 * Builds a TestNodeLimitedToGroups from one JSON value by checking the parser's current token.
 * Null and false map straight to fixed modes, and any other value is read through the parser's
 * codec as a list of ClassGroup.
 */
package pl.edu.velvaro.mobilny.entities.deserializers

import com.fasterxml.jackson.databind.deser.std.StdDeserializer
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.core.JsonToken
import com.fasterxml.jackson.core.JsonParser
import pl.edu.velvaro.mobilny.entities.belnevik.TestLimitedGroupsMode
import pl.edu.velvaro.mobilny.entities.belnevik.TestNodeLimitedToGroups
import pl.edu.velvaro.mobilny.entities.groups.ClassGroup

class TestNodeLimitedToGroupsDeserializer(vc: Class<TestNodeLimitedToGroups>? = null) :
    StdDeserializer<TestNodeLimitedToGroups>(vc) {
    override fun deserialize(jp: JsonParser, ctxt: DeserializationContext): TestNodeLimitedToGroups =
        when (jp.currentToken()) {
            // JSON null gives TEMPLATE and false gives NOT_LIMITED, and neither of them carries a
            // group list.
            JsonToken.VALUE_NULL -> TestNodeLimitedToGroups(TestLimitedGroupsMode.TEMPLATE)
            JsonToken.VALUE_FALSE -> TestNodeLimitedToGroups(TestLimitedGroupsMode.NOT_LIMITED)
            else -> {
                // Any other token, such as an array, needs the parser's ObjectCodec. If there is
                // none, deserialization fails with IllegalStateException.
                val classGroups = ((jp.codec
                    ?: throw IllegalStateException("No ObjectCodec defined for parser, needed for deserialization")
                        ).readValue(jp, object : TypeReference<List<ClassGroup>>() {}))
                // The parsed list is passed on with LIMITED mode.
                TestNodeLimitedToGroups(TestLimitedGroupsMode.LIMITED, classGroups?.toList())
            }
        }
}
