/*
 * Holds a registration's id plus its description, message and status as LangDict texts. Every
 * field is nullable.
 */
package pl.edu.velvaro.mobilny.entities.registrations

import java.io.Serializable

import pl.edu.velvaro.mobilny.entities.LangDict

data class Registration(
  val id: String? = null,
  val description: LangDict? = null,
  val message: LangDict? = null,
  val status: LangDict? = null
) : Serializable
