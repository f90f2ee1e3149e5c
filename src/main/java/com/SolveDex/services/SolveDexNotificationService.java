/*
 * Polls for new seller orders on a repeating Timer as a started background service, and posts one
 * summary notification for orders not yet announced. onStartCommand reads the notify flag, seller
 * id and a named interval from the intent and schedules the timer. Each enabled, connected tick
 * fetches the order list, then walks it one order at a time to fetch items, with each callback
 * starting the next position. After the last order, showOrderNotifications counts ids missing from
 * the stored notified-ids string, and displayNotification records them, packs their details into
 * launch-intent extras, notifies and stops the service. The shared OrdersInstance holds the list
 * across these steps.
 */
package com.SolveDex.services;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.SolveDex.R;
import com.SolveDex.api.instances.ListOrderItemsServiceInstance;
import com.SolveDex.api.instances.ListOrdersServiceInstance;
import com.SolveDex.listeners.ListOrderItemsServiceCallback;
import com.SolveDex.listeners.ListOrdersServiceCallback;
import com.SolveDex.main.App;
import com.SolveDex.main.SolveDex;
import com.SolveDex.models.amazonBase.ItemPrice;
import com.SolveDex.models.amazonBase.ShippingPrice;
import com.SolveDex.models.listOrderItems.OrderItem;
import com.SolveDex.models.listOrders.Order;
import com.SolveDex.models.listOrders.OrderTotal;
import com.SolveDex.sharedPreferences.api.IntPreference;
import com.SolveDex.sharedPreferences.api.StringPreference;
import com.SolveDex.sharedPreferences.data.LocalePrefs;
import com.SolveDex.sharedPreferences.data.NotifiedOrdersPrefs;
import com.SolveDex.sharedPreferences.data.OrdersLastCheckedPrefs;
import com.SolveDex.util.Util;
import com.SolveDex.util.instances.ConnectivityInstance;
import com.SolveDex.util.instances.OrdersInstance;

import dagger.ObjectGraph;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import retrofit.RetrofitError;

public class SolveDexNotificationService extends Service {

    @Inject
    ListOrdersServiceInstance listOrdersServiceInstance;
    @Inject
    ListOrderItemsServiceInstance listOrderItemsServiceInstance;
    @Inject
    OrdersInstance ordersInstance;
    @Inject
    ConnectivityInstance connectivityInstance;

    /**
     * These preferences persist across runs: the pipe-separated ids already announced, the locale
     * value passed to each request, and the timestamp of the last successful order listing.
     */
    @Inject
    @NotifiedOrdersPrefs StringPreference notifiedOrdersPrefs;
    @Inject
    @LocalePrefs IntPreference localePrefs;
    @Inject
    @OrdersLastCheckedPrefs StringPreference ordersLastCheckedPrefs;
    /**
     * The seller id, notify flag and period come from the latest start intent; the timer task
     * reads the first two on every tick from the Timer's own thread.
     */
    private String userSellerId;
    private Timer timer;
    private NotificationManager mNotificationManager;
    private Context context;
    private boolean isNotifyOrders;
    private int intervalNum;

