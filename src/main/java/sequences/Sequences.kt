package sequences

fun <T> Iterator<T>.asSequence(): Sequence<T> {
    val sequence: Sequence<T> = object : Sequence<T> {
        override fun iterator(): Iterator<T> {
            // Every call returns the same receiver, so a second pass resumes where the first
            // stopped.
            return this@asSequence
        }
    }
    // Wrap so the sequence can only be iterated once.
    return sequence.constrainOnce()
}
