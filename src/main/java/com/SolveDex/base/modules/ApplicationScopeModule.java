/*
 * Builds the app-wide Dagger 1 bindings. The App itself is bound as the qualified application
 * Context, and one Gson and one SharedPreferences file are created. From that file come dozens of
 * typed preference wrappers, each tied to its own key string and told apart by a qualifier
 * annotation. The history and buy-list string preferences then pass, with the shared Gson, through
 * a PrefsInstance wrapper into HistoryInstance and BuyListInstance. Other holders are built with
 * no arguments, and the oldSchool helpers take the Context directly. Every binding is @Singleton,
 * so each provider runs at most once per graph and all injectors share its result.
 */
package com.SolveDex.base.modules;

import android.content.Context;
import android.content.SharedPreferences;

import com.SolveDex.base.annotations.ForApplication;
import com.SolveDex.main.App;
import com.SolveDex.services.ProfitCalculationIntentService;
import com.SolveDex.services.SolveDexNotificationService;
import com.SolveDex.sharedPreferences.api.BooleanPreference;
import com.SolveDex.sharedPreferences.api.FloatPreference;
import com.SolveDex.sharedPreferences.api.IntPreference;
import com.SolveDex.sharedPreferences.api.LongPreference;
import com.SolveDex.sharedPreferences.api.StringPreference;
import com.SolveDex.sharedPreferences.data.ApiFallbackTestActivePrefs;
import com.SolveDex.sharedPreferences.data.BuyCostPrefs;
import com.SolveDex.sharedPreferences.data.BuyListPrefs;
import com.SolveDex.sharedPreferences.data.BuyListQuantityPrefs;
import com.SolveDex.sharedPreferences.data.ConditionPrefs;
import com.SolveDex.sharedPreferences.data.CurrencyCodePrefs;
import com.SolveDex.sharedPreferences.data.CurrencyPrefs;
import com.SolveDex.sharedPreferences.data.FirstTimeAppLaunchedPrefs;
import com.SolveDex.sharedPreferences.data.FreeScansPopupWasDisplayedPrefs;
import com.SolveDex.sharedPreferences.data.GsBuyCostPrefs;
import com.SolveDex.sharedPreferences.data.GsCountryPrefs;
import com.SolveDex.sharedPreferences.data.GsCurrencyPrefs;
import com.SolveDex.sharedPreferences.data.GsSellPricePrefs;
import com.SolveDex.sharedPreferences.data.HistoryPrefs;
import com.SolveDex.sharedPreferences.data.InsertIntoHistoryPrefs;
import com.SolveDex.sharedPreferences.data.LastSubscriptionRefreshPrefs;
import com.SolveDex.sharedPreferences.data.LocalePrefs;
import com.SolveDex.sharedPreferences.data.MwsAuthTokenMarketplacePrefs;
import com.SolveDex.sharedPreferences.data.NonProPromptDisplayedPrefs;
import com.SolveDex.sharedPreferences.data.NotifiedOrdersPrefs;
import com.SolveDex.sharedPreferences.data.OrdersLastCheckedPrefs;
import com.SolveDex.sharedPreferences.data.PartialRestrictionsDisplayedPrefs;
import com.SolveDex.sharedPreferences.data.ProductPrefs;
import com.SolveDex.sharedPreferences.data.RegisterDeviceIdResponsePrefs;
import com.SolveDex.sharedPreferences.data.RestrictedCookiesPrefs;
import com.SolveDex.sharedPreferences.data.ScansRemainingPrefs;
import com.SolveDex.sharedPreferences.data.SearchQueryBarcodePrefs;
import com.SolveDex.sharedPreferences.data.SellPriceBuyCostCurrentItemPrefs;
import com.SolveDex.sharedPreferences.data.SellPricePrefs;
import com.SolveDex.sharedPreferences.data.UserActivePrefs;
import com.SolveDex.sharedPreferences.instances.BuyListPrefsInstance;
import com.SolveDex.sharedPreferences.instances.HistoryPrefsInstance;
import com.SolveDex.sharedPreferences.instances.MwsAuthTokenMarketplacePrefsInstance;
import com.SolveDex.sharedPreferences.instances.PrefsInstance;
import com.SolveDex.sharedPreferences.instances.ProductPrefsInstance;
import com.SolveDex.sharedPreferences.oldSchool.BluetoothConnectedPrefsUtil;
import com.SolveDex.sharedPreferences.oldSchool.ComesFromRestrictedItemDetectorPrefsUtil;
import com.SolveDex.sharedPreferences.oldSchool.ComesFromSettingsPrefsUtil;
import com.SolveDex.sharedPreferences.oldSchool.FirstAppOpenPrefsUtil;
import com.SolveDex.sharedPreferences.oldSchool.IgnoreBluetoothExtraCheckPrefsUtil;
import com.SolveDex.sharedPreferences.oldSchool.UserAcceptsOrNotNewsletterPrefsUtil;
import com.SolveDex.sharedPreferences.oldSchool.UserReviewedTheAppPrefsUtil;
import com.SolveDex.sharedPreferences.oldSchool.UserSwitchedPlansPrefsUtil;
import com.SolveDex.util.OffersTableInstance;
import com.SolveDex.util.instances.BuyListInstance;
import com.SolveDex.util.instances.GsProductsInstance;
import com.SolveDex.util.instances.HistoryInstance;
import com.SolveDex.util.instances.MwsSignUpInstance;
import com.SolveDex.util.instances.NavigationInstance;
import com.SolveDex.util.instances.OldDataInstance;
import com.SolveDex.util.instances.ProductsInstance;
import com.SolveDex.util.instances.ProfitCalculationInstance;
import com.SolveDex.util.instances.ResearchScreensInstance;
import com.SolveDex.util.instances.RestrictionsInstance;
import com.SolveDex.util.instances.SellerIdAndTokenInstance;
import com.SolveDex.util.instances.productRelated.CompetitivePricingInstance;
import com.SolveDex.util.instances.productRelated.LowestOfferListingsInstance;
import com.SolveDex.util.instances.productRelated.LowestPricedOffersInstance;
import com.SolveDex.util.instances.productRelated.MyFeesEstimateInstance;
import com.SolveDex.util.instances.productRelated.ProductConditionRequestInstance;
import com.google.gson.Gson;

