/*
 * Declares a two-argument function that combines a P1 and a P2 into an R.
 */
package function

interface BinaryFunction<P1,P2,R> {
    fun combine(p1:P1,p2:P2):R
}