    /**
     * Called by the system when the service is first created.  Do not call this method directly.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        App application = (App) getApplication();
        // Extends the application's graph with its modules and injects this service's @Inject
        // fields; every injected field stays null until this line runs.
        ObjectGraph activityGraph = application.getObjectGraph().plus(application.getModules().toArray());
        activityGraph.inject(this);

        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        context = this;

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if (intent != null) {
            // When the extra is absent, isNotifyOrders defaults to false, so the timer still runs
            // but each tick does nothing.
            isNotifyOrders = intent.getBooleanExtra("extra_is_notify", false);
            userSellerId = intent.getStringExtra("extra_seller_id");
            String interval = intent.getStringExtra("extra_interval");
            int intervalValue = -1;

            // If the interval extra is missing, both switches are skipped and intervalNum keeps
            // the value it held from an earlier start.
            if (interval != null) {
                // Labels must match exactly, including case; any other text leaves intervalValue
                // at -1, which the next switch's default turns into one hour.
                switch (interval) {
                    case "Once a day":
                        intervalValue = 0;
                        break;
                    case "Twice a day":
                        intervalValue = 1;
                        break;
                    case "Five times a day":
                        intervalValue = 2;
                        break;
                    case "Ten times a day":
                        intervalValue = 3;
                        break;
                    case "Every hour":
                        intervalValue = 4;
                        break;
                    case "Every 15 minutes":
                        intervalValue = 5;
                        break;
                    case "Every 5 minutes":
                        intervalValue = 6;
                        break;
                    case "Every minute":
                        intervalValue = 7;
                        break;
                    case "Every 10 seconds":
                        intervalValue = 8;
                        break;
                }

                // intervals in milliseconds
                switch (intervalValue) {
                    case 0:
                        intervalNum = 86400000;
                        break;
                    case 1:
                        intervalNum = 43200000;
                        break;
                    case 2:
                        // Five checks a day gives 86400000 / 5 = 17280000, i.e. every 4.8 hours;
                        // ten a day gives 8640000, every 2.4 hours.
                        intervalNum = 17280000;
                        break;
                    case 3:
                        intervalNum = 8640000;
                        break;
                    case 4:
                        intervalNum = 3600000;
                        break;
                    case 5:
                        intervalNum = 900000;
                        break;
                    case 6:
                        intervalNum = 300000;
                        break;
                    case 7:
                        intervalNum = 60000;
                        break;
                    case 8:
                        intervalNum = 10000;
                        break;
                    default:
                        intervalNum = 3600000;
                }
            }

            // Every start with an intent cancels the previous Timer and schedules a new one, kept
            // in the field that onDestroy cancels.
            if (timer != null) {
                timer.cancel();
                timer.purge();
            }
            timer = new Timer();
            // A delay of 0 runs the first check right away, then every intervalNum milliseconds,
            // measured from scheduled start times rather than finish times.
            timer.scheduleAtFixedRate(new TimerTask() {

                @Override
                public void run() {
                    // Runs on the Timer thread; a tick only starts a request chain when notifying
                    // is on, the device is connected and a non-empty seller id was given.
                    if (isNotifyOrders && connectivityInstance.isConnected(getApplicationContext())) {
                        if (userSellerId != null && userSellerId.length() > 0)
                            launchListOrdersService();
                    }

                }

            }, 0, intervalNum);
        }

        // START_STICKY asks the system to recreate the service after it is killed; the restart may
        // deliver a null intent, and in that case the block above is skipped and no timer is
        // scheduled.
        return Service.START_STICKY;
    }

    /**
     * Launches ListOrders Service
     */
    private void launchListOrdersService() {
        // Passes the last-checked timestamp and the locale; the shared ordersInstance is handed to
        // the call, and its order list is what the item walk reads next.
        listOrdersServiceInstance.launchListOrdersService(ordersInstance, ordersLastCheckedPrefs.get(),
                localePrefs.get(), new ListOrdersServiceCallback() {
                    @Override
                    public void onListOrdersServiceDone() {
                        // Starts the per-order item walk at position 0 and then stores a fresh
                        // timestamp; the error path stores nothing, so the next tick uses the old
                        // timestamp again.
                        launchListOrderItemsServiceBase(0, false);
                        ordersLastCheckedPrefs.set(Util.timestamp());
                    }

                    @Override
                    public void onListOrdersServiceError(RetrofitError retrofitError) {

                    }
                });
    }

    /**
     * Core function to Launch ListOrderItems Service
     * @param pos current iteration
     * @param isIncrementPos if the position should be incremented
     */
    private void launchListOrderItemsServiceBase(int pos, boolean isIncrementPos) {
        // Callbacks pass the position just finished with isIncrementPos true, so the walk moves
        // forward one order per completed request; with three orders, positions 0, 1 and 2 are
        // fetched and the call with pos 3 falls through to showOrderNotifications.
        if (isIncrementPos)
            pos++;

        // The list is read again on each step, so a null list, or one no longer than pos, ends the
        // walk and goes straight to the notification step.
        final List<Order> orderList = ordersInstance.getOrderList();
        if (orderList != null && pos < orderList.size()) {
            Order order = orderList.get(pos);
            launchListOrderItemsService(order.getAmazonOrderId(), pos);
        } else
            showOrderNotifications();
    }

