/*
 * Exception with a fixed message saying that no calendar exists.
 */
package app.util

class NoCalendarException : Exception("You have no calendar")
