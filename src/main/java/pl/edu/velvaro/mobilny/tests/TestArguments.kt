package pl.edu.velvaro.mobilny.tests

/** Argument keys of the test tree screens (the same values as TestNodesFragment's). */
const val TEST_ROOT_NODE_ID = "TEST_ROOT_NODE_ID"
const val TEST_NODE_CURRENT = "TEST_NODE_CURRENT"
const val TEST_NODE_TITLE = "TEST_NODE_TITLE"
const val TEST_OPEN_NODE_ID = "TEST_OPEN_NODE_ID"
