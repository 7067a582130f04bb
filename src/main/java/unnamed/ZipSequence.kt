package unnamed

class ZipSequence<T1, T2, V>(
    private val sequence1: ValueSequence<T1>,
    private val sequence2: ValueSequence<T2>,
    private val transform: FoldOperation<T1, T2, V>
) : ValueSequence<V> {
    override fun iterator(): Iterator<V> = object : Iterator<V> {
        val iterator1 = sequence1.iterator()
        val iterator2 = sequence2.iterator()
        override fun hasNext(): Boolean = iterator1.hasNext() && iterator2.hasNext()
        override fun next(): V = transform(iterator1.next(), iterator2.next())
    }
}
