// Obfuscated package t1 of the first commit: Jackson's annotations under their shrunk names.
package t1

typealias w_2 = com.fasterxml.jackson.annotation.JsonProperty
typealias c_2 = com.fasterxml.jackson.annotation.JsonAlias
typealias p_2 = com.fasterxml.jackson.annotation.JsonIgnoreProperties
