// Obfuscated package json of the first commit: the JSON-name annotation ApiFieldName is Jackson's
// @JsonProperty, SafeFactory is @JsonCreator.
package json

typealias ApiFieldName = com.fasterxml.jackson.annotation.JsonProperty
typealias SafeFactory = com.fasterxml.jackson.annotation.JsonCreator
