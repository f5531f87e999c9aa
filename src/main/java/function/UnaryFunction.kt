/*
 * Declares a one-argument function that maps a P1 to an R.
 */
package function

interface UnaryFunction<P1,R> {
    fun apply(p1:P1):R
}
