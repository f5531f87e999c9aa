/*
 * Gives serializable lambda classes a readable toString, e.g. kotlin.jvm.functions.Function1<A, B>
 * becomes Function1<A, B>, taken from the first generic interface.
 */
package util.collections

import java.io.Serializable
import java.lang.reflect.Type

abstract class LambdaBase<R>(arity: Int):Serializable {
    override
    fun toString(): String {
        val interfaces: Array<Type> = javaClass.genericInterfaces
        var lambdaName: String = interfaces.get(0).toString()
        val prefix: String = "kotlin.jvm.functions."
        if (lambdaName.startsWith(prefix))
        {
            lambdaName = lambdaName.substring(prefix.length)
        }
        return lambdaName
    }
}
