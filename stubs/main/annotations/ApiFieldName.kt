// Obfuscated package annotations of the first commit: the JSON-name annotation ApiFieldName is
// Jackson's @JsonProperty, ApiFieldAlternateName is @JsonAlias, IgnoreUnknown is
// @JsonIgnoreProperties.
package annotations

typealias ApiFieldName = com.fasterxml.jackson.annotation.JsonProperty
typealias ApiFieldAlternateName = com.fasterxml.jackson.annotation.JsonAlias
typealias IgnoreUnknown = com.fasterxml.jackson.annotation.JsonIgnoreProperties
