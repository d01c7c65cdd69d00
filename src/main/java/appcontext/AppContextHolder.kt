package appcontext

/** The same holder under the package the permissions code imports. */
typealias AppContextHolder = app.context.AppContextHolder
