package unnamed

/** Base of the helper objects (RootHelper); it adds nothing of its own. */
open class BaseHelper
