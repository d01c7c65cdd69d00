/*
 * Declares an exception with a fixed message for a cancelled date pick.
 */
package app.util

class DatePickCancelledException : Exception("Date Pick Dialog cancelled")
