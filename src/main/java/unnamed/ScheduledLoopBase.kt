/*
 * Combines ErrorCallback and ScheduledTaskLoop into one abstract base without adding members of
 * its own.
 */
package unnamed

abstract class ScheduledLoopBase : ErrorCallback(), ScheduledTaskLoop {

}
