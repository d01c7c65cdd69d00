/*
 * Jackson deserializer that turns the JSON value of an ApiField property into a present ApiField.
 * createContextual reads the property's first type argument and returns a new instance bound to
 * it; deserialize reads the value as that type. A JSON null becomes a present field holding null,
 * and DYNAMIC makes Jackson call getNullValue each time instead of caching one result.
 */
package pl.edu.velvaro.mobilny.entities

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.BeanProperty
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.JavaType
import com.fasterxml.jackson.databind.JsonDeserializer
import com.fasterxml.jackson.databind.deser.ContextualDeserializer
import com.fasterxml.jackson.databind.util.AccessPattern

class ApiFieldDeserializer @JvmOverloads constructor(
        private val valueType: JavaType? = null
) : JsonDeserializer<ApiField<*>>(), ContextualDeserializer {

    override fun createContextual(ctxt: DeserializationContext?, property: BeanProperty?): JsonDeserializer<*> {
        val genericJavaType = property?.type?.containedType(0)
        return ApiFieldDeserializer(genericJavaType)
    }

    override fun getNullValue(ctxt: DeserializationContext?): ApiField<*> = ApiField<Any?>(
            null as Any?
    )

    override fun getNullAccessPattern() = AccessPattern.DYNAMIC

    override fun deserialize(p: JsonParser?, ctxt: DeserializationContext?): ApiField<*> {
        // Only instances made by createContextual have a type; the default instance fails here.
        valueType ?: throw IllegalStateException("valueType cannot be null")
        return ApiField<Any?>(
                ctxt?.readValue<Any?>(p, valueType)
        )
    }
}
