/*
 * Provides a shared activity base that logs analytics, decides when to ask a subscribed user for a
 * star rating, and turns Keepa sales-rank history into a line chart. The rating path starts in
 * displayAppReviewDialogIfApplicable, which checks the stored first-open time and the user's
 * customer record, then after a delay calls displayAppReviewDialog, whose buttons write back to
 * the two injected preference helpers. The static isScannerActive flag is read when that delay
 * ends. Keepa work runs either in a main-thread coroutine scope owned by each instance or in an
 * Anko background task that hands finished chart data to the UI thread.
 */
package com.SolveDex.main

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.SolveDex.R
import com.SolveDex.charts.CustomValueFormatter
import com.SolveDex.listeners.CustomerInfoCallback
import com.SolveDex.models.greatScout.GsDataObject
import com.SolveDex.models.greatScout.GsKeepaResponse
import com.SolveDex.models.greatScout.GsProductData
import com.SolveDex.models.parse.PBUser
import com.SolveDex.models.stripe.Customer
import com.SolveDex.sharedPreferences.oldSchool.FirstAppOpenPrefsUtil
import com.SolveDex.sharedPreferences.oldSchool.UserReviewedTheAppPrefsUtil
import com.SolveDex.util.KeepaUtils
import com.SolveDex.util.Util
import com.SolveDex.util.instances.ProductsInstance
import com.SolveDex.views.AppReviewDialog
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.parse.ParseException
import java.util.Calendar
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.email
import org.jetbrains.anko.uiThread

open class BaseKtActivity : BaseInjectorActivity() {

