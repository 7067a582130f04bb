package unnamed

/** EventBus message: a new user's gift is due; [type] 1 picks the second gift ad. */
class NewUserEvent(val type: Int)
