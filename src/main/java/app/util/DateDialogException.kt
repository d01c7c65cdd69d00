/*
 * Declares an exception type with no message or cause.
 */
package app.util

class DateDialogException : Exception()
