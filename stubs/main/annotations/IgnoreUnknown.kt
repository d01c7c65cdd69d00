// Obfuscated name of the first commit: the annotation IgnoreUnknown is Jackson's @JsonIgnoreProperties.
package annotations

typealias IgnoreUnknown = com.fasterxml.jackson.annotation.JsonIgnoreProperties