import dagger.Provides;

import javax.inject.Singleton;

/**
 * Dagger 1 module. Only App and the two services are listed as injection roots.
 * library = true stops Dagger from flagging the many bindings here that those roots never request.
 */
@dagger.Module(
        includes = AppModules.class,
        injects = {

                App.class,

                ProfitCalculationIntentService.class,

                SolveDexNotificationService.class

        },
        library = true
)
public class ApplicationScopeModule {

    // The App handed in by whoever creates the graph. It is the only state this module keeps and
    // the sole source of the @ForApplication Context binding.
    private final App application;

    // constructor
    public ApplicationScopeModule(App application) {
        // Dagger 1 can only build a module on its own through a no-argument constructor, so the
        // graph creator must pass this module in, holding the live App, before any binding can be
        // resolved.
        this.application = application;
    }

    // Exposes the App as a Context under the @ForApplication qualifier, which keeps it apart from
    // any unqualified Context binding. Every provider below that needs a Context asks for this
    // qualified one, so each gets the App rather than some shorter-lived Context.
    @Provides @Singleton @ForApplication Context provideApplicationContext() {
        return application;
    }


    // parsing
    @Provides @Singleton Gson provideGson() {
        // One Gson instance is shared by HistoryPrefsInstance, BuyListPrefsInstance,
        // HistoryInstance and BuyListInstance, so all four serialise with the same default
        // configuration.
        return new Gson();
    }


   // convenient access to history, shared preferences, etc.

    @Provides @Singleton SharedPreferences provideSharedPreferences(@ForApplication Context context) {
        // Every typed preference in this module reads and writes this one named file, so each key
        // string below must stay unique within it. Two providers sharing a key would silently
        // overwrite each other's value.
        String SHARED_PREFERENCES = "com.SolveDex.shared_preferences";
        // MODE_PRIVATE limits the file to this app. Android hands back the same SharedPreferences
        // object for the same name within a process, and @Singleton means this provider runs once
        // anyway.
        return context.getSharedPreferences(SHARED_PREFERENCES, Context.MODE_PRIVATE);
    }


    // Built with no inputs and created once per graph, so any fields it carries are seen by every
    // class that injects it.
    @Provides @Singleton ResearchScreensInstance provideResearchScreensInstance() {
        return new ResearchScreensInstance();
    }


    @Provides @Singleton SellerIdAndTokenInstance provideSellerIdAndTokenInstance() {
        return new SellerIdAndTokenInstance();
    }


