/*
 * Fills an offers table for one product from up to three offer sources, each a nullable
 * collection, and passes the finished rows to a callback. The offers map in offersTableInstance is
 * cleared first. Each source is then walked in turn, and its entries are wrapped in OfferObject
 * and filed under FBA, NEW, USED or COLLECTIBLE, subject to the showMoreSellers, isUserFba and
 * condition filters. After all three passes, each column list is sorted with OfferComparator and
 * read back by index to build four-cell TableRows, using the fragment's activity and
 * layoutInflater. Rows are built only from the map's final state, so every pass must finish before
 * sorting and row building.
 */
package com.SolveDex.fragments

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.widget.TableRow
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.SolveDex.R
import com.SolveDex.comparators.OfferComparator
import com.SolveDex.models.OfferObject
import com.SolveDex.models.OfferObject.OffersHeaderType
import com.SolveDex.models.amazonBase.Product
import com.SolveDex.models.lowestOffersListingsForAsin.LowestOfferListing
import com.SolveDex.models.lowestPricedOffersForAsin.LowestPrice
import com.SolveDex.models.lowestPricedOffersForAsin.Offer
import com.SolveDex.util.OffersTableInstance
import com.SolveDex.util.ProductUtil
import com.SolveDex.util.Util
import java.text.NumberFormat
import java.util.Collections

/**
 * Sorts the given offers into the FBA, new, used and collectible columns of [offersTableInstance]
 * and builds one table row per position, then hands the rows to [block].
 * @param context Context
 * @param offersTableInstance OffersTableInstance that represents offers we'd want to display
 * @param lowestPricedOfferList List<Offer>?
 * @param product Product
 * @param showMoreSellers Boolean
 * @param isUserFba Boolean
 * @param condition String?
 * @param lowestPriceSet Set<LowestPrice>?
 * @param lowestOfferListingAllList Set<LowestOfferListing>?
 * @param fbaCount Int
 * @param newCount Int
 * @param usedAndRefurbishedCount Int
 * @param collectibleCount Int
 * @param numberFormat NumberFormat
 * @param requesterCondition String?
 * @param belongsToRequester Boolean
 * @param block suspend (ArrayList<TableRow>?) -> Unit
 */
