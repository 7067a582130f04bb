package unnamed

/** EventBus message: the page named [className] is to refresh. */
class RefreshEvent(val className: String)