    @Provides @Singleton MwsSignUpInstance provideMwsSignUpInstance() {
        return new MwsSignUpInstance();
    }


    @Provides @Singleton @FirstTimeAppLaunchedPrefs BooleanPreference provideFirstTimeAppLaunchedPrefs(
            SharedPreferences sharedPreferences
    ) {
        // The two literals join into
        // "com.SolveDex.shared_preferences_first_time_app_launched_key". The split exists only for
        // line length. Editing either half changes the stored key, and values saved under the old
        // key would no longer be read.
        String FIRST_TIME_APP_LAUNCHED_KEY = "com.SolveDex.shared_preferences_" +
                "first_time_app_launched_key";
        // The third argument here is true. InsertIntoHistoryPrefs is the only other
        // BooleanPreference given true; UserActive, ApiFallbackTestActive,
        // PartialRestrictionsDisplayed, FreeScansPopupWasDisplayed and NonProPromptDisplayed all
        // get false.
        return new BooleanPreference(sharedPreferences, FIRST_TIME_APP_LAUNCHED_KEY, true);
    }


    @Provides @Singleton @HistoryPrefs StringPreference provideHistoryPrefs(
            SharedPreferences sharedPreferences
    ) {
        String HISTORY_KEY = "com.SolveDex.shared_preferences_history_key";
        // The history slot gets null as its third argument. HistoryPrefsInstance receives exactly
        // this instance because its provider asks for the @HistoryPrefs qualifier.
        return new StringPreference(sharedPreferences, HISTORY_KEY, null);
    }


    @Provides @Singleton HistoryPrefsInstance provideHistoryPrefsInstance(
            @HistoryPrefs StringPreference stringPreference, Gson gson
    ) {
        // First wrapper in the history chain, combining the @HistoryPrefs string with the shared
        // Gson. Dagger therefore resolves the preference first, then this, then HistoryInstance.
        return new HistoryPrefsInstance(stringPreference, gson);
    }


    // Many StringPreference bindings live in this module. The qualifier annotation on each is what
    // lets Dagger pick the right one; without it this would become an unqualified StringPreference
    // that would clash with any other unqualified one.
    @Provides @Singleton @MwsAuthTokenMarketplacePrefs StringPreference provideMwsAuthTokenMarketplacePrefs(
            SharedPreferences sharedPreferences
    ) {
        String MWS_AUTH_TOKEN_MARKETPLACE_KEY = "com.SolveDex.shared_preferences_" +
                "mws_auth_token_marketplace_key";
        return new StringPreference(sharedPreferences, MWS_AUTH_TOKEN_MARKETPLACE_KEY, null);
    }


    @Provides @Singleton @ProductPrefs StringPreference provideProductPrefs(
            SharedPreferences sharedPreferences
    ) {
        String PRODUCT_KEY = "com.SolveDex.shared_preferences_product_key";
        // Held in a local before being returned. The result is the same as the direct returns used
        // by the other providers.
        StringPreference productAsString =
                new StringPreference(sharedPreferences, PRODUCT_KEY, null);
        return productAsString;
    }


    @Provides @Singleton MwsAuthTokenMarketplacePrefsInstance provideMwsAuthTokenMarketplacePrefsInstance(
            @MwsAuthTokenMarketplacePrefs StringPreference stringPreference
    ) {
        // Unlike the history and buy-list wrappers, this wrapper and ProductPrefsInstance are
        // given no Gson, only their qualified string preference.
        return new MwsAuthTokenMarketplacePrefsInstance(stringPreference);
    }


    @Provides @Singleton ProductPrefsInstance provideProductPrefsInstance(
            @ProductPrefs StringPreference stringPreference
    ) {
        return new ProductPrefsInstance(stringPreference);
    }


    // ProductsInstance and the product-related holders that follow are built with no arguments.
    // Nothing from the graph is injected into them by this module.
    @Provides @Singleton ProductsInstance provideProductsInstance() {
        return new ProductsInstance();
    }


    @Provides @Singleton CompetitivePricingInstance provideCompetitivePricingInstance() {
        return new CompetitivePricingInstance();
    }


    @Provides @Singleton LowestOfferListingsInstance provideLowestOfferListingsInstance() {
        return new LowestOfferListingsInstance();
    }


    @Provides @Singleton ProductConditionRequestInstance provideProductConditionRequestInstance() {
        return new ProductConditionRequestInstance();
    }


