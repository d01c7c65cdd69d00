package app.resource

/** The instance GroupHelper shares (GroupHelper.sharedInstance) */
class ResourceHolder
