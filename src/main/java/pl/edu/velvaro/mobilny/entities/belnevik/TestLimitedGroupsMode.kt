package pl.edu.velvaro.mobilny.entities.belnevik

/**
 * Whether a test node follows its template, is open to all participants or to some groups only.
 */
enum class TestLimitedGroupsMode {
    TEMPLATE,
    NOT_LIMITED,
    LIMITED,
}