    @Provides @Singleton OffersTableInstance provideOffersTableInstance() {
        return new OffersTableInstance();
    }


    @Provides @Singleton @BuyListPrefs StringPreference provideBuyListPrefs(
            SharedPreferences sharedPreferences
    ) {
        String BUY_LIST_KEY = "com.SolveDex.shared_preferences_buy_list_key";
        // Seeded with null like the history slot, and likewise feeds a two-step chain:
        // BuyListPrefsInstance, then BuyListInstance.
        return new StringPreference(sharedPreferences, BUY_LIST_KEY, null);
    }


    @Provides @Singleton BuyListPrefsInstance provideBuyListPrefsInstance(
            @BuyListPrefs StringPreference stringPreference, Gson gson
    ) {
        // Second buy-list step, built from the @BuyListPrefs string plus the shared Gson.
        // provideBuyListInstance consumes it.
        return new BuyListPrefsInstance(stringPreference, gson);
    }
    
    
    @Provides @Singleton @LocalePrefs IntPreference provideLocalePrefs(
            SharedPreferences sharedPreferences
    ) {
        String LOCALE = "com.SolveDex.shared_preferences_locale_key";
        // The locale is kept as an int and receives 1 as its third argument.
        return new IntPreference(sharedPreferences, LOCALE, 1);
    }


    @Provides @Singleton ProfitCalculationInstance provideProfitCalculationInstance() {
        return new ProfitCalculationInstance();
    }


    @Provides @Singleton @SellPricePrefs FloatPreference provideSellPricePrefs(
            SharedPreferences sharedPreferences
    ) {
        String SELL_PRICE_KEY = "com.SolveDex.shared_preferences_sell_price_key";
        // The sell price receives 0f while BuyCostPrefs receives 0.99f. The Gs pair further down
        // repeats 0.99f for buy cost but uses -1f for sell price.
        return new FloatPreference(sharedPreferences, SELL_PRICE_KEY, 0f);
    }


    @Provides @Singleton @BuyCostPrefs FloatPreference provideBuyCostPrefs(
            SharedPreferences sharedPreferences
    ) {
        String BUY_COST_KEY = "com.SolveDex.shared_preferences_buy_cost_key";
        return new FloatPreference(sharedPreferences, BUY_COST_KEY, 0.99f);
    }


    @Provides @Singleton @SellPriceBuyCostCurrentItemPrefs IntPreference provideSellPriceBuyCostCurrentItemPrefs(
            SharedPreferences sharedPreferences
    ) {
        String SELL_PRICE_CURRENT_ITEM_KEY = "com.SolveDex.shared_preferences_" +
                "sell_price_buy_cost_current_item_key";
        // The constant is named SELL_PRICE_CURRENT_ITEM_KEY, but the stored key also contains
        // buy_cost: "com.SolveDex.shared_preferences_sell_price_buy_cost_current_item_key".
        return new IntPreference(sharedPreferences,
                SELL_PRICE_CURRENT_ITEM_KEY, 0
        );
    }


    @Provides @Singleton @SearchQueryBarcodePrefs StringPreference provideSearchQueryBarcodePrefs(
            SharedPreferences sharedPreferences
    ) {
        String SEARCH_QUERY_BARCODE_KEY = "com.SolveDex.shared_preferences_" +
                "search_query_barcode_key";
        // This slot is given "" rather than null. Among the string preferences here,
        // SearchQueryBarcode, OrdersLastChecked and Currency get "". History,
        // MwsAuthTokenMarketplace, Product, BuyList, NotifiedOrders, RestrictedCookies and
        // RegisterDeviceIdResponse get null.
        return new StringPreference(sharedPreferences, SEARCH_QUERY_BARCODE_KEY, "");
    }


    @Provides @Singleton @NotifiedOrdersPrefs StringPreference provideNotifiedOrdersPrefs(
            SharedPreferences sharedPreferences
    ) {
        String NOTIFIED_ORDERS_KEY = "com.SolveDex.shared_preferences_" +
                "notified_orders_key";
        return new StringPreference(sharedPreferences, NOTIFIED_ORDERS_KEY, null);
    }


