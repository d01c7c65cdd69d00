package pl.edu.velvaro.mobilny.entities.deserializers

import base.BaseDeserializer
import context.DeserializeContext
import parsing.TokenReader
import parsing.TokenType
import pl.edu.velvaro.mobilny.entities.belnevik.TestLimitedGroupsMode
import pl.edu.velvaro.mobilny.entities.belnevik.TestNodeLimitedToGroups
import pl.edu.velvaro.mobilny.entities.groups.ClassGroup
import typeinfo.TypeToken

class TestNodeLimitedToGroupsDeserializer(vc: Class<TestNodeLimitedToGroups>? = null) :
    BaseDeserializer<TestNodeLimitedToGroups>(vc) {
    override fun deserialize(jp: TokenReader, ctxt: DeserializeContext): TestNodeLimitedToGroups =
        when (jp.currentToken()) {
            // A JSON null means the node follows the template and false means it is not limited;
            // any other token is read as a list of class groups.
            TokenType.VALUE_NULL -> TestNodeLimitedToGroups(TestLimitedGroupsMode.TEMPLATE)
            TokenType.VALUE_FALSE -> TestNodeLimitedToGroups(TestLimitedGroupsMode.NOT_LIMITED)
            else -> {
                // Reading the list needs the parser's codec, so a parser without one throws
                // instead of yielding a result.
                val classGroups = ((jp.codec
                    ?: throw IllegalStateException("No ObjectCodec defined for parser, needed for deserialization")
                        ).readValue(jp, object : TypeToken<List<ClassGroup>>() {}))
                TestNodeLimitedToGroups(TestLimitedGroupsMode.LIMITED, classGroups?.toList())
            }
        }
}
