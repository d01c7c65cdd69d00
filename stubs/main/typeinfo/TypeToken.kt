// Obfuscated name of the first commit: TypeToken is Jackson's TypeReference.
package typeinfo

typealias TypeToken<T> = com.fasterxml.jackson.core.type.TypeReference<T>
