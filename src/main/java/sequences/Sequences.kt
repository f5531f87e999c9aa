package sequences

fun <T> Iterator<T>.asSequence(): LazySequence<T> {
    val sequence: LazySequence<T> = object : LazySequence<T> {
        override fun iterator(): Iterator<T> {
            // Every call returns the same receiver, so a second pass resumes where the first
            // stopped.
            return this@asSequence
        }
    }
    // Wrap so the sequence can only be iterated once.
    return if (sequence is ConstrainedSequence<T>) sequence else ConstrainedSequence(sequence)
}
