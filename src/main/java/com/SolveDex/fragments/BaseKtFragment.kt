package com.SolveDex.fragments

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import com.SolveDex.main.SolveDex
import com.SolveDex.models.OfferObject
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Base of the fragments that show the offers table. The table itself is built by the extension
 * [populateOffersTable] (PopulateOffersTable.kt); this class holds what the extension calls on it.
 */
open class BaseKtFragment : BaseFragment() {

    /**
     * Completion for calling the suspend [populateOffersTable] from Java, outside any coroutine.
     * The function only suspends if its block does, so it normally returns before this is used; a
     * failure after a suspension is rethrown here.
     */
    @JvmField
    protected val offersTableCompletion: Continuation<Unit> = Continuation(EmptyCoroutineContext) { result ->
        result.getOrThrow()
    }

    /**
     * Whether a lowest price may join a column next to the offers already in it: not when one of
     * them has the same fulfilment, condition (ignoring case) and landed price, because it would
     * show the same offer twice. A null or empty column takes any offer.
     */
    fun canWeAddTheOffer(offerObject: OfferObject, offerObjectList: List<OfferObject>?): Boolean {
        if (offerObjectList.isNullOrEmpty()) {
            return true
        }
        val landedPrice = offerObject.listingPrice + offerObject.shippingPrice
        return offerObjectList.none {
            it.isFba == offerObject.isFba &&
                    it.currentCondition.equals(offerObject.currentCondition, ignoreCase = true) &&
                    (it.listingPrice + it.shippingPrice).compareTo(landedPrice) == 0
        }
    }

    /**
     * A tap on an offer of the table. On the Pro screen the profit is calculated again with that
     * offer's price; other hosts ignore it.
     */
    open fun onOfferTapped(offerObject: OfferObject) {
        (activity as? SolveDex)?.doOnOfferTap(offerObject)
    }
}

/**
 * Touch handler of an offer cell. Like the header cells, it acts on ACTION_UP only and returns true
 * for every event, so it keeps the whole gesture; the cell shows as pressed meanwhile.
 */
open class OfferTouchListener(private val fragment: BaseKtFragment, private val offerObject: OfferObject) : View.OnTouchListener {

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> v.isPressed = true
            MotionEvent.ACTION_UP -> {
                v.isPressed = false
                fragment.onOfferTapped(offerObject)
            }
            MotionEvent.ACTION_CANCEL -> v.isPressed = false
        }
        return true
    }
}

/** Cell of the FBA column. */
class FbaOfferTouchListener(fragment: BaseKtFragment, offerObject: OfferObject) : OfferTouchListener(fragment, offerObject)

/** Cell of the new column. */
class NewOfferTouchListener(fragment: BaseKtFragment, offerObject: OfferObject) : OfferTouchListener(fragment, offerObject)

/** Cell of the used and refurbished column. */
class UsedOfferTouchListener(fragment: BaseKtFragment, offerObject: OfferObject) : OfferTouchListener(fragment, offerObject)

/** Cell of the collectible column. */
class CollectibleOfferTouchListener(fragment: BaseKtFragment, offerObject: OfferObject) : OfferTouchListener(fragment, offerObject)
