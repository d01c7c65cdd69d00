package tests.model

/** A row of the student's test tree; the node it shows, if any. */
interface TestListItem {
    val nodeId: String?
}
