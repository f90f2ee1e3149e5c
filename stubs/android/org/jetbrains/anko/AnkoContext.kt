/*
 * Stand-in for Anko (org.jetbrains.anko), which no registry here serves. Written from this
 * project's callers only: AnkoContext.create(context, ownerView), then alert { } on the result.
 */
package org.jetbrains.anko

import android.content.Context

/** A context to build UI in, with the object that owns what is built. */
interface AnkoContext<out T> {
    val ctx: Context
    val owner: T

    companion object {
        fun <T> create(ctx: Context, owner: T): AnkoContext<T> = SimpleAnkoContext(ctx, owner)
    }
}

private class SimpleAnkoContext<T>(override val ctx: Context, override val owner: T) : AnkoContext<T>
