/*
 * Stand-in for Huawei's task library (com.huawei.hmf.tasks), not served here: work run on a worker
 * thread whose outcome is handed to the listeners on the main thread.
 */
package com.huawei.hmf.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Only listener methods; the real Task also has getResult, isSuccessful and addOnCompleteListener.
 */
public class Task<T> {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<OnSuccessListener<T>> successListeners = new ArrayList<>();
    private final List<OnFailureListener> failureListeners = new ArrayList<>();
    private boolean done;
    private T result;
    private Exception failure;

    public static <T> Task<T> call(Callable<T> work) {
        Task<T> task = new Task<>();
        new Thread(() -> {
            T value = null;
            Exception error = null;
            try {
                value = work.call();
            } catch (Exception e) {
                error = e;
            }
            T finalValue = value;
            Exception finalError = error;
            task.main.post(() -> task.complete(finalValue, finalError));
        }, "hmf-task").start();
        return task;
    }

    private void complete(T value, Exception error) {
        done = true;
        result = value;
        failure = error;
        for (OnSuccessListener<T> listener : successListeners) {
            notify(listener);
        }
        for (OnFailureListener listener : failureListeners) {
            notify(listener);
        }
    }

    private void notify(OnSuccessListener<T> listener) {
        if (failure == null) {
            listener.onSuccess(result);
        }
    }

    private void notify(OnFailureListener listener) {
        if (failure != null) {
            listener.onFailure(failure);
        }
    }

    public Task<T> addOnSuccessListener(OnSuccessListener<T> listener) {
        successListeners.add(listener);
        if (done) {
            notify(listener);
        }
        return this;
    }

    public Task<T> addOnFailureListener(OnFailureListener listener) {
        failureListeners.add(listener);
        if (done) {
            notify(listener);
        }
        return this;
    }
}