suspend fun BaseKtFragment.populateOffersTable(context: Context,
                                offersTableInstance: OffersTableInstance, lowestPricedOfferList: List<Offer>?, product: Product, showMoreSellers: Boolean,
                                isUserFba: Boolean, condition: String?, lowestPriceSet: Set<LowestPrice>?, lowestOfferListingAllList: Set<LowestOfferListing>?,
                                fbaCount: Int, newCount: Int, usedAndRefurbishedCount: Int, collectibleCount: Int, numberFormat: NumberFormat,
                                requesterCondition: String?, belongsToRequester: Boolean, block: suspend (ArrayList<TableRow>?) -> Unit) {
    // Stays null unless a non-empty lowestPricedOfferList, lowestPriceSet or
    // lowestOfferListingAllList is given.
    var rowsListTable: ArrayList<TableRow>? = null
    // Resolved once here, then used to mark the requester's own price in the NEW and USED cells.
    val highlightColor: Int = ContextCompat.getColor(context, R.color.common_green_dark)
    // Clearing first makes the map hold only entries from this call; without it, offers from an
    // earlier call would stay in the columns and be sorted into the new rows.
    offersTableInstance.clearOffersMap()
    // In Kotlin, == against an empty list is structural equality, so this pass is skipped when the
    // list is null or empty.
    if (!(lowestPricedOfferList == null || lowestPricedOfferList == listOf<Offer>())) {
        rowsListTable = ArrayList()
        for (offer: Offer in lowestPricedOfferList) {
            val offerCondition: String? = offer.condition
            val isOfferFulfilledByAmazon: Boolean = offer.isFulfilledByAmazon
            val offerObject = OfferObject(product, offer, null, null)
            // An FBA offer goes only to the FBA column, whatever its condition, because the
            // continue keeps it out of the condition columns. It is dropped entirely when neither
            // showMoreSellers nor isUserFba is set.
            if (isOfferFulfilledByAmazon) {
                if (showMoreSellers || isUserFba) {
                    offersTableInstance.addToOffersMap(OfferObject.OffersHeaderType.FBA, offerObject)
                }
                continue
            }
            // Conditions are matched exactly, case-sensitive, against the enum values' toString();
            // an offer whose condition is null or matches none of the four checks is added to no
            // column.
            if (offerCondition == ProductUtil.ProductConditionType.NEW.toString()) {
                // The test reduces to: skip only when showMoreSellers is false and condition is
                // not "new", ignoring case. For example, showMoreSellers=false with
                // condition="NEW" keeps the offer. Kotlin's String?.equals with ignoreCase is
                // false for a null condition, so a null condition with showMoreSellers false skips
                // it.
                if (!(showMoreSellers || !showMoreSellers && condition.equals("new", true))) {
                    continue
                }
                offersTableInstance.addToOffersMap(OfferObject.OffersHeaderType.NEW, offerObject)
                continue
            }
            // Used and refurbished offers share the USED column.
            if (offerCondition == ProductUtil.ProductConditionType.USED.toString() || offerCondition == ProductUtil.ProductConditionType.REFURBISHED.toString()) {
                if (!(showMoreSellers || !showMoreSellers && condition.equals("used", true))) {
                    continue
                }
                offersTableInstance.addToOffersMap(OfferObject.OffersHeaderType.USED, offerObject)
                continue
            }
            if (offerCondition == ProductUtil.ProductConditionType.COLLECTIBLE.toString()) {
                if (!(showMoreSellers || !showMoreSellers && condition.equals("collectible", true))) {
                    continue
                }
                offersTableInstance.addToOffersMap(OfferObject.OffersHeaderType.COLLECTIBLE, offerObject)
            }
        }
    }
    if (!(lowestPriceSet == null || lowestPriceSet == setOf<LowestPrice>())) {
        // Keeps the list made by the first pass if there is one, so a non-empty lowestPriceSet
        // alone is enough to make the result non-null.
        rowsListTable = rowsListTable ?: ArrayList()
        // Read once before the loop; canWeAddTheOffer gets the matching column list and decides
        // whether a lowest-price entry may join what the first pass already filed there.
        val offerMap: Map<OffersHeaderType, MutableList<OfferObject>?>? = offersTableInstance.getOffersMap()
        for (lowestPrice: LowestPrice in lowestPriceSet) {
            val lowestPriceCondition: String? = lowestPrice.condition
            val isLowestPriceFulfilledByAmazon: Boolean = ProductUtil.isLowestPriceFba(lowestPrice)
            val offerObject = OfferObject(product, null, lowestPrice, null)
            if (isLowestPriceFulfilledByAmazon) {
                // This is the first pass's FBA rule written another way: the entry is skipped
                // unless showMoreSellers or isUserFba is true.
                if (!(showMoreSellers || !showMoreSellers && isUserFba)) {
                    continue
                }
                var listOfferObjectsFba: MutableList<OfferObject>? = offerMap?.get(OffersHeaderType.FBA)
                if (canWeAddTheOffer(offerObject, listOfferObjectsFba)) {
                    offersTableInstance.addToOffersMap(OfferObject.OffersHeaderType.FBA, offerObject)
                }
                continue
            }
            if (lowestPriceCondition == ProductUtil.ProductConditionType.NEW.toString()) {
                if (!(showMoreSellers || !showMoreSellers && condition.equals("new", true))) {
                    continue
                }

                var listOfferObjectsNew: MutableList<OfferObject>? = offerMap?.get(OffersHeaderType.NEW)
                if (canWeAddTheOffer(offerObject, listOfferObjectsNew)) {
                    offersTableInstance.addToOffersMap(OfferObject.OffersHeaderType.NEW, offerObject)
                }
                continue
            }
            if (lowestPriceCondition == ProductUtil.ProductConditionType.USED.toString() || lowestPriceCondition == ProductUtil.ProductConditionType.REFURBISHED.toString()) {
                if (!(showMoreSellers || !showMoreSellers && condition.equals("used", true))) {
                    continue
                }
                var listOfferObjectsUsed: MutableList<OfferObject>? = offerMap?.get(OffersHeaderType.USED)
                if (canWeAddTheOffer(offerObject, listOfferObjectsUsed)) {
                    offersTableInstance.addToOffersMap(OfferObject.OffersHeaderType.USED, offerObject)
                }
                continue
            }
            if (lowestPriceCondition == ProductUtil.ProductConditionType.COLLECTIBLE.toString()) {
                if (!(showMoreSellers || !showMoreSellers && condition.equals("collectible", true))) {
                    continue
                }
                var listOfferObjectsCollectible: MutableList<OfferObject>? = offerMap?.get(OffersHeaderType.COLLECTIBLE)
                if (canWeAddTheOffer(offerObject, listOfferObjectsCollectible)) {
                    offersTableInstance.addToOffersMap(OfferObject.OffersHeaderType.COLLECTIBLE, offerObject)
                }
            }
        }
    }
    // Unlike the lowest-price pass, listings here are added without a canWeAddTheOffer check,
    // subject only to the same FBA and condition filters.
    if (!(lowestOfferListingAllList == null || lowestOfferListingAllList == setOf<LowestOfferListing>())) {
        // Replaces any list made by the earlier passes. Rows are collected only after all three
        // passes, so nothing is lost.
        rowsListTable = ArrayList()
        for (lowestOfferListing: LowestOfferListing in lowestOfferListingAllList) {
            // The condition comes from a ProductUtil helper rather than a field, but it is
            // compared against the same enum strings as the other passes.
            val offerCondition: String? = ProductUtil.getLowestOfferListingItemCondition(lowestOfferListing)
            val isOfferFulfilledByAmazon: Boolean = ProductUtil.isLowestOfferListingFba(lowestOfferListing)
            val offerObject = OfferObject(
                product, null, null, lowestOfferListing
            )
            if (isOfferFulfilledByAmazon) {
                if (showMoreSellers || isUserFba) {
                    offersTableInstance.addToOffersMap(OfferObject.OffersHeaderType.FBA, offerObject)
                }
                continue
            }
            if (offerCondition == ProductUtil.ProductConditionType.NEW.toString()) {
                if (!(showMoreSellers || !showMoreSellers && condition.equals("new", true))) {
                    continue
                }
                offersTableInstance.addToOffersMap(OfferObject.OffersHeaderType.NEW, offerObject)
                continue
            }
            if (offerCondition == ProductUtil.ProductConditionType.USED.toString() || offerCondition == ProductUtil.ProductConditionType.REFURBISHED.toString()) {
                if (!(showMoreSellers || !showMoreSellers && condition.equals("used", true))) {
                    continue
                }
                offersTableInstance.addToOffersMap(OfferObject.OffersHeaderType.USED, offerObject)
                continue
            }
            if (offerCondition == ProductUtil.ProductConditionType.COLLECTIBLE.toString()) {
                if (!(showMoreSellers || !showMoreSellers && condition.equals("collectible", true))) {
                    continue
                }
                offersTableInstance.addToOffersMap(OfferObject.OffersHeaderType.COLLECTIBLE, offerObject)
            }
        }

    }
    // Read back only after all three passes, so sorting and rows see every filed entry.
    val offerMap: Map<OffersHeaderType, MutableList<OfferObject>?>? = offersTableInstance.getOffersMap()
    if (offerMap != null) {
        var listOfferObjectsFba: MutableList<OfferObject>? = offerMap[OffersHeaderType.FBA]
        // Sorts in place with OfferComparator, and only when the list is non-empty; the rows below
        // read the lists in this sorted order.
        if (!(listOfferObjectsFba == null || listOfferObjectsFba == arrayListOf<OfferObject>())) {
            Collections.sort(listOfferObjectsFba, OfferComparator())
        }
        var listOfferObjectsNew: MutableList<OfferObject>? = offerMap[OffersHeaderType.NEW]
        if (!(listOfferObjectsNew == null || listOfferObjectsNew == arrayListOf<OfferObject>())) {
            Collections.sort(listOfferObjectsNew, OfferComparator())
        }
        var listOfferObjectsUsed: MutableList<OfferObject>? = offerMap[OffersHeaderType.USED]
        if (!(listOfferObjectsUsed == null || listOfferObjectsUsed == arrayListOf<OfferObject>())) {
            Collections.sort(listOfferObjectsUsed, OfferComparator())
        }
        var listOfferObjectsCollectible: MutableList<OfferObject>? = offerMap[OffersHeaderType.COLLECTIBLE]
        if (!(listOfferObjectsCollectible == null || listOfferObjectsCollectible == arrayListOf<OfferObject>())) {
            Collections.sort(listOfferObjectsCollectible, OfferComparator())
        }
        // The row count comes from the four counts passed in, through Util.getMaxFromArray, not
        // from the sizes of the column lists.
        val maxRowCount: Int = Util.getMaxFromArray(intArrayOf(fbaCount, newCount, usedAndRefurbishedCount, collectibleCount), 20)
        // Each row gets exactly four cells, in FBA, NEW, USED, COLLECTIBLE order. For example, if
        // FBA holds 2 entries and maxRowCount is 5, rows 2 to 4 get an empty TextView in the FBA
        // position, so later cells stay under their own column.
        for (i in 0 until maxRowCount) {
            val row = TableRow(activity)
            if (listOfferObjectsFba != null && i < listOfferObjectsFba.size) {
                val offerObject: OfferObject = listOfferObjectsFba.get(i)
                val fba: TextView
                // Offers whose isAmazon is true get their own layout.
                fba = if (offerObject.isAmazon) {
                    layoutInflater.inflate(R.layout.item_offer_fba_amazon_row, null) as TextView
                } else {
                    layoutInflater.inflate(R.layout.item_offer_fba_row, null) as TextView
                }
                // FBA cells are formatted with the NEW condition type.
                var strValue: String = offerObject.generateOfferValue(
                    ProductUtil.ProductConditionType.NEW,
                    numberFormat
                )
                // The first row is bold in every column; in the FBA column, every isAmazon offer
                // is bold as well.
                if (i == 0 || offerObject.isAmazon) {
                    fba.setTypeface(Typeface.DEFAULT_BOLD, Typeface.BOLD)
                }
                // mark the first FBA price with "?" when it comes only from the offer listings
                if (i == 0 && lowestPricedOfferList == null && !lowestOfferListingAllList.isNullOrEmpty()) {
                    strValue = String.format("%s ?", strValue)
                }
                fba.text = strValue
                // Each touch listener holds the fragment and the one offer shown in that cell.
                fba.setOnTouchListener(FbaOfferTouchListener(this, offerObject))
                row.addView(fba)
            } else {
                // A blank placeholder keeps the remaining cells aligned with their column.
                row.addView(TextView(activity))
            }
            if (listOfferObjectsNew != null && i < listOfferObjectsNew.size) {
                val offerObject: OfferObject = listOfferObjectsNew.get(i)
                val newHeader: TextView = layoutInflater.inflate(R.layout.item_offer_new_row, null) as TextView
                newHeader.text = offerObject.generateOfferValue(
                    ProductUtil.ProductConditionType.NEW,
                    numberFormat
                )
                if (i == 0) {
                    newHeader.setTypeface(Typeface.DEFAULT_BOLD, Typeface.BOLD)
                }
                // The cell is highlighted only when all of these hold: the offer belongs to the
                // requester as NEW, the requester's landed price equals the listing price, and
                // requesterCondition is non-null and equal to the offer's currentCondition.
                if (offerObject.isOfferBelongsToRequester(ProductUtil.ProductConditionType.NEW) && offerObject.requesterLandedPrice.equals(offerObject.listingPrice) && requesterCondition != null && requesterCondition == offerObject.currentCondition) {
                    newHeader.setTextColor(Color.WHITE)
                    newHeader.setBackgroundColor(highlightColor)
                }
                newHeader.setOnTouchListener(NewOfferTouchListener(this, offerObject))
                row.addView(newHeader)
            } else {
                row.addView(TextView(activity))
            }
            if (listOfferObjectsUsed != null && i < listOfferObjectsUsed.size) {
                val offerObject: OfferObject = listOfferObjectsUsed.get(i)
                val usedHeader: TextView = layoutInflater.inflate(R.layout.item_offer_used_row, null) as TextView
                usedHeader.text = offerObject.generateOfferValue(
                    ProductUtil.ProductConditionType.USED,
                    numberFormat
                )
                if (i == 0) {
                    usedHeader.setTypeface(Typeface.DEFAULT_BOLD, Typeface.BOLD)
                }
                // Unlike the NEW column, this uses the belongsToRequester parameter, the same for
                // every row, instead of a per-offer check; the price and condition tests are the
                // same.
                if (belongsToRequester && offerObject.requesterLandedPrice.equals(offerObject.listingPrice) && requesterCondition != null && requesterCondition == offerObject.currentCondition) {
                    usedHeader.setTextColor(Color.WHITE)
                    usedHeader.setBackgroundColor(highlightColor)
                }
                usedHeader.setOnTouchListener(UsedOfferTouchListener(this, offerObject))
                row.addView(usedHeader)
            } else {
                row.addView(TextView(activity))
            }
            if (listOfferObjectsCollectible != null && i < listOfferObjectsCollectible.size) {
                val offerObject: OfferObject = listOfferObjectsCollectible.get(i)
                val collectibleHeader: TextView = layoutInflater.inflate(R.layout.item_offer_collectible_row, null) as TextView
                // Collectible cells are never highlighted.
                collectibleHeader.text = offerObject.generateOfferValue(
                    ProductUtil.ProductConditionType.COLLECTIBLE,
                    numberFormat
                )
                if (i == 0) {
                    collectibleHeader.setTypeface(Typeface.DEFAULT_BOLD, Typeface.BOLD)
                }
                collectibleHeader.setOnTouchListener(
                    CollectibleOfferTouchListener(
                        this,
                        offerObject
                    )
                )
                row.addView(collectibleHeader)
            } else {
                row.addView(TextView(activity))
            }
            // When no source was non-empty, rowsListTable is null and this safe call adds nothing,
            // so block receives null rather than an empty list.
            rowsListTable?.add(row)
        }
    }
    // block runs once, after all rows are built, and being suspend it runs within the caller's
    // coroutine.
    block(rowsListTable)
}
