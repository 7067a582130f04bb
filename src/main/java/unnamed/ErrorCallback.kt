package unnamed

abstract class ErrorCallback : BooleanCallback<Throwable?, Unit> {
    abstract override fun invoke(input: Throwable?)
}
