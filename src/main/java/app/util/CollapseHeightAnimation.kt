package app.util

/** The collapsing height animation (shrinks the view and hides it at the end) under the name the click hubs use */
typealias CollapseHeightAnimation = HeightAnimation2
