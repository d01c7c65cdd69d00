package pl.edu.velvaro.mobilny.entities.deserializers

import base.BaseDeserializer
import context.DeserializeContext
import parsing.TokenReader
import pl.edu.velvaro.mobilny.entities.belnevik.TestNodeType

class TestNodeTypeDeserializer(vc: Class<TestNodeType>? = null) : BaseDeserializer<TestNodeType>(vc) {
    /**
     * Each node type accepts two spellings except "root"; any other text throws, failing the whole
     * read.
     */
    override fun deserialize(jp: TokenReader, ctxt: DeserializeContext) =
        when (val type = jp.text) {
            "folder", "fld" -> TestNodeType.FOLDER
            "pkt", "task" -> TestNodeType.TASK
            "oc", "grade" -> TestNodeType.GRADE
            "root" -> TestNodeType.ROOT
            else -> throw Exception("""Invalid type of TestNode: $type""")
        }
}