    /**
     * Launches ListOrderItems Service
     * @param amazonOrderId Amazon's order id
     * @param pos current iteration
     */
    private void launchListOrderItemsService(String amazonOrderId, final int pos) {
        listOrderItemsServiceInstance.launchListOrderItemsService(ordersInstance, amazonOrderId, localePrefs.get(),
                new ListOrderItemsServiceCallback() {
                    @Override
                    public void onListOrderItemsServiceDone() {
                        // Success and failure both advance, so one failed item request does not
                        // stall the walk over the remaining orders.
                        launchListOrderItemsServiceBase(pos, true);
                    }

                    @Override
                    public void onListOrderItemsServiceError(RetrofitError retrofitError) {
                        launchListOrderItemsServiceBase(pos, true);
                    }
                });
    }

    /**
     * Counts, without changing anything, the orders whose id does not appear in the stored
     * notified-ids string; a null string means every order is new. Only a positive count leads to
     * displayNotification.
     */
    public void showOrderNotifications() {
        int numOfNewOrders = 0;

        boolean showOrderNotifications = false;
        boolean isNewOrder = false;

        final List<Order> orderList = ordersInstance.getOrderList();
        if (orderList == null || orderList.equals(Collections.emptyList())) {

        } else {
            String notifiedOrdersString = notifiedOrdersPrefs.get();
            for (Order order : orderList) {
                String orderId = order.getAmazonOrderId();

                // Reset for each order so that one new order does not mark the orders after it as
                // new.
                isNewOrder = false;
                if (notifiedOrdersString == null)
                    isNewOrder = true;
                else if (!notifiedOrdersString.contains(orderId))
                    isNewOrder = true;

                if (isNewOrder) {
                    showOrderNotifications = true;
                    numOfNewOrders++;
                }
            }
        }

        if (showOrderNotifications) {
            displayNotification(numOfNewOrders);
        }

    }

