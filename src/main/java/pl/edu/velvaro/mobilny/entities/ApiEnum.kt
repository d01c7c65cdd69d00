package pl.edu.velvaro.mobilny.entities

import t1.w_2

interface ApiEnum<T : Enum<T>> {
    @Suppress("UNCHECKED_CAST")
    val apiValue: String
        get() {
            // An annotated constant maps to its w_2 annotation's value; an unannotated one maps to
            // its own name.
            return (this as T).let {
                it::class.java
                        .getField(it.name)
                        .getAnnotation(w_2::class.java)
            }?.value ?: (this as T).name
        }
}
