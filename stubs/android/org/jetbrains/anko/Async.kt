/*
 * Stand-in for Anko (org.jetbrains.anko), which no registry here serves. Written from this
 * project's callers only: doAsync { ... uiThread { ... } } from an activity.
 */
package org.jetbrains.anko

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.util.Log
import java.lang.ref.WeakReference
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

/** Receiver of a doAsync block; holds the caller weakly so uiThread can tell if it is gone. */
class AnkoAsyncContext<T>(val weakRef: WeakReference<T>)

private val backgroundExecutor: ExecutorService = Executors.newCachedThreadPool()
private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

/** Runs the task on a background thread. A throwable from the task is logged, not rethrown. */
fun <T> T.doAsync(task: AnkoAsyncContext<T>.() -> Unit): Future<Unit> {
    val context = AnkoAsyncContext(WeakReference(this))
    return backgroundExecutor.submit<Unit> {
        try {
            context.task()
        } catch (t: Throwable) {
            Log.e("doAsync", "Background task failed", t)
        }
    }
}

/**
 * Runs f on the main thread with the caller, if the caller is still there (and, for an activity,
 * not finishing). Returns false when it is gone.
 */
fun <T> AnkoAsyncContext<T>.uiThread(f: (T) -> Unit): Boolean {
    val owner = weakRef.get() ?: return false
    if (owner is Activity && owner.isFinishing) return false
    if (Looper.myLooper() == Looper.getMainLooper()) {
        f(owner)
    } else {
        mainHandler.post {
            val current = weakRef.get()
            if (current != null && !(current is Activity && current.isFinishing)) f(current)
        }
    }
    return true
}