    /**
     * Assigned in onCreate; being lateinit, reading it earlier (including through
     * firebaseAnalytics()) throws.
     */
    protected lateinit var firebaseAnalytics: FirebaseAnalytics
    /**
     * A SupervisorJob lets one failing coroutine end without cancelling the other coroutines
     * launched in uiScope.
     */
    private val job = SupervisorJob()
    private val uiScope = CoroutineScope(Dispatchers.Main + job)


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
    }

    /**
     * Holds a millisecond timestamp; values of zero or below are treated as unset by
     * displayAppReviewDialogIfApplicable, and the cancel button overwrites it with the current
     * time.
     */
    @Inject lateinit var firstAppOpenPrefsUtil: FirstAppOpenPrefsUtil
    @Inject lateinit var userReviewedTheAppPrefsUtil: UserReviewedTheAppPrefsUtil
    @Inject lateinit var productsInstance: ProductsInstance



    /**
     * Wires five star images and two buttons on a new AppReviewDialog; nothing is shown or wired
     * once the activity is finishing or destroyed.
     */
    protected fun displayAppReviewDialog() {

        if (!this@BaseKtActivity.isFinishing && !this@BaseKtActivity.isDestroyed) {

            // Built on first use, attached to the first child of the content view
            val appReviewDialog: AppReviewDialog? by lazy {
                with(this@BaseKtActivity) {

                    (findViewById<View>(android.R.id.content) as? ViewGroup)?.getChildAt(0)?.let {
                        AppReviewDialog(AnkoContext.create(this, it))
                    }
                }
            }

            // If the content view has no first child, the lazy value is null and no listeners are
            // attached.
            appReviewDialog?.run {

                // Tapping star N toggles its own flag, clears the flags and images of every higher
                // star, and when on lights all lower images without touching their flags; e.g.
                // tapping star 5 then star 4 leaves star4On true and star5On false.
                this.image1?.setOnClickListener { v ->
                    star1On = !star1On
                    star2On = false; star3On = false; star4On = false; star5On = false
                    if (star1On) (v as ImageView).setImageResource(R.drawable.star_on) else (v as ImageView).setImageResource(R.drawable.star_off)
                    this.image2.setImageResource(R.drawable.star_off)
                    image3.setImageResource(R.drawable.star_off)
                    image4.setImageResource(R.drawable.star_off)
                    image5.setImageResource(R.drawable.star_off)
                }
                this.image2?.setOnClickListener { v ->
                    star2On = !star2On
                    star3On = false; star4On = false; star5On = false
                    if (star2On) {
                        (v as ImageView).setImageResource(R.drawable.star_on)
                        image1.setImageResource(R.drawable.star_on)
                    } else {
                        (v as ImageView).setImageResource(R.drawable.star_off)
                    }
                    image3.setImageResource(R.drawable.star_off)
                    image4.setImageResource(R.drawable.star_off)
                    image5.setImageResource(R.drawable.star_off)
                }
                this.image3?.setOnClickListener { v ->
                    star3On = !star3On
                    star4On = false; star5On = false
                    if (star3On) {
                        (v as ImageView).setImageResource(R.drawable.star_on)
                        image1.setImageResource(R.drawable.star_on)
                        image2.setImageResource(R.drawable.star_on)
                    } else {
                        (v as ImageView).setImageResource(R.drawable.star_off)
                    }
                    image4.setImageResource(R.drawable.star_off)
                    image5.setImageResource(R.drawable.star_off)
                }
                this.image4?.setOnClickListener { v ->
                    star4On = !star4On
                    star5On = false
                    if (star4On) {
                        (v as ImageView).setImageResource(R.drawable.star_on)
                        image1.setImageResource(R.drawable.star_on)
                        image2.setImageResource(R.drawable.star_on)
                        image3.setImageResource(R.drawable.star_on)
                    } else {
                        (v as ImageView).setImageResource(R.drawable.star_off)
                    }
                    image5.setImageResource(R.drawable.star_off)
                }
                this.image5?.setOnClickListener { v ->
                    star5On = !star5On
                    if (star5On) {
                        (v as ImageView).setImageResource(R.drawable.star_on)
                        image1.setImageResource(R.drawable.star_on)
                        image2.setImageResource(R.drawable.star_on)
                        image3.setImageResource(R.drawable.star_on)
                        image4.setImageResource(R.drawable.star_on)
                    } else {
                        (v as ImageView).setImageResource(R.drawable.star_off)
                    }
                }
                // Writing now into the first-open time restarts the day count, so the prompt
                // cannot pass the check again for more than five days.
                this.cancelButton?.setOnClickListener {
                    this.dialog.dismiss()
                    firstAppOpenPrefsUtil.firstAppOpenPrefs = System.currentTimeMillis()
                    Util.hideKeyboard(this@BaseKtActivity)
                }
                // Four or five stars lead to the store listing; any other choice, including none,
                // opens an email draft instead.
                this.okButton?.setOnClickListener {
                    this.dialog.dismiss()
                    userReviewedTheAppPrefsUtil.userReviewedTheAppPrefs = true
                    if (star4On || star5On) {
                        launchMarket()
                    } else {
                        email(
                            "feedback@mail.example",
                            "Profit Bandit Review"
                        )
                    }
                }
            }
        }
    }

    /**
     * Uses the market scheme with this app's package name; when no installed app can handle it, a
     * toast is shown instead of letting the exception escape.
     */
    private fun launchMarket() {
        val uri = Uri.parse("market://details?id=$packageName")
        val goToMarket = Intent(Intent.ACTION_VIEW, uri)
        try {
            startActivity(goToMarket)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(this, " unable to find market app", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Runs the day check locally, then asks for customer info asynchronously; the dialog only
     * appears after a further delay and only for a subscribed customer.
     */
    open fun displayAppReviewDialogIfApplicable(){
        val today = Calendar.getInstance()
        val firstOpenCal = Calendar.getInstance()
        // Without a stored time the calendar keeps the current moment, so the difference is zero
        // days and the prompt is skipped.
        if (firstAppOpenPrefsUtil.firstAppOpenPrefs > 0) firstOpenCal.timeInMillis =
            firstAppOpenPrefsUtil.firstAppOpenPrefs
        //Display app review prompt if user has used the app for more than 5 days
        if (TimeUnit.MILLISECONDS.toDays(today.timeInMillis - firstOpenCal.timeInMillis) > 5
            && !this@BaseKtActivity.isFinishing
        ) {
            //If the user is a paying user, and they meet the criteria we actually display
            val user = PBUser.getCurrentUser()
            if (user != null) {
                // Null or error results, and customers who are not subscribed, fall through with
                // no dialog.
                user.retrieveCustomerInfo(Gson(), false, object :
                    CustomerInfoCallback {
                    override fun onCustomerInfoDone(customer: Customer?, userSwitchedPlan: Boolean) {
                        if (customer != null) {
                            if (customer.isCustomer) {
                                if (customer.isSubscribed) {
                                    // Waits 180000 ms, three minutes; the scanner flag is read
                                    // when the delay ends, not when it is posted.
                                    Handler().postDelayed({
                                        if (!isScannerActive) {
                                            displayAppReviewDialog()
                                        }
                                    }, 180000)
                                }
                            }
                        }
                    }

                    override fun onCustomerInfoError(parseException: ParseException?) {}
                })
            }
        }
    }

    companion object {
        /**
         * Exposed as a plain static field so Java code can read and set it directly; it is shared
         * by every instance.
         */
        @JvmField
        var isScannerActive = false
    }

    /**
     * Parses the response inside a main-dispatcher coroutine and passes the result, which may be
     * null, to block; the returned Job lets callers cancel or wait for it.
     */
    fun handleKeepaResponse(keepaResponse: GsKeepaResponse, block: suspend (gsDataObject: GsDataObject?) -> Unit): Job {

        return uiScope.launch {
            val dataObject = KeepaUtils.parseKeepaResponse(keepaResponse)
            block(dataObject)
        }
    }

    fun plotKeepaDataOnChart(keepaProduct: GsProductData?, lineChart: LineChart, isProMode: Boolean){

        // Data is built off the main thread, and only the finished data set is handed to the chart
        // inside uiThread.
        doAsync {

            val keepaDataObject = productsInstance.getKeepaDataObject()
            var keepaProduct1 = keepaProduct

            // With no product given, falls back to the first product held in the shared products
            // instance.
            if (keepaProduct1 == null && keepaDataObject != null) {

                keepaProduct1 = keepaDataObject.productDataList[0]

            }

            if (keepaProduct1 != null) {

                // Pro mode plots the full sales-rank history, other modes only the three-month
                // map.
                val salesRankHistoryMapToReference = if (isProMode) {
                    keepaProduct1.salesRankHistoryMap
                } else {
                    keepaProduct1.salesRankThreeMonthsHistoryMap
                }

                // Each map entry becomes one chart point, with the key as x and the rank as y,
                // both converted to Float.
                val values = ArrayList<Entry>()
                val iterator: Iterator<Map.Entry<Long, Int>> =
                    salesRankHistoryMapToReference.entries.iterator()
                while (iterator.hasNext()) {
                    val (key, value) = iterator.next()
                    values.add(Entry(key.toFloat(), value.toFloat()))
                }

                var set1: LineDataSet? = null

                // An empty history leaves set1 null, so none of the styling calls run and the
                // chart is left unchanged.
                if (values.isNotEmpty()) {
                    set1 = LineDataSet(values, "Sales rank history")
                }

                set1?.setValueTextColors(mutableListOf(0xFFFFFF))
                set1?.enableDashedLine(10f, 5f, 0f)
                set1?.color = ContextCompat.getColor(this@BaseKtActivity, R.color.colorAccent)
                set1?.setCircleColor(
                    ContextCompat.getColor(this@BaseKtActivity, R.color.colorAccent)
                )
                set1?.lineWidth = 1f
                set1?.circleRadius = 1f
                set1?.setDrawCircleHole(false)
                set1?.formLineWidth = 1f
                set1?.formSize = 15f
                set1?.valueTextSize = 9f
                set1?.enableDashedHighlightLine(10f, 5f, 0f)
                set1?.setDrawFilled(true)

                val dataSets1 = ArrayList<LineDataSet>()
                set1?.let {
                    dataSets1.add(it)
                }

                // Chart properties are set here because views may only be changed on the main
                // thread.
                uiThread {

                    if (dataSets1.isNotEmpty()) {

                        lineChart.data = LineData(dataSets1)
                        val l = lineChart.legend
                        l.isEnabled = false
                        val leftAxis = lineChart.axisLeft
                        leftAxis.isEnabled = false

                        val xAxis: XAxis = lineChart.xAxis
                        // Labels on the x axis are formatted by CustomValueFormatter.
                        xAxis.valueFormatter = CustomValueFormatter()
                    }
                }
            }
        }
    }
    /**
     * Returns the instance created in onCreate.
     */
    fun firebaseAnalytics() = firebaseAnalytics

}
