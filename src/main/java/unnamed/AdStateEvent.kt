package unnamed

/** Posted on the EventBus when the backend turns the app's ads on or off. */
class AdStateEvent(val enabled: Boolean)