    @Provides @Singleton @OrdersLastCheckedPrefs StringPreference provideOrdersLastCheckedPrefs(
            SharedPreferences sharedPreferences
    ) {
        String ORDERS_LAST_CHECKED_KEY = "com.SolveDex.shared_preferences_" +
                "orders_last_checked_key";
        // Although named for a time, this slot is a StringPreference, whereas
        // LastSubscriptionRefreshPrefs below uses a LongPreference.
        return new StringPreference(sharedPreferences, ORDERS_LAST_CHECKED_KEY, "");
    }

    @Provides @Singleton @UserActivePrefs BooleanPreference provideUserActivePrefs(
            SharedPreferences sharedPreferences
    ) {
        String USER_ACTIVE_KEY = "com.SolveDex.shared_preferences_user_active_key";
        return new BooleanPreference(sharedPreferences, USER_ACTIVE_KEY, false);
    }

    @Provides @Singleton @LastSubscriptionRefreshPrefs LongPreference provideLastSubscriptionRefreshPrefs(
            SharedPreferences sharedPreferences
    ) {
        String LAST_SUBSCRIPTION_REFRESH_KEY = "com.SolveDex.shared_preferences_" +
                "last_subscription_refresh_key";
        // The only LongPreference in the module, given 0L.
        return new LongPreference(sharedPreferences, LAST_SUBSCRIPTION_REFRESH_KEY, 0L);
    }


    @Provides @Singleton @ScansRemainingPrefs IntPreference provideScansRemainingPrefs(
            SharedPreferences sharedPreferences
    ) {
        String SCANS_REMAINING_KEY = "com.SolveDex.shared_preferences_" +
                "scans_remaining_key";
        // Scans remaining is an int given 0, while BuyListQuantityPrefs below is given 1.
        return new IntPreference(sharedPreferences, SCANS_REMAINING_KEY, 0);
    }


    @Provides @Singleton @BuyListQuantityPrefs IntPreference provideBuyListQuantityPrefs(
            SharedPreferences sharedPreferences
    ) {
        String BUY_LIST_QUANTITY_KEY = "com.SolveDex.shared_preferences_" +
                "buy_list_quantity_key";
        return new IntPreference(sharedPreferences, BUY_LIST_QUANTITY_KEY, 1);
    }


    @Provides @Singleton @ConditionPrefs StringPreference provideConditionPrefs(
            SharedPreferences sharedPreferences
    ) {
        String CONDITION_KEY = "com.SolveDex.shared_preferences_condition_key";
        // Condition is one of the few string slots given a non-empty text value, "New".
        // CurrencyCode ("USD"), GsCountry ("com") and GsCurrency ("$") are the others.
        return new StringPreference(sharedPreferences, CONDITION_KEY, "New");
    }


    @Provides @Singleton @CurrencyPrefs StringPreference provideCurrencyPrefs(
            SharedPreferences sharedPreferences
    ) {
        String CURRENCY_KEY = "com.SolveDex.shared_preferences_" +
                "currency_key";
        // CurrencyPrefs and CurrencyCodePrefs use separate keys and separate qualifiers. This one
        // gets "" and the code slot gets "USD", so the two can hold unrelated values.
        return new StringPreference(sharedPreferences, CURRENCY_KEY, "");
    }

    @Provides @Singleton @CurrencyCodePrefs StringPreference provideCurrencyCodePrefs(
            SharedPreferences sharedPreferences
    ) {
        String CURRENCY_CODE_KEY = "com.SolveDex.shared_preferences_" +
                "currency_code_key";
        return new StringPreference(sharedPreferences, CURRENCY_CODE_KEY, "USD");
    }


    @Provides @Singleton HistoryInstance provideHistoryInstance(
            HistoryPrefsInstance historyPrefsInstance, Gson gson
    ) {
        // Top of the history chain. It takes HistoryPrefsInstance, not the raw StringPreference,
        // plus the shared Gson. Because every link is a singleton, this object and any class that
        // injects HistoryPrefsInstance directly share one underlying wrapper.
        return new HistoryInstance(historyPrefsInstance, gson);
    }


    @Provides @Singleton BuyListInstance provideBuyListInstance(
            BuyListPrefsInstance buyListPrefsInstance, Gson gson
    ) {
        // Mirrors provideHistoryInstance for the buy list. It shares the one BuyListPrefsInstance
        // and the one Gson with every other injector.
        return new BuyListInstance(buyListPrefsInstance, gson);
    }


    // other utilities


    @Provides @Singleton PrefsInstance providePrefsInstance() {
        // Although it sits among the preference wrappers, this module constructs PrefsInstance
        // with no arguments and hands it neither SharedPreferences nor Gson.
        return new PrefsInstance();
    }


