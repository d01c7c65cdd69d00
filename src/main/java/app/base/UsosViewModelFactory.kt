package app.base

/** The view model factory and model type under the names the view model helpers use */
typealias UsosViewModelFactory = BundleViewModelFactory
typealias UsosModel = TimestampedModel
