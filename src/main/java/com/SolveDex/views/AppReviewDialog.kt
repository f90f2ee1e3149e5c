/*
 * Builds and shows a five-star app-rating dialog as soon as an instance is constructed, using the
 * Anko layout DSL. The dialog has two centred prompt lines, a centred row of star images that all
 * start with the "off" drawable, and a Cancel/OK row. Public fields expose the star views, both
 * buttons and five on/off flags. This class sets no listeners, so outside code can wire the stars
 * and buttons and hold the shown dialog.
 */
package com.SolveDex.views

import android.content.DialogInterface
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.SolveDex.R
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.alert
import org.jetbrains.anko.customView
import org.jetbrains.anko.dip
import org.jetbrains.anko.imageView
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView
import org.jetbrains.anko.topPadding

/**
 * When ui is null nothing is built, and dialog stays uninitialized. Reading it, or any view field,
 * then throws UninitializedPropertyAccessException.
 */
class AppReviewDialog(ui: AnkoContext<View>?) {

    /**
     * image1 to image5 are added left to right in this order.
     */
    lateinit var image1: ImageView
    lateinit var image2: ImageView
    lateinit var image3: ImageView
    lateinit var image4: ImageView
    lateinit var image5: ImageView
    lateinit var cancelButton: TextView
    lateinit var okButton: TextView
    /**
     * These flags start false, and this class never changes them.
     */
    var star1On = false
    var star2On = false
    var star3On = false
    var star4On = false
    var star5On = false
    /**
     * Only the init block assigns this, with the handle returned by show().
     */
    lateinit var dialog: DialogInterface
        private set

    init {
        if (ui != null) {
            // alert builds the dialog, and the trailing show() displays it right away during
            // construction.
            dialog = ui.alert {
                // Back presses and outside taps will not dismiss the dialog, so it closes only
                // through code.
                isCancelable = false
                customView {
                    linearLayout {
                        orientation = LinearLayout.VERTICAL
                        // dip converts 16 dp to pixels for the screen density.
                        val padding = dip(16)
                        setPadding(padding, padding, padding, padding)
                        textView {
                            textSize = 18f
                            gravity = Gravity.CENTER
                            setText(R.string.DIALOG_APP_REVIEW_YOUR_OPINION_MATTERS)
                        }
                        textView {
                            textSize = 18f
                            gravity = Gravity.CENTER
                            setText(R.string.DIALOG_APP_REVIEW_PLEASE_RATE_OUR_APP)
                        }.lparams {
                            bottomMargin = dip(16)
                            gravity = Gravity.CENTER
                        }
                        // This row sets no orientation, so the five stars lay out side by side.
                        linearLayout {
                            image1 = imageView {
                                setImageResource(R.drawable.app_icon_star_off)
                            }
                            image2 = imageView {
                                setImageResource(R.drawable.app_icon_star_off)
                            }
                            image3 = imageView {
                                setImageResource(R.drawable.app_icon_star_off)
                            }
                            image4 = imageView {
                                setImageResource(R.drawable.app_icon_star_off)
                            }
                            image5 = imageView {
                                setImageResource(R.drawable.app_icon_star_off)
                            }

                            gravity = Gravity.CENTER
                        }
                        linearLayout {
                            topPadding = dip(24)
                            orientation = LinearLayout.HORIZONTAL
                            // Both buttons take a weight of 0.5, so each gets half the row width.
                            cancelButton = textView {
                                textSize = 18f
                                textColor = ContextCompat.getColor(context,R.color.colorPrimary)
                                setText(R.string.ACTION_CANCEL)
                            }.lparams {
                                weight = .5f
                            }
                            okButton = textView {
                                textSize = 18f
                                textColor = ContextCompat.getColor(context,R.color.colorPrimary)
                                gravity = Gravity.END
                                setText(R.string.DIALOG_POSITIVE_OK)
                            }.lparams {
                                weight = .5f
                                // The 18 dp end margin keeps the right-aligned OK text away from
                                // the dialog edge.
                                marginEnd = dip(18)
                            }

                        }
                    }
                }
            }.show()
        }
    }
}
