/*
 * Thrown by ApiField.get when the field was not received; a null name appears as "null".
 */
package pl.edu.velvaro.mobilny.entities

class NoValueException(name: String?) : IllegalStateException("Field $name was not received from API")
