package p

/** The one bundle builder, view.BundleBuilder, under this package name */
typealias BundleBuilder = view.BundleBuilder
