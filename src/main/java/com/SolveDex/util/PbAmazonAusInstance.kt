/*
 * Picks an Australian postal fee and a localized size label for a product from its packaged
 * dimensions in millimetres and its weight in grams. Checks run from the smallest tier upward, and
 * the first tier that fits wins. Returns a PostalFeeAndEntityTypeAus.
 */
package com.SolveDex.util

import android.content.Context
import com.SolveDex.R
import com.SolveDex.models.amazonBase.Product
import com.SolveDex.models.greatScout.GsProductData

object PbAmazonAusInstance {

    fun calculatePostalFeeAus(context: Context, product: Product?, productData: GsProductData?): PostalFeeAndEntityTypeAus {
        val lengthMm = ProductUtil.getProductLengthInMillimeters(product, productData, true)
        val widthMm = ProductUtil.getProductWidthInMillimeters(product, productData, true)
        val heightMm = ProductUtil.getProductHeightInMillimeters(product, productData, true)
        // The package weight is passed through poundsToGrams, so every weight limit below is in
        // grams.
        var weightGrams = Util.poundsToGrams(ProductUtil.getProductWeightIncludingPackage(product, productData))

        // These stay 0 and empty when no tier matches. For example, a 23000 g item returns fee 0
        // and an empty label.
        var postalFee = 0.0f
        var entityType = ""

        // Example: a 200x100x3 mm item of 200 g gets fee 1 as a small letter.
        if (widthMm <= 130f && lengthMm <= 240f && heightMm <= 5f && weightGrams <= 250f) {
            postalFee = 1f
            entityType = context.getString(R.string.small_letter)
        } else if (widthMm <= 260f && lengthMm <= 360f && heightMm <= 20f && weightGrams <= 500f) {
            // Example: 300x200x15 mm at 300 g gets fee 5.
            if (weightGrams <= 125f) {
                postalFee = 2f
            } else if (weightGrams > 125f && weightGrams <= 250f) {
                postalFee = 3f
            } else if (weightGrams > 250f && weightGrams <= 500f) {
                postalFee = 5f
            }
            entityType = context.getString(R.string.large_letter)
        } else if (weightGrams <= 500f) {
            postalFee = 8.3f
            entityType = context.getString(R.string.small_parcel)
        } else if (weightGrams > 500f && weightGrams <= 22000f) {
            postalFee = 13.85f
            entityType = context.getString(R.string.regular_parcel)
        }

        return PostalFeeAndEntityTypeAus(postalFee, entityType)
    }
}
