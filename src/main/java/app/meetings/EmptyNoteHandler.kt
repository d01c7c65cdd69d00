package app.meetings

/**
 * Default onNoteClickHandler; the note text is discarded.
 */
object EmptyNoteHandler : (String) -> Unit {
    override fun invoke(note: String) {
        // Default handler: note clicks are ignored
    }
}
