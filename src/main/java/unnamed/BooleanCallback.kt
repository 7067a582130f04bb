package unnamed

/** A one-argument function under the name the callers use. */
typealias BooleanCallback<P, R> = (P) -> R
