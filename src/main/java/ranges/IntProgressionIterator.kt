/*
 * Steps from start toward last by step, returns last as the final value and then reports that no
 * values remain.
 */
package ranges

import java.util.NoSuchElementException

class IntProgressionIterator(start: Int, last: Int, step: Int) : IntIterator() {
    private val step: Int

    private val finalElement: Int

    private var hasMore: Boolean

    private var next: Int
    override fun hasNext(): Boolean {
        return this.hasMore
    }

    override fun nextInt(): Int {
        val value: Int = this.next
        // Stopping depends on next landing exactly on finalElement, which IntProgression ensures
        // by aligning the end.
        if (value == this.finalElement) {
            if (!this.hasMore) {
                throw NoSuchElementException()
            }
            this.hasMore = false
        } else {
            this.next += this.step
        }
        return value
    }

    init {
        this.step = step
        this.finalElement = last
        this.hasMore = if (step > 0) start <= last else start >= last
        // For an empty progression, next is set to last while hasMore is false, so nextInt throws
        // at once.
        this.next = if (hasMore) start else last
    }
}
