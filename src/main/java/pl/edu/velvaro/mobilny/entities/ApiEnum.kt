package pl.edu.velvaro.mobilny.entities

import com.fasterxml.jackson.annotation.JsonProperty

interface ApiEnum<T : Enum<T>> {
    @Suppress("UNCHECKED_CAST")
    val apiValue: String
        get() {
            // An annotated constant maps to its JsonProperty annotation's value; an unannotated one maps to
            // its own name.
            return (this as T).let {
                it::class.java
                        .getField(it.name)
                        .getAnnotation(JsonProperty::class.java)
            }?.value ?: (this as T).name
        }
}
