// Obfuscated name of the first commit: the JSON-name annotation ApiFieldName is Jackson's @JsonProperty.
package serialization

typealias ApiFieldName = com.fasterxml.jackson.annotation.JsonProperty
