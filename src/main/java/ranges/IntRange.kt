/*
 * An ascending progression with step 1 and range-style equality: all empty ranges are equal and
 * share the hash −1.
 */
package ranges

class IntRange constructor(start: Int, endInclusive: Int) : IntProgression(start, endInclusive, 1) {
    fun isEmpty(): Boolean {
        return this.start > this.endInclusive
    }

    override fun equals(other: Any?): Boolean {
        return if (other is IntRange) (if (isEmpty() && other.isEmpty()) true else this.start == other.start && this.endInclusive == other.endInclusive) else false
    }

    override fun hashCode(): Int {
        return if (isEmpty()) -1 else (31 * this.start + this.endInclusive)
    }

    override fun toString(): String {
        return this.start.toString() + ".." + this.endInclusive
    }

    companion object {
        /**
         * Because start 1 exceeds endInclusive 0, this range is empty.
         */
        val EMPTY: IntRange = IntRange(1, 0)
    }
}
