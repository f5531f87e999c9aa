/*
 * Creates a Volley DefaultRetryPolicy from a timeout in milliseconds, a retry count and a backoff
 * multiplier.
 */
package app.adapters;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;

/**
 * Builds the retry policy for a request sent through the given queue.
 */
public final class RetryPolicyFactory {

    public static DefaultRetryPolicy create(RequestQueue queue, int timeoutMs, int maxRetries, float backoff) {
        // Volley adds timeout × backoff after each failure, so 5000 ms with backoff 1 becomes
        // 10000 ms for the first retry.
        return new DefaultRetryPolicy(timeoutMs, maxRetries, backoff);
    }

}
