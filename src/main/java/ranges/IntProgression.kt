/*
 * Defines an arithmetic progression of ints from start by a nonzero step. It moves the end back
 * onto the last value the stepping actually reaches, and IntProgressionIterator yields the values.
 */
package ranges


open class IntProgression : Iterable<Int> {
    val start: Int

    val endInclusive: Int

    val step: Int

    constructor(start: Int, endInclusive: Int, step: Int) {
        if (step == 0) {
            throw IllegalArgumentException("Step must be non-zero.")
        }
        if (step == Int.MIN_VALUE) {
            throw IllegalArgumentException("Step must be greater than Int.MIN_VALUE to avoid overflow on negation.")
        }
        this.start = start
        // Move the end onto the last value actually reached by stepping from start.
        var last: Int = endInclusive
        if (step > 0) {
            if (start < last) {
                // Example: start 1, end 9, step 3: (9 mod 3 − 1 mod 3) mod 3 = (0 − 1) mod 3 = 2,
                // so last becomes 7 (1, 4, 7).
                last -= (last.mod(step) - start.mod(step)).mod(step)
            }
        } else {
            if (step >= 0) {
                throw IllegalArgumentException("Step is zero.")
            }
            if (start > last) {
                val negatedStep: Int = -step
                // Example: start 10, end 1, step −4: (10 mod 4 − 1 mod 4) mod 4 = 1, so last
                // becomes 2 (10, 6, 2).
                last += (start.mod(negatedStep) - last.mod(negatedStep)).mod(negatedStep)
            }
        }
        this.endInclusive = last
        this.step = step
    }

    override fun iterator(): Iterator<Int> {
        return IntProgressionIterator(this.start, this.endInclusive, this.step)
    }
}