    @Provides @Singleton @InsertIntoHistoryPrefs BooleanPreference provideInsertIntoHistoryPrefs(
            SharedPreferences sharedPreferences
    ) {
        String INSERT_INTO_HISTORY_KEY = "com.SolveDex.shared_preferences_" +
                "insert_into_history_key";
        // Given true, matching FirstTimeAppLaunchedPrefs.
        return new BooleanPreference(sharedPreferences, INSERT_INTO_HISTORY_KEY, true);
    }
    

    @Provides @Singleton LowestPricedOffersInstance provideLowestPricedOffersInstance() {
        return new LowestPricedOffersInstance();
    }
    

    @Provides @Singleton MyFeesEstimateInstance provideMyFeesEstimateInstance() {
        return new MyFeesEstimateInstance();
    }


    @Provides @Singleton @ApiFallbackTestActivePrefs BooleanPreference provideApiFallbackTestActive(
            SharedPreferences sharedPreferences
    ) {
        String API_FALLBACK_TEST_ACTIVE = "com.SolveDex.shared_preferences_" +
                "api_fallback_active_key";
        // The stored key is "com.SolveDex.shared_preferences_api_fallback_active_key". It lacks
        // the word test found in the constant and qualifier names, so searches on the stored key
        // will not match the code names.
        return new BooleanPreference(sharedPreferences, API_FALLBACK_TEST_ACTIVE, false
        );
    }


    @Provides @Singleton @PartialRestrictionsDisplayedPrefs BooleanPreference providePartialRestrictionsDisplayedPrefs(
            SharedPreferences sharedPreferences
    ) {
        String PARTIAL_RESTRICTIONS_DISPLAYED_KEY =
                "com.SolveDex.shared_preferences_" +
                        "partial_restrictions_displayed_key";
        // Given false under its own key, separate from RestrictedCookiesPrefs and from the
        // Restrictions holder built further down.
        return new BooleanPreference(sharedPreferences,
                PARTIAL_RESTRICTIONS_DISPLAYED_KEY, false
        );
    }


    @Provides @Singleton @RestrictedCookiesPrefs StringPreference provideRestrictedCookiesPrefs(
            SharedPreferences sharedPreferences
    ) {
        String RESTRICTED_COOKIES_KEY = "com.SolveDex.shared_preferences_" +
                "restricted_cookies_key";
        // The cookie string gets null, so it behaves like the history and buy-list slots rather
        // than the ""-seeded ones.
        return new StringPreference(sharedPreferences, RESTRICTED_COOKIES_KEY, null);
    }


    @Provides @Singleton @GsCountryPrefs StringPreference provideGsCountryPrefs(SharedPreferences sharedPreferences) {
        String GS_COUNTRY_KEY = "com.SolveDex.shared_preferences_gs_country_key";
        // The Gs country gets "com" and the Gs currency "$". Both are independent of
        // CurrencyCodePrefs ("USD") and CurrencyPrefs ("").
        return new StringPreference(sharedPreferences, GS_COUNTRY_KEY, "com");
    }


    @Provides @Singleton @GsCurrencyPrefs StringPreference provideGsCurrencyPrefs(SharedPreferences sharedPreferences) {
        String GS_CURRENCY_KEY = "com.SolveDex.shared_preferences_" +
                "gs_currency_key";
        return new StringPreference(sharedPreferences, GS_CURRENCY_KEY, "$");
    }


    @Provides @Singleton @GsSellPricePrefs FloatPreference provideGsSellPricePrefs(SharedPreferences sharedPreferences) {
        String GS_SELL_PRICE_KEY = "com.SolveDex.shared_preferences_" +
                "gs_sell_price_key";
        // The Gs sell price gets a negative -1f, where the non-Gs SellPricePrefs gets 0f. The two
        // slots therefore differ even before anything is written.
        return new FloatPreference(sharedPreferences, GS_SELL_PRICE_KEY, -1f);
    }


    @Provides @Singleton @GsBuyCostPrefs FloatPreference provideGsBuyCostPrefs(SharedPreferences sharedPreferences) {
        String GS_BUY_COST_KEY = "com.SolveDex.shared_preferences_" +
                "gs_buy_cost_key";
        // Same 0.99f as BuyCostPrefs, but under its own key, so changing one never changes the
        // other.
        return new FloatPreference(sharedPreferences, GS_BUY_COST_KEY, 0.99f);
    }


