/*
 * Pairs the computed postal fee with the localized label of its size tier.
 */
package com.SolveDex.util

data class PostalFeeAndEntityTypeAus (
    val postalFee: Float,
    val entityType: String
)
