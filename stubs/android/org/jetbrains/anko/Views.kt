/*
 * Stand-in for Anko (org.jetbrains.anko), which no registry here serves. Written from this
 * project's callers only: linearLayout { }, textView { } and imageView { } inside a ViewManager
 * (a ViewGroup or a customView { } block), lparams { } on a child of linearLayout { }, and the
 * dip, textColor and topPadding helpers.
 */
package org.jetbrains.anko

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/** dp to px with the screen density, truncated like a plain Int cast. */
fun View.dip(value: Int): Int = (value * resources.displayMetrics.density).toInt()

var TextView.textColor: Int
    get() = currentTextColor
    set(value) = setTextColor(value)

var View.topPadding: Int
    get() = paddingTop
    set(value) = setPadding(paddingLeft, value, paddingRight, paddingBottom)

/** The LinearLayout that linearLayout { } builds: children built inside may call lparams { }. */
open class DslLinearLayout(context: Context) : LinearLayout(context) {
    fun <T : View> T.lparams(init: LinearLayout.LayoutParams.() -> Unit): T {
        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.init()
        layoutParams = params
        return this
    }
}

fun ViewManager.linearLayout(init: DslLinearLayout.() -> Unit): LinearLayout =
    build(DslLinearLayout(contextOf(this)), init)

fun ViewManager.textView(init: TextView.() -> Unit): TextView = build(TextView(contextOf(this)), init)

fun ViewManager.imageView(init: ImageView.() -> Unit): ImageView = build(ImageView(contextOf(this)), init)

private fun contextOf(manager: ViewManager): Context = when (manager) {
    is ViewGroup -> manager.context
    is ContentHolder -> manager.ctx
    else -> throw IllegalArgumentException("No context for $manager")
}

/** Applies the block, then adds the view to the manager (a ViewGroup gives it default params). */
private fun <T : View> ViewManager.build(view: T, init: T.() -> Unit): T {
    view.init()
    val params = view.layoutParams
    when {
        this is ViewGroup && params == null -> addView(view)
        else -> addView(view, params)
    }
    return view
}
