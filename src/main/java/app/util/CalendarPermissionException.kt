/*
 * Exception with a fixed message saying calendar permission was not granted.
 */
package app.util

class CalendarPermissionException : Exception("Calendar permission not granted")
