/*
 * Copies a collection's elements into arrays, either untyped or typed like an array the caller
 * passes in. Both functions size the result from the collection's reported size and then fill it
 * from its iterator. If the iterator yields more elements than reported, the array grows; if it
 * yields fewer, the result is trimmed. The returned array therefore holds what was actually
 * iterated.
 */
package util.collections

/**
 * Shared result for empty collections, so every empty call returns this same zero-length array.
 */
val EMPTY_ARRAY:Array<Any?> = arrayOfNulls(0)

fun Collection<*>.toArray():Array<Any?> {
    val expectedSize: Int = size
    if (expectedSize != 0) {
        val iterator: Iterator<*> = iterator()
        if (iterator.hasNext()) {
            var destination: Array<Any?> = arrayOfNulls(expectedSize)
            var index: Int = 0
            while (true) {
                val nextIndex: Int = index + 1
                destination[index] = iterator.next()
                if (nextIndex >= destination.size) {
                    if (!iterator.hasNext()) return destination
                    // Grow by half when the collection holds more elements than it reported.
                    var newSize: Int = (nextIndex * 3 + 1) ushr 1
                    // For example, nextIndex 4 grows to 13 ushr 1 = 6. If nextIndex*3+1 overflows,
                    // the result is no larger than nextIndex, so the size is capped at 2147483645
                    // instead.
                    if (newSize <= nextIndex) {
                        if (nextIndex >= 2147483645) throw OutOfMemoryError()
                        newSize = 2147483645
                    }
                    destination = destination.copyOf(newSize)
                } else if (!iterator.hasNext()) {
                    // When fewer elements arrive than reported, the array is trimmed to the count
                    // actually written.
                    return destination.copyOf(nextIndex)
                }
                index = nextIndex
            }
        }
    }
    return EMPTY_ARRAY
}

@Suppress("UNCHECKED_CAST")
fun <T>Collection<*>.toTypedArray(array:Array<T>):Array<T> {
    val size: Int = size
    var index: Int = 0
    if (size == 0)
    {
        // For an empty collection, slot 0 of the given array is set to null and the array is
        // returned otherwise untouched.
        if (array.size > 0) array[0] = null as T
    }
    else
    {
        val iterator: Iterator<*> = iterator()
        if (iterator.hasNext())
        {
            // The given array is reused when it is large enough; otherwise a new array of its
            // runtime component type is created by reflection.
            var destination: Array<T> = if (size <= array.size) array
            else java.lang.reflect.Array.newInstance(
array::class.java.getComponentType(),
size
)as Array<T>
            while (true)
            {
                val nextIndex: Int = index + 1
                destination[index] = iterator.next() as T
                if (nextIndex >= destination.size)
                {
                    if (!iterator.hasNext()) return destination
                    // Grow by half when the collection holds more elements than it reported.
                    var newSize: Int = (nextIndex * 3 + 1) ushr 1
                    if (newSize <= nextIndex)
                    {
                        if (nextIndex >= 2147483645) throw OutOfMemoryError()
                        newSize = 2147483645
                    }
                    destination = java.util.Arrays.copyOf(destination, newSize)
                }
                else if (!iterator.hasNext())
                {
                    if (destination === array)
                    {
// Null-terminate when the given array is larger than needed.
                        array[nextIndex] = null as T
                        return array
                    }
                    // A newly allocated array is trimmed to the number of elements written.
                    return java.util.Arrays.copyOf(destination, nextIndex)
                }
                index = nextIndex
            }
        }
        // This is reached when the iterator is empty despite a nonzero size.
        if (array.size > 0) array[0] = null as T
    }
    return array
}
