/*
 * Enumerates the chart display states, adding HIDDEN to the loading, empty and shown states.
 */
package pl.edu.velvaro.mobilny.tests.views

enum class ChartViewState {
    LOADING,
    NO_DATA,
    SHOW,
    HIDDEN,
}
