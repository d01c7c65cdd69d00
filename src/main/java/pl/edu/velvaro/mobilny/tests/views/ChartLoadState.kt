package pl.edu.velvaro.mobilny.tests.views

/** Represents the state of the chart's data-loading cycle */
enum class ChartLoadState {
    LOADING,
    /**
     * Set when there is no node, no node id, or the statistics are empty.
     */
    NO_DATA,
    SHOW,
}
