/*
 * Looks up a Keepa product for a scanned or typed identifier and reports the outcome through a
 * callback. keepaRequest classifies the input, derives the marketplace id from the current user's
 * country, starts the matching asynchronous call on the IO dispatcher, and then awaits it on the
 * main dispatcher, so the callback runs on the main thread.
 */
package com.SolveDex.api.instances

import com.SolveDex.api.base.KeepaApiRetrofitFactory
import com.SolveDex.models.greatScout.GsKeepaResponse
import com.SolveDex.util.Constants
import com.SolveDex.util.UserUtil
import com.SolveDex.util.Util
import com.SolveDex.util.Utilities
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import retrofit2.Response

class KeepaRequestInstance {


    companion object {
        fun keepaRequest(asinOrCode: String, callback: (result: GsKeepaResponse?, error: Exception?) -> Unit) {
            val type = Util.getScanOrSearchType(asinOrCode)
            // ASIN input selects the ASIN request, EAN and UPC both select the code request, and
            // anything else is treated as a manual search.
            val productType = if (type == Constants.AmazonIdType.ASIN) {
                Constants.ProductCodeType.PRODUCT_CODE_TYPE_ASIN.toString()
            } else if (type == Constants.AmazonIdType.EAN || type == Constants.AmazonIdType.UPC) {
                Constants.ProductCodeType.PRODUCT_CODE_TYPE_CODE.toString()
            } else {
                Constants.ProductCodeType.PRODUCT_CODE_TYPE_MANUAL_SEARCH.toString()
            }

            // Manual searches are not sent to Keepa
            if (productType == Constants.ProductCodeType.PRODUCT_CODE_TYPE_MANUAL_SEARCH.toString()) {
                // Returns without invoking the callback, so callers get no result at all for
                // manual-search input.
                return
            }


            // The country id is turned into a locale string and then into the id that is sent as
            // keepaCountryId.
            val countryId = UserUtil.getCurrentUserCountryId()
            val locale = Utilities.getLocaleStringFromCountryId(countryId)
            val localeId = Utilities.getCountryIdForLocaleStringForGs(locale)

            val keepaRequest = KeepaApiRetrofitFactory.makeRetrofitService()
            CoroutineScope(Dispatchers.IO).launch {

                val responseCall: Deferred<Response<GsKeepaResponse>>? = when (productType) {
                    // Only the ASIN and code types reach this point, so the else branch always
                    // means an EAN or UPC code.
                    Constants.ProductCodeType.PRODUCT_CODE_TYPE_ASIN.toString() -> {
                        keepaRequest.getProductsBasedOnAsinAsync(
                            xApiKey = "YOUR_KEEPA_API_KEY",
                            keepaCountryId = localeId.toString(),
                            asin = asinOrCode
                        )
                    }
                    else -> {
                        keepaRequest.getProductsBasedOnCodeAsync(
                            xApiKey = "YOUR_KEEPA_API_KEY",
                            keepaCountryId = localeId.toString(),
                            code = asinOrCode
                        )
                    }
                }

                // await suspends rather than blocks inside the Main context, so every callback
                // invocation below happens on the main thread.
                withContext(Dispatchers.Main) {
                    try {
                        val greatScoutProductDataResponse = responseCall?.await()
                        greatScoutProductDataResponse?.let {
                            when {
                                it.isSuccessful -> {
                                    callback.invoke(greatScoutProductDataResponse.body(), null)
                                    return@withContext
                                }
                                else -> {
                                    // A non-successful response yields (null, null), which looks
                                    // the same to the caller as a non-HTTP failure.
                                    callback.invoke(null, null)
                                    return@withContext
                                }
                            }
                        }
                    } catch (e: HttpException) {
                        callback.invoke(null, e)
                        return@withContext
                    } catch (e: Throwable) {
                        callback.invoke(null, null)
                        return@withContext
                    }
                }
            }
        }
    }
}
