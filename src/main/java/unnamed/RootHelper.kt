/*
 * Empty BaseHelper subclass; its private constructor stops outside code from creating instances.
 */
package unnamed

class RootHelper private constructor() : BaseHelper()
