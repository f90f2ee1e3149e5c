/*
 * Turns a GsKeepaResponse into a GsDataObject holding one GsProductData per returned product. Each
 * product's csvs arrays are read as alternating timestamp and value entries. Series 0, 1, 2, 28
 * and 29 become price history maps, with values divided by 100, and series 3 becomes a sales-rank
 * map. Every point must be newer than a cutoff three months before the call. The asin, title,
 * group, type, category, image list and package sizes are copied alongside.
 */
package com.SolveDex.util

import android.text.TextUtils
import com.SolveDex.models.greatScout.GsDataObject
import com.SolveDex.models.greatScout.GsKeepaResponse
import com.SolveDex.models.greatScout.GsProductData

class KeepaUtils {

    companion object {
        /**
         * Returns null only when the response or its products list is null; an empty products list
         * gives a GsDataObject with an empty product list.
         */
        fun parseKeepaResponse(keepaResponse: GsKeepaResponse?): GsDataObject? {
            val products = keepaResponse?.products
            if (products != null) {
                val gsDataObject = GsDataObject()
                val productDataList = ArrayList<GsProductData>()
                // The cutoff is computed once per call, so every point of every product is
                // compared against the same date.
                val threeMonthsBackReferenceDate = generateReferenceDateThreeMonthsBack()
                // Pending timestamp/value pair, shared by every series of every product
                var lastKey = -1L
                var lastValue = -1
                for (productResponse in products) {
                    val productData = GsProductData()
                    val csvs = productResponse.csvs
                    if (csvs != null) {
                        // The position in csvs selects the series. Positions other than 0, 1, 2,
                        // 3, 28 and 29 are ignored, as are null or empty arrays.
                        for (i in 0 until csvs.size) {
                            val valuesArr = csvs[i]
                            if (valuesArr != null && valuesArr.isNotEmpty()) {
                                when (i) {
                                    0 -> {
                                        // Even positions hold timestamps and odd positions hold
                                        // values, and zero or negative entries leave the pending
                                        // slot unchanged. Example, with all timestamps inside the
                                        // window: [100, 250, 200, -1, 300, 199] stores 100→2.50,
                                        // ignores the -1, then pairs 300 with 199 to store
                                        // 300→1.99, because the pending key 200 is replaced by 300
                                        // before any value arrives.
                                        for (j in valuesArr.indices) {
                                            val value = valuesArr[j]
                                            if (value > 0) {
                                                if (j % 2 == 0) {
                                                    lastKey = value.toLong()
                                                } else {
                                                    lastValue = value
                                                }
                                            }
                                            // A point is emitted as soon as both slots are
                                            // positive, and both are then reset to -1 so the next
                                            // pair starts empty. The pair is consumed even when
                                            // its date is too old to keep.
                                            if (lastKey > 0 && lastValue > 0) {
                                                val date = generateDateFromKeepaDate(lastKey)
                                                // Date.after is strict, so a point exactly at the
                                                // cutoff is dropped.
                                                if (date.after(threeMonthsBackReferenceDate)) {
                                                    // Dividing by 100 treats the stored integer as
                                                    // hundredths, so 1999 becomes 19.99.
                                                    productData.addToAmazonPriceHistoryMap(lastKey, (lastValue.toFloat() / 100))
                                                }
                                                lastKey = -1L
                                                lastValue = -1
                                            }
                                        }
                                    }
                                    // This uses the same pairing, cutoff and divide-by-100 steps
                                    // as series 0; only the target map differs.
                                    1 -> {
                                        for (j in valuesArr.indices) {
                                            val value = valuesArr[j]
                                            if (value > 0) {
                                                if (j % 2 == 0) {
                                                    lastKey = value.toLong()
                                                } else {
                                                    lastValue = value
                                                }
                                            }
                                            if (lastKey > 0 && lastValue > 0) {
                                                val date = generateDateFromKeepaDate(lastKey)
                                                if (date.after(threeMonthsBackReferenceDate)) {
                                                    productData.addToNewPriceHistoryMap(lastKey, (lastValue.toFloat() / 100))
                                                }
                                                lastKey = -1L
                                                lastValue = -1
                                            }
                                        }
                                    }
                                    // Series 2 goes through the same steps and is stored in the
                                    // used price map.
                                    2 -> {
                                        for (j in valuesArr.indices) {
                                            val value = valuesArr[j]
                                            if (value > 0) {
                                                if (j % 2 == 0) {
                                                    lastKey = value.toLong()
                                                } else {
                                                    lastValue = value
                                                }
                                            }
                                            if (lastKey > 0 && lastValue > 0) {
                                                val date = generateDateFromKeepaDate(lastKey)
                                                if (date.after(threeMonthsBackReferenceDate)) {
                                                    productData.addToUsedPriceHistoryMap(lastKey, (lastValue.toFloat() / 100))
                                                }
                                                lastKey = -1L
                                                lastValue = -1
                                            }
                                        }
                                    }
                                    // Series 28 and 29 repeat the same pairing and scaling for the
                                    // two eBay maps.
                                    28 -> {
                                        for (j in valuesArr.indices) {
                                            val value = valuesArr[j]
                                            if (value > 0) {
                                                if (j % 2 == 0) {
                                                    lastKey = value.toLong()
                                                } else {
                                                    lastValue = value
                                                }
                                            }
                                            if (lastKey > 0 && lastValue > 0) {
                                                val date = generateDateFromKeepaDate(lastKey)
                                                if (date.after(threeMonthsBackReferenceDate)) {
                                                    productData.addToEbayNewPriceHistoryMap(lastKey, (lastValue.toFloat() / 100))
                                                }
                                                lastKey = -1L
                                                lastValue = -1
                                            }
                                        }
                                    }
                                    29 -> {
                                        for (j in valuesArr.indices) {
                                            val value = valuesArr[j]
                                            if (value > 0) {
                                                if (j % 2 == 0) {
                                                    lastKey = value.toLong()
                                                } else {
                                                    lastValue = value
                                                }
                                            }
                                            if (lastKey > 0 && lastValue > 0) {
                                                val date = generateDateFromKeepaDate(lastKey)
                                                if (date.after(threeMonthsBackReferenceDate)) {
                                                    productData.addToEbayUsedPriceHistoryMap(lastKey, (lastValue.toFloat() / 100))
                                                }
                                                lastKey = -1L
                                                lastValue = -1
                                            }
                                        }
                                    }
                                    // The sales rank keeps the raw integer, with no division by
                                    // 100.
                                    3 -> {
                                        for (j in valuesArr.indices) {
                                            val value = valuesArr[j]
                                            if (value > 0) {
                                                if (j % 2 == 0) {
                                                    lastKey = value.toLong()
                                                } else {
                                                    lastValue = value
                                                }
                                            }
                                            if (lastKey > 0 && lastValue > 0) {
                                                val date = generateDateFromKeepaDate(lastKey)
                                                if (date.after(threeMonthsBackReferenceDate)) {
                                                    // The key is the raw timestamp; conversion to a
                                                    // calendar date happens only for the cutoff check.
                                                    productData.addToSalesRankHistoryMap(lastKey, lastValue)
                                                }
                                                lastKey = -1L
                                                lastValue = -1
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // These fields are set only inside the non-null csvs branch, so a product
                        // without csvs keeps all GsProductData defaults. Null fields in the
                        // response also leave the existing default in place.
                        val asin = productResponse.asin
                        if (asin != null) {
                            productData.asin = asin
                        }
                        val title = productResponse.title
                        if (title != null) {
                            productData.title = title
                        }
                        val productGroup = productResponse.productGroup
                        if (productGroup != null) {
                            productData.productGroup = productGroup
                        }
                        val type = productResponse.type
                        if (type != null) {
                            productData.type = type
                        }
                        val rootCat = productResponse.rootCategory
                        // Unlike the fields above, rootCategory is assigned even when it is null.
                        productData.rootCategory = rootCat
                        val imagesCsv = productResponse.imageCsv
                        if (imagesCsv != null) {
                            // TextUtils.isEmpty also treats null as empty, but null is already
                            // excluded, so this check only skips an empty string.
                            if (!TextUtils.isEmpty(imagesCsv)) {
                                // A LinkedHashSet keeps first-seen order while collapsing repeated
                                // names into one entry.
                                val imageSet = LinkedHashSet<String>()
                                val parsedImageList = imagesCsv.split(",")
                                // Kotlin split keeps empty pieces, so only trailing empties are
                                // cut here. Example: "a,,b,," splits to [a, "", b, "", ""], the
                                // last non-empty index is 2, and [a, "", b] is kept. Input of only
                                // commas gives index -1, so take(0) yields an empty set.
                                val trimmedCsvStringList = parsedImageList.take(parsedImageList.indexOfLast { it.isNotEmpty() } + 1)
                                for (imageUrlPart in trimmedCsvStringList) {
                                    imageSet.add(imageUrlPart)
                                }
                                productData.setImageListList(imageSet)
                            }
                        }
                        // The package dimensions are copied without any check.
                        productData.packageHeight = productResponse.packageHeight
                        productData.packageLength = productResponse.packageLength
                        productData.packageWeight = productResponse.packageWeight
                        productData.packageWidth = productResponse.packageWidth
                    }
                    // Every product is appended, even one without csvs, so the output list matches
                    // the input list index for index.
                    productDataList.add(productData)
                }
                gsDataObject.productDataList = productDataList
                return gsDataObject
            }
            return null
        }
    }
}
