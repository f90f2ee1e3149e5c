/*
 * Stand-in for Anko (org.jetbrains.anko), which no registry here serves. Written from this
 * project's callers only: alert { } on a Context or an AnkoContext, with message, isCancelable,
 * positiveButton, negativeButton and customView { } inside, then show(). Builds a plain
 * android.app.AlertDialog.
 */
package org.jetbrains.anko

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.view.ViewManager

/** Collects what the alert { } block sets; show() turns it into an AlertDialog. */
class AlertBuilder(val ctx: Context) {
    var message: CharSequence? = null
    var isCancelable: Boolean = true
    internal var contentView: View? = null
    private var positive: Pair<String, (DialogInterface) -> Unit>? = null
    private var negative: Pair<String, (DialogInterface) -> Unit>? = null

    fun positiveButton(buttonText: String, onClicked: (dialog: DialogInterface) -> Unit) {
        positive = buttonText to onClicked
    }

    fun negativeButton(buttonText: String, onClicked: (dialog: DialogInterface) -> Unit) {
        negative = buttonText to onClicked
    }

    fun show(): AlertDialog {
        val builder = AlertDialog.Builder(ctx)
        message?.let { builder.setMessage(it) }
        contentView?.let { builder.setView(it) }
        builder.setCancelable(isCancelable)
        positive?.let { (text, action) -> builder.setPositiveButton(text) { dialog, _ -> action(dialog) } }
        negative?.let { (text, action) -> builder.setNegativeButton(text) { dialog, _ -> action(dialog) } }
        return builder.show()
    }
}

fun Context.alert(init: AlertBuilder.() -> Unit): AlertBuilder {
    val builder = AlertBuilder(this)
    builder.init()
    return builder
}

fun AnkoContext<*>.alert(init: AlertBuilder.() -> Unit): AlertBuilder = ctx.alert(init)

/** Builds the dialog's content with the view DSL; the last top-level view built becomes the content. */
fun AlertBuilder.customView(init: ViewManager.() -> Unit) {
    val holder = ContentHolder(ctx)
    holder.init()
    contentView = holder.view
}

/** Takes the top-level view of a customView { } block; it has no parent of its own yet. */
internal class ContentHolder(val ctx: Context) : ViewManager {
    var view: View? = null

    override fun addView(view: View, params: ViewGroup.LayoutParams?) {
        this.view = view
    }

    override fun updateViewLayout(view: View, params: ViewGroup.LayoutParams?) {}

    override fun removeView(view: View) {
        if (this.view === view) this.view = null
    }
}