    @Provides @Singleton @FreeScansPopupWasDisplayedPrefs BooleanPreference provideFreeScansPopupWasDisplayedPrefs(
            SharedPreferences sharedPreferences
    ) {
        String FREE_SCANS_POPUP_WAS_DISPLAYED_KEY = "com.SolveDex.shared_preferences_" +
                "free_scans_popup_was_displayed_key";
        return new BooleanPreference(sharedPreferences,
                FREE_SCANS_POPUP_WAS_DISPLAYED_KEY, false
        );
    }


    @Provides @Singleton @RegisterDeviceIdResponsePrefs StringPreference provideRegisterDeviceIdResponsePrefs(
            SharedPreferences sharedPreferences
    ) {
        String REGISTER_DEVICE_ID_RESPONSE_KEY = "com.SolveDex.shared_preferences_" +
                "register_device_id_response_key";
        return new StringPreference(sharedPreferences,
                REGISTER_DEVICE_ID_RESPONSE_KEY, null
        );
    }


    @Provides @Singleton @NonProPromptDisplayedPrefs BooleanPreference provideNonProPromptDisplayedPrefs(
            SharedPreferences sharedPreferences
    ) {
        String NON_PRO_PROMPT_DISPLAYED_KEY = "com.SolveDex.shared_preferences_" +
                "non_pro_prompt_displayed_key";
        return new BooleanPreference(sharedPreferences,
                NON_PRO_PROMPT_DISPLAYED_KEY, false
        );
    }


    // helper utils


    @Provides @Singleton ComesFromSettingsPrefsUtil provideComesFromSettingsPrefsUtil(@ForApplication Context context) {
        // The oldSchool helpers receive the application Context instead of the injected
        // SharedPreferences. Nothing in this module ties them to the file named in
        // provideSharedPreferences.
        return new ComesFromSettingsPrefsUtil(context);
    }


    @Provides @Singleton ComesFromRestrictedItemDetectorPrefsUtil provideComesFromRestrictedItemDetectorPrefsUtil(
            @ForApplication Context context
    ) {
        return new ComesFromRestrictedItemDetectorPrefsUtil(context);
    }


    @Provides @Singleton BluetoothConnectedPrefsUtil provideBluetoothConnectedPrefsUtil(@ForApplication Context context) {
        // Like the other oldSchool helpers, it is a singleton built from the @ForApplication
        // Context, so it outlives any single screen.
        return new BluetoothConnectedPrefsUtil(context);
    }


    @Provides @Singleton IgnoreBluetoothExtraCheckPrefsUtil provideIgnoreBluetoothExtraCheckPrefsUtil(
            @ForApplication Context context
    ) {
        return new IgnoreBluetoothExtraCheckPrefsUtil(context);
    }


    @Provides @Singleton UserAcceptsOrNotNewsletterPrefsUtil provideUserAcceptsOrNotNewsletterPrefsUtil(
            @ForApplication Context context
    ) {
        return new UserAcceptsOrNotNewsletterPrefsUtil(context);
    }


    @Provides @Singleton UserSwitchedPlansPrefsUtil provideUserSwitchedPlansPrefsUtil(@ForApplication Context context) {
        return new UserSwitchedPlansPrefsUtil(context);
    }


    @Provides @Singleton UserReviewedTheAppPrefsUtil provideUserReviewedTheAppPrefsUtil(@ForApplication Context context) {
        return new UserReviewedTheAppPrefsUtil(context);
    }


    @Provides @Singleton FirstAppOpenPrefsUtil provideFirstAppOpenPrefsUtil(@ForApplication Context context) {
        return new FirstAppOpenPrefsUtil(context);
    }


    // helpful data containing classes


    @Provides @Singleton RestrictionsInstance provideRestrictionsInstance() {
        // The remaining holders are plain no-argument singletons. One instance per graph is shared
        // by every class that injects it.
        return new RestrictionsInstance();
    }


    @Provides @Singleton GsProductsInstance provideGsProductsInstance() {
        return new GsProductsInstance();
    }


    @Provides @Singleton NavigationInstance provideNavigationInstance() {
        return new NavigationInstance();
    }


    @Provides @Singleton OldDataInstance provideOldDataInstance() {
        // Last binding in the module. Like the others, it is created lazily the first time
        // something in the graph requests it.
        return new OldDataInstance();
    }

}
