package app.attendance

/** The go-to arrow's visibility: the same wrapper as the remove image's. */
typealias ArrowRotator = VisibilityProperty4
