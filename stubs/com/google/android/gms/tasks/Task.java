// Stand-in for Play services' com.google.android.gms.tasks.Task (host SDK, not built in here): the outcome of an
// asynchronous piece of work (a result, a failure or a cancellation), used by the receipt SDK's Gmail classes and by
// the served CameraView. Listeners and continuations added without an executor run on the main thread; those added
// after completion run right away (posted to their executor).
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;

public class Task<TResult> {

    static final Executor MAIN_THREAD = new Executor() {
        @Override
        public void execute(Runnable command) {
            new Handler(Looper.getMainLooper()).post(command);
        }
    };

    private static final Executor IMMEDIATE = new Executor() {
        @Override
        public void execute(Runnable command) {
            command.run();
        }
    };

    private boolean complete;
    private boolean canceled;
    private TResult result;
    private Exception exception;
    private final List<Runnable> whenComplete = new ArrayList<>();

    boolean trySetResult(TResult result) {
        return tryComplete(result, null, false);
    }

    boolean trySetException(Exception exception) {
        return tryComplete(null, exception, false);
    }

    boolean trySetCanceled() {
        return tryComplete(null, null, true);
    }

    private boolean tryComplete(TResult result, Exception exception, boolean canceled) {
        List<Runnable> toRun;
        synchronized (this) {
            if (complete) {
                return false;
            }
            this.result = result;
            this.exception = exception;
            this.canceled = canceled;
            this.complete = true;
            notifyAll();
            toRun = new ArrayList<>(whenComplete);
            whenComplete.clear();
        }
        for (Runnable runnable : toRun) {
            runnable.run();
        }
        return true;
    }

    synchronized void awaitCompletion() throws InterruptedException {
        while (!complete) {
            wait();
        }
    }

    private void whenComplete(final Executor executor, final Runnable action) {
        Runnable onExecutor = new Runnable() {
            @Override
            public void run() {
                executor.execute(action);
            }
        };
        synchronized (this) {
            if (!complete) {
                whenComplete.add(onExecutor);
                return;
            }
        }
        onExecutor.run();
    }

    // Completes next the way the task a continuation gave completes.
    private static <T> void completeFrom(final Task<T> from, final Task<T> next) {
        if (from == null) {
            next.trySetException(new NullPointerException("Continuation returned null"));
            return;
        }
        from.whenComplete(IMMEDIATE, new Runnable() {
            @Override
            public void run() {
                if (from.canceled) {
                    next.trySetCanceled();
                } else if (from.exception != null) {
                    next.trySetException(from.exception);
                } else {
                    next.trySetResult(from.result);
                }
            }
        });
    }

    public synchronized boolean isComplete() {
        return complete;
    }

    public synchronized boolean isSuccessful() {
        return complete && !canceled && exception == null;
    }

    public synchronized boolean isCanceled() {
        return canceled;
    }

    public synchronized Exception getException() {
        return exception;
    }

    public Task<TResult> addOnSuccessListener(final OnSuccessListener<? super TResult> listener) {
        whenComplete(MAIN_THREAD, new Runnable() {
            @Override
            public void run() {
                if (isSuccessful()) {
                    listener.onSuccess(result);
                }
            }
        });
        return this;
    }

    public Task<TResult> addOnFailureListener(final OnFailureListener listener) {
        whenComplete(MAIN_THREAD, new Runnable() {
            @Override
            public void run() {
                if (exception != null) {
                    listener.onFailure(exception);
                }
            }
        });
        return this;
    }

    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        return addOnCompleteListener(MAIN_THREAD, listener);
    }

    public Task<TResult> addOnCompleteListener(Executor executor, final OnCompleteListener<TResult> listener) {
        whenComplete(executor, new Runnable() {
            @Override
            public void run() {
                listener.onComplete(Task.this);
            }
        });
        return this;
    }

    public <TContinuationResult> Task<TContinuationResult> continueWith(
            Continuation<TResult, TContinuationResult> continuation) {
        return continueWith(MAIN_THREAD, continuation);
    }

    public <TContinuationResult> Task<TContinuationResult> continueWith(
            Executor executor, final Continuation<TResult, TContinuationResult> continuation) {
        final Task<TContinuationResult> next = new Task<>();
        whenComplete(executor, new Runnable() {
            @Override
            public void run() {
                try {
                    next.trySetResult(continuation.then(Task.this));
                } catch (Exception e) {
                    next.trySetException(e);
                }
            }
        });
        return next;
    }

    public <TContinuationResult> Task<TContinuationResult> continueWithTask(
            Executor executor, final Continuation<TResult, Task<TContinuationResult>> continuation) {
        final Task<TContinuationResult> next = new Task<>();
        whenComplete(executor, new Runnable() {
            @Override
            public void run() {
                try {
                    completeFrom(continuation.then(Task.this), next);
                } catch (Exception e) {
                    next.trySetException(e);
                }
            }
        });
        return next;
    }

    public <TContinuationResult> Task<TContinuationResult> onSuccessTask(
            final SuccessContinuation<TResult, TContinuationResult> continuation) {
        final Task<TContinuationResult> next = new Task<>();
        whenComplete(MAIN_THREAD, new Runnable() {
            @Override
            public void run() {
                if (canceled) {
                    next.trySetCanceled();
                } else if (exception != null) {
                    next.trySetException(exception);
                } else {
                    try {
                        completeFrom(continuation.then(result), next);
                    } catch (Exception e) {
                        next.trySetException(e);
                    }
                }
            }
        });
        return next;
    }

    public synchronized TResult getResult() {
        if (!complete) {
            throw new IllegalStateException("Task is not yet complete");
        }
        if (canceled) {
            throw new CancellationException("Task is already canceled.");
        }
        if (exception != null) {
            // The library throws RuntimeExecutionException, a RuntimeException subclass, here.
            // This stub throws a plain RuntimeException wrapping the same cause.
            throw new RuntimeException(exception);
        }
        return result;
    }

    public synchronized <X extends Throwable> TResult getResult(Class<X> exceptionType) throws X {
        if (exceptionType.isInstance(exception)) {
            throw exceptionType.cast(exception);
        }
        return getResult();
    }
}
