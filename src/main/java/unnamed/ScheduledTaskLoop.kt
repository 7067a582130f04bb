package unnamed

/**
 * Marks a handler of a task that has not completed yet (ScheduledLoopBase).
 */
interface ScheduledTaskLoop
