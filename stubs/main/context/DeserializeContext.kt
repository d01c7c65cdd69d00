// Obfuscated name of the first commit: DeserializeContext is Jackson's DeserializationContext.
package context

typealias DeserializeContext = com.fasterxml.jackson.databind.DeserializationContext
