// Obfuscated name of the first commit: BaseDeserializer is Jackson's StdDeserializer.
package base

typealias BaseDeserializer<T> = com.fasterxml.jackson.databind.deser.std.StdDeserializer<T>
