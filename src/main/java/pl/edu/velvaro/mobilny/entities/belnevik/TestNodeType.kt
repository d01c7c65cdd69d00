package pl.edu.velvaro.mobilny.entities.belnevik

import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import pl.edu.velvaro.mobilny.entities.deserializers.TestNodeTypeDeserializer

/**
 * The kind of a node in a test tree; read from the API's short or long names.
 */
@JsonDeserialize(using = TestNodeTypeDeserializer::class)
enum class TestNodeType {
    FOLDER,
    TASK,
    GRADE,
    ROOT,
}