    private void displayNotification(int numOfNewOrders) {
        // The singular or plural text is picked by the count, and the plural string takes the
        // count as a format argument.
        String contentTitle = getString(R.string.new_amazon) + " " +
                (numOfNewOrders == 1 ? getString(R.string.order) : getString(R.string.orders));
        String contentText = getString(R.string.there) + " " +
                (numOfNewOrders == 1 ? getString(R.string.is_a_new_order) : getString(R.string.are_new_orders, numOfNewOrders)) + " " +
                getString(R.string.in_your_seller_account);
        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(this)
                        .setSmallIcon(R.drawable.icon)
                        .setContentTitle(contentTitle)
                        .setContentText(contentText);

        // These extras tell the SolveDex activity how many new orders there are; per-order details
        // are added below, keyed by each order's index in the full list.
        Intent resultIntent = new Intent(this, SolveDex.class);
        resultIntent.putExtra("newOrders", true);
        resultIntent.putExtra("orderCount", numOfNewOrders);

        // Building the back stack from SolveDex's declared parents makes Back from the opened
        // activity go to its parent rather than out of the app.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        stackBuilder.addParentStack(SolveDex.class);
        stackBuilder.addNextIntent(resultIntent);
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        //adding orders to resultIntent
        final List<Order> orderList = ordersInstance.getOrderList();
        if (orderList == null || orderList.equals(Collections.emptyList())) {

        } else {
            float ordersTotal = 0;
            int arrayNum = 0;
            String notifiedOrdersString = notifiedOrdersPrefs.get();

            List<Order> orderAlteredList = new ArrayList<>();
            for (Order order : orderList) {
                String orderId = order.getAmazonOrderId();
                // Skips orders already flagged or already in the stored string, so each id is
                // added to the preference and flagged only once.
                if (!order.isNotified()) {
                    if (notifiedOrdersString == null || !notifiedOrdersString.contains(orderId)) {
                        order.setIsNotified(true);
                        // The id is appended with a pipe separator and saved at once, so the
                        // stored string grows by one entry per newly announced order.
                        notifiedOrdersString = Util.constructSymbolSeparatedString(notifiedOrdersString, orderId, "|");
                        notifiedOrdersPrefs.set(notifiedOrdersString);

                        //getting value of order
                        float orderTotal = 0;
                        OrderTotal orderTotalItem = order.getOrderTotal();
                        if (orderTotalItem != null) {
                            orderTotal = orderTotalItem.getAmount();
                        }

                        //getting order items
                        List<OrderItem> orderItemList = order.getOrderItemList();

                        // ordersTotal sums only newly announced orders; an order with no total
                        // adds 0.
                        ordersTotal += orderTotal;
                        // Keys use arrayNum, the index in the full list, which also grows for
                        // skipped orders; if order 0 was announced earlier and order 1 is new, the
                        // extras are orderId1, orderTotal1 and so on, and index 0 has none.
                        resultIntent.putExtra("orderId" + arrayNum, orderId);
                        resultIntent.putExtra("orderTotal" + arrayNum, orderTotal);
                        resultIntent.putExtra("orderItemsCount" + arrayNum,
                                orderItemList == null ? 0 : orderItemList.size());
                        // A channel of AFN is sent as FBA, and every other value as MFN.
                        resultIntent.putExtra("orderFulfillmentChannel" + arrayNum,
                                order.getFulfillmentChannel().equals("AFN") ? "FBA" : "MFN");

                        //adding order items to resultIntent
                        if (orderItemList == null || orderItemList.equals(Collections.emptyList())) {

                        } else {
                            int orderItemsArrayNum = 0;
                            for (OrderItem orderItem : orderItemList) {

                                ItemPrice orderItemPriceItem = orderItem.getItemPrice();
                                ShippingPrice shippingPriceItem = orderItem.getShippingPrice();

                                if (orderItemPriceItem != null && shippingPriceItem != null) {
                                    // Item keys put the order index before the name and the item
                                    // index after it, e.g. 1orderItemTotal0 for the first item of
                                    // order 1; the total is item price plus shipping and is
                                    // omitted when either is missing.
                                    resultIntent.putExtra(arrayNum + "orderItemTotal" +
                                            orderItemsArrayNum, orderItemPriceItem.getAmount() + shippingPriceItem.getAmount());
                                }
                                resultIntent.putExtra(arrayNum +
                                        "orderItemQuantity" +
                                        orderItemsArrayNum, orderItem.getQuantityOrdered());
                                resultIntent.putExtra(arrayNum +
                                        "orderItemName" +
                                        orderItemsArrayNum, orderItem.getTitle());

                                orderItemsArrayNum++;
                            }
                        }
                    }
                }
                // Every order, announced or not, is copied in its original order, so the list put
                // back keeps the positions that the extras refer to.
                orderAlteredList.add(order);
                arrayNum++;
            }

            // Stores the list back, with the notified flag now set on the orders announced here.
            ordersInstance.setOrderList(orderAlteredList);

            resultIntent.putExtra("ordersTotal", ordersTotal);

            // the pending intent copies resultIntent, so it is built once all extras are set
            PendingIntent resultPendingIntent =
                    stackBuilder.getPendingIntent(
                            0,
                            PendingIntent.FLAG_UPDATE_CURRENT
                    );
            builder.setContentIntent(resultPendingIntent);

            // A fixed notification id makes each new summary replace the previous one instead of
            // stacking.
            notificationManager.notify(
                    7,
                    builder.build()
            );
        }

        // Stopping the service leads to onDestroy, which cancels the timer, so polling ends once a
        // notification is posted, until the service is started again.
        this.stopSelf();
    }

    @Override
    public void onDestroy() {
        // The timer's thread is not a daemon and would keep running tasks after the service is
        // gone, so it is cancelled here; purge drops the cancelled tasks from its queue.
        if (timer != null) {
            timer.cancel();
            timer.purge();
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients can only start this service, not bind to it.
        return null;
    }
}
