/*
 * Holds an executor together with a pool size in final fields, and defines equality and hashing on
 * both fields, so two configurations built from the same size and equal executors compare equal
 * and can be used as map or set keys.
 */
package app.data;

import java.util.Arrays;
import java.util.concurrent.Executor;

import com.google.android.gms.common.internal.Objects;

public class ExecutorConfig {

    public final Executor executor;
    public final int poolSize;

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }

        if (!(o instanceof ExecutorConfig)) {
            return false;
        }

        ExecutorConfig other = (ExecutorConfig) o;
        return this.poolSize == other.poolSize && Objects.equal(this.executor, other.executor);
    }

    @Override
    public int hashCode() {
        // Boxes the pool size into an array with the executor; Arrays.hashCode hashes each element
        // in order, so instances that pass equals get the same hash.
        return Arrays.hashCode(new Object[]{poolSize, executor});
    }

    public ExecutorConfig(int poolSize, Executor executor) {
        this.poolSize = poolSize;
        // the executor argument is stored as given
        this.executor = executor;
    }
}
