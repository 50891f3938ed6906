/*
 * Stand-in for com.google.android.gms.tasks.Task (Google Play services tasks), with only the
 * members the app calls. The stand-ins hand out tasks that are already complete (see Tasks), and
 * a listener added to one runs at once on the calling thread. (Play services would post it to the
 * main thread; running it at once keeps TokenExpiredInterceptor, which blocks an OkHttp thread
 * until the listener has run, from waiting on a main looper that a test may not be running.)
 */
package com.google.android.gms.tasks;

public abstract class Task<TResult> {

    public abstract boolean isSuccessful();

    /** The result of a successful task; a failed task throws a RuntimeException caused by its exception. */
    public abstract TResult getResult();

    /** The exception of a failed task, else null. */
    public abstract Exception getException();

    public abstract Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener);

    public abstract Task<TResult> addOnFailureListener(OnFailureListener listener);
}
