/*
 * Holds test nodes nested under two string keys, and terms by key; Jackson skips unknown
 * properties, and either map may be null.
 */
package pl.edu.velvaro.mobilny.entities.belnevik

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

import java.io.Serializable

import pl.edu.velvaro.mobilny.entities.Term

@JsonIgnoreProperties(ignoreUnknown = true)
data class UserTests(
    var tests: Map<String, Map<String, TestNode>>? = null,
    var terms: Map<String, Term>? = null
) : Serializable
