/*
 * Builds SolveDex objects and fills their injected fields for a Dagger 1 object graph, one binding
 * per field. attach looks up every dependency through the Linker by its string key and stores the
 * returned binding in the matching field. getDependencies reports those same bindings to the
 * graph. get and injectMembers then read a value from each binding and assign it to the same-named
 * field of SolveDex. The stored bindings are shared by every later get or injectMembers call.
 * Lookup must happen before any injection, and superclass fields are filled by the BasePbActivity
 * members binding at the very end.
 */
package com.SolveDex.main;

import com.SolveDex.api.instances.CreateInboundShipmentPlanServiceInstance;
import com.SolveDex.api.instances.GetCompetitivePricingForAsinSalesRankingsServiceInstance;
import com.SolveDex.api.instances.GetCompetitivePricingForAsinServiceInstance;
import com.SolveDex.api.instances.GetInboundGuidanceServiceInstance;
import com.SolveDex.api.instances.GetLowestOfferListingsForAsinServiceInstance;
import com.SolveDex.api.instances.GetLowestPricedOffersForAsinServiceInstance;
import com.SolveDex.api.instances.GetMatchingProductForIdServiceInstance;
import com.SolveDex.api.instances.ListMatchingProductsServiceInstance;
import com.SolveDex.api.instances.SelleryCheckTokenServiceInstance;
import com.SolveDex.api.instances.SelleryGetSalesRanksServiceInstance;
import com.SolveDex.api.instances.SelleryTokenAndUrlServiceInstance;
import com.SolveDex.sharedPreferences.api.BooleanPreference;
import com.SolveDex.sharedPreferences.api.FloatPreference;
import com.SolveDex.sharedPreferences.api.IntPreference;
import com.SolveDex.sharedPreferences.api.LongPreference;
import com.SolveDex.sharedPreferences.api.StringPreference;
import com.SolveDex.sharedPreferences.instances.MwsAuthTokenMarketplacePrefsInstance;
import com.SolveDex.sharedPreferences.instances.ProductPrefsInstance;
import com.SolveDex.sharedPreferences.oldSchool.UserSwitchedPlansPrefsUtil;
import com.SolveDex.util.OffersTableInstance;
import com.SolveDex.util.instances.ActionBarInstance;
import com.SolveDex.util.instances.BuyListInstance;
import com.SolveDex.util.instances.HistoryInstance;
import com.SolveDex.util.instances.MwsSignUpInstance;
import com.SolveDex.util.instances.ProductsInstance;
import com.SolveDex.util.instances.ResearchScreensInstance;
import com.SolveDex.util.instances.RestrictionsInstance;
import com.SolveDex.util.instances.productRelated.CompetitivePricingInstance;
import com.SolveDex.util.instances.productRelated.LowestOfferListingsInstance;
import com.SolveDex.util.instances.productRelated.LowestPricedOffersInstance;
import com.SolveDex.util.instances.productRelated.ProductConditionRequestInstance;
import com.squareup.picasso.Picasso;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import okhttp3.OkHttpClient;

/**
 * 继承  Binding  注入类
 */
public final class SolveDex$$InjectAdapter extends Binding<SolveDex> {
    /**
     * Each field holds the binding for one injected member of SolveDex. Four places must name
     * the same members: the field list, the requests in attach, the set in getDependencies and the
     * assignments in injectMembers. A binding that is requested but never assigned leaves that
     * member null in every instance.
     */
    private Binding<ResearchScreensInstance> researchScreensInstance ;
    private Binding<SelleryTokenAndUrlServiceInstance> selleryTokenAndUrlServiceInstance ;
    private Binding<SelleryCheckTokenServiceInstance> selleryCheckTokenServiceInstance ;
    private Binding<MwsSignUpInstance> mwsSignUpInstance ;
    private Binding<HistoryInstance> historyInstance ;
    private Binding<BuyListInstance> buyListInstance ;
    private Binding<ActionBarInstance> actionBarInstance ;
    /**
     * Several fields share one preference type: IntPreference appears four times,
     * BooleanPreference four times, StringPreference six times and FloatPreference twice. Within a
     * type, only the qualifier part of the key string in attach tells them apart, so the generic
     * type of a field does not say which stored preference it receives.
     */
    private Binding<IntPreference> sellPriceBuyCostCurrentItemPrefs ;
    private Binding<MwsAuthTokenMarketplacePrefsInstance> mwsAuthTokenMarketplacePrefsInstance ;
    private Binding<Picasso> picasso ;
    private Binding<ListMatchingProductsServiceInstance> listMatchingProductsServiceInstance ;
    private Binding<GetMatchingProductForIdServiceInstance> getMatchingProductForIdServiceInstance ;
    private Binding<GetCompetitivePricingForAsinServiceInstance> getCompetitivePricingForAsinServiceInstance ;
    private Binding<ProductPrefsInstance> productPrefsInstance ;
    private Binding<ProductsInstance> productsInstance ;
    private Binding<CompetitivePricingInstance> competitivePricingInstance ;
    private Binding<GetLowestPricedOffersForAsinServiceInstance> getLowestPricedOffersForAsinServiceInstance ;
    private Binding<GetLowestOfferListingsForAsinServiceInstance> getLowestOfferListingsForAsinServiceInstance ;
    private Binding<LowestPricedOffersInstance> lowestPricedOffersInstance ;
    private Binding<LowestOfferListingsInstance> lowestOfferListingsInstance ;
    private Binding<ProductConditionRequestInstance> productConditionRequestInstance ;
    private Binding<OffersTableInstance> offersTableInstance ;
    private Binding<SelleryGetSalesRanksServiceInstance> selleryGetSalesRanksServiceInstance ;
    private Binding<StringPreference> searchQueryBarcodePrefs ;
    private Binding<OkHttpClient> okHttpClient ;
    private Binding<GetCompetitivePricingForAsinSalesRankingsServiceInstance> getCompetitivePricingForAsinSalesRankingsServiceInstance ;
    private Binding<IntPreference> buyListQuantityPrefs ;
    private Binding<BooleanPreference> apiFallbackTestActivePrefs ;
    private Binding<StringPreference> currencyPrefs ;
    private Binding<IntPreference> localePrefs ;
    private Binding<FloatPreference> sellPricePrefs ;
    private Binding<FloatPreference> buyCostPrefs ;
    private Binding<StringPreference> currencyCodePrefs ;
    private Binding<StringPreference> conditionPrefs ;
    private Binding<CreateInboundShipmentPlanServiceInstance> createInboundShipmentPlanServiceInstance ;
    private Binding<GetInboundGuidanceServiceInstance> getInboundGuidanceServiceInstance ;
    private Binding<RestrictionsInstance> restrictionsInstance ;
    private Binding<BooleanPreference> partialRestrictionsDisplayedPrefs ;
    private Binding<StringPreference> restrictedCookiesPrefs ;
    private Binding<BooleanPreference> userActivePrefs ;
    private Binding<LongPreference> lastSubscriptionRefreshPrefs ;
    private Binding<IntPreference> scansRemainingPrefs ;
    private Binding<BooleanPreference> freeScansPopupWasDisplayedPrefs ;
    private Binding<StringPreference> registerDeviceIdResponsePrefs ;
    private Binding<UserSwitchedPlansPrefsUtil> userSwitchedPlansPrefsUtil ;
    /**
     * This field holds the binding for BasePbActivity's own injected fields, not for a provided
     * object. Its cast in injectMembers compiles only because SolveDex is a BasePbActivity.
     */
    private Binding<BasePbActivity> supertype ;

    /**
     * The provide key is the fully qualified class name, which is the string another binding would
     * pass to requestBinding to ask for a SolveDex. The "members/" key follows the same pattern
     * used in attach to ask for BasePbActivity's members binding.
     */
    public SolveDex$$InjectAdapter() {
        // The arguments are the provide key, the members-injection key, singleton set to false and
        // the class named in errors. Because this binding is not a singleton, each call to get()
        // builds a fresh SolveDex instead of reusing an earlier one.
        super("com.SolveDex.main.SolveDex", "members/com.SolveDex.main.SolveDex", false,SolveDex.class);
    }

    /**
     * This must run before get or injectMembers, because every binding field is null until it does
     * and injection would throw NullPointerException. Each key is a plain string, so renaming or
     * moving a type without updating its key is not caught by javac; the mismatch only shows when
     * the key is resolved. SolveDex.class is passed as the requester named when a key cannot
     * be resolved, and this adapter's class loader is used to look the keys up.
     */
    @Override
    public void attach(Linker linker) {
        // 按键名向 Linker 请求每个注入字段的绑定
        researchScreensInstance = (Binding<ResearchScreensInstance>) linker.requestBinding("com.SolveDex.util.instances.ResearchScreensInstance", SolveDex.class, getClass().getClassLoader());
        // Unqualified keys are just the fully qualified type name, so the graph can hold only one
        // binding for each such type. The cast to Binding<SelleryTokenAndUrlServiceInstance> is
        // unchecked because of erasure. A key that resolves to a different type is not caught
        // here; it fails later, when injectMembers assigns the value to a field of the declared
        // type.
        selleryTokenAndUrlServiceInstance = (Binding<SelleryTokenAndUrlServiceInstance>) linker.requestBinding("com.SolveDex.api.instances.SelleryTokenAndUrlServiceInstance", SolveDex.class, getClass().getClassLoader());
        selleryCheckTokenServiceInstance = (Binding<SelleryCheckTokenServiceInstance>) linker.requestBinding("com.SolveDex.api.instances.SelleryCheckTokenServiceInstance", SolveDex.class, getClass().getClassLoader());
        mwsSignUpInstance = (Binding<MwsSignUpInstance>) linker.requestBinding("com.SolveDex.util.instances.MwsSignUpInstance", SolveDex.class, getClass().getClassLoader());
        historyInstance = (Binding<HistoryInstance>) linker.requestBinding("com.SolveDex.util.instances.HistoryInstance", SolveDex.class, getClass().getClassLoader());
        buyListInstance = (Binding<BuyListInstance>) linker.requestBinding("com.SolveDex.util.instances.BuyListInstance", SolveDex.class, getClass().getClassLoader());
        actionBarInstance = (Binding<ActionBarInstance>) linker.requestBinding("com.SolveDex.util.instances.ActionBarInstance", SolveDex.class, getClass().getClassLoader());
        // Qualified keys put the annotation first, as "@Qualifier()/Type". For example,
        // "@…SellPriceBuyCostCurrentItemPrefs()/…IntPreference" selects the IntPreference provided
        // under that qualifier rather than any other IntPreference in the graph.
        sellPriceBuyCostCurrentItemPrefs = (Binding<IntPreference>) linker.requestBinding("@com.SolveDex.sharedPreferences.data.SellPriceBuyCostCurrentItemPrefs()/com.SolveDex.sharedPreferences.api.IntPreference", SolveDex.class, getClass().getClassLoader());
        mwsAuthTokenMarketplacePrefsInstance = (Binding<MwsAuthTokenMarketplacePrefsInstance>) linker.requestBinding("com.SolveDex.sharedPreferences.instances.MwsAuthTokenMarketplacePrefsInstance", SolveDex.class, getClass().getClassLoader());
        // Third-party types such as Picasso and OkHttpClient are keyed by their library class
        // names. The graph must therefore contain a binding under exactly that name, or resolving
        // the key fails.
        picasso = (Binding<Picasso>) linker.requestBinding("com.squareup.picasso.Picasso", SolveDex.class, getClass().getClassLoader());
        listMatchingProductsServiceInstance = (Binding<ListMatchingProductsServiceInstance>) linker.requestBinding("com.SolveDex.api.instances.ListMatchingProductsServiceInstance", SolveDex.class, getClass().getClassLoader());
        getMatchingProductForIdServiceInstance = (Binding<GetMatchingProductForIdServiceInstance>) linker.requestBinding("com.SolveDex.api.instances.GetMatchingProductForIdServiceInstance", SolveDex.class, getClass().getClassLoader());
        getCompetitivePricingForAsinServiceInstance = (Binding<GetCompetitivePricingForAsinServiceInstance>) linker.requestBinding("com.SolveDex.api.instances.GetCompetitivePricingForAsinServiceInstance", SolveDex.class, getClass().getClassLoader());
        productPrefsInstance = (Binding<ProductPrefsInstance>) linker.requestBinding("com.SolveDex.sharedPreferences.instances.ProductPrefsInstance", SolveDex.class, getClass().getClassLoader());
        productsInstance = (Binding<ProductsInstance>) linker.requestBinding("com.SolveDex.util.instances.ProductsInstance", SolveDex.class, getClass().getClassLoader());
        competitivePricingInstance = (Binding<CompetitivePricingInstance>) linker.requestBinding("com.SolveDex.util.instances.productRelated.CompetitivePricingInstance", SolveDex.class, getClass().getClassLoader());
        getLowestPricedOffersForAsinServiceInstance = (Binding<GetLowestPricedOffersForAsinServiceInstance>) linker.requestBinding("com.SolveDex.api.instances.GetLowestPricedOffersForAsinServiceInstance", SolveDex.class, getClass().getClassLoader());
        getLowestOfferListingsForAsinServiceInstance = (Binding<GetLowestOfferListingsForAsinServiceInstance>) linker.requestBinding("com.SolveDex.api.instances.GetLowestOfferListingsForAsinServiceInstance", SolveDex.class, getClass().getClassLoader());
        lowestPricedOffersInstance = (Binding<LowestPricedOffersInstance>) linker.requestBinding("com.SolveDex.util.instances.productRelated.LowestPricedOffersInstance", SolveDex.class, getClass().getClassLoader());
        lowestOfferListingsInstance = (Binding<LowestOfferListingsInstance>) linker.requestBinding("com.SolveDex.util.instances.productRelated.LowestOfferListingsInstance", SolveDex.class, getClass().getClassLoader());
        productConditionRequestInstance = (Binding<ProductConditionRequestInstance>) linker.requestBinding("com.SolveDex.util.instances.productRelated.ProductConditionRequestInstance", SolveDex.class, getClass().getClassLoader());
        offersTableInstance = (Binding<OffersTableInstance>) linker.requestBinding("com.SolveDex.util.OffersTableInstance", SolveDex.class, getClass().getClassLoader());
        selleryGetSalesRanksServiceInstance = (Binding<SelleryGetSalesRanksServiceInstance>) linker.requestBinding("com.SolveDex.api.instances.SelleryGetSalesRanksServiceInstance", SolveDex.class, getClass().getClassLoader());
        searchQueryBarcodePrefs = (Binding<StringPreference>) linker.requestBinding("@com.SolveDex.sharedPreferences.data.SearchQueryBarcodePrefs()/com.SolveDex.sharedPreferences.api.StringPreference", SolveDex.class, getClass().getClassLoader());
        okHttpClient = (Binding<OkHttpClient>) linker.requestBinding("okhttp3.OkHttpClient", SolveDex.class, getClass().getClassLoader());
        getCompetitivePricingForAsinSalesRankingsServiceInstance = (Binding<GetCompetitivePricingForAsinSalesRankingsServiceInstance>) linker.requestBinding("com.SolveDex.api.instances.GetCompetitivePricingForAsinSalesRankingsServiceInstance", SolveDex.class, getClass().getClassLoader());
        // This key and the ones for sellPriceBuyCostCurrentItemPrefs, localePrefs and
        // scansRemainingPrefs all end in IntPreference. Swapping two of their qualifier names
        // would still compile and still pass the cast, but it would silently give each field the
        // other preference's stored value.
        buyListQuantityPrefs = (Binding<IntPreference>) linker.requestBinding("@com.SolveDex.sharedPreferences.data.BuyListQuantityPrefs()/com.SolveDex.sharedPreferences.api.IntPreference", SolveDex.class, getClass().getClassLoader());
        apiFallbackTestActivePrefs = (Binding<BooleanPreference>) linker.requestBinding("@com.SolveDex.sharedPreferences.data.ApiFallbackTestActivePrefs()/com.SolveDex.sharedPreferences.api.BooleanPreference", SolveDex.class, getClass().getClassLoader());
        currencyPrefs = (Binding<StringPreference>) linker.requestBinding("@com.SolveDex.sharedPreferences.data.CurrencyPrefs()/com.SolveDex.sharedPreferences.api.StringPreference", SolveDex.class, getClass().getClassLoader());
        localePrefs = (Binding<IntPreference>) linker.requestBinding("@com.SolveDex.sharedPreferences.data.LocalePrefs()/com.SolveDex.sharedPreferences.api.IntPreference", SolveDex.class, getClass().getClassLoader());
        // sellPricePrefs and buyCostPrefs are both FloatPreference and differ only in their
        // qualifier. The rule from the IntPreference keys applies here too: a crossed key string
        // reads the buy cost as the sell price with no error at any stage.
        sellPricePrefs = (Binding<FloatPreference>) linker.requestBinding("@com.SolveDex.sharedPreferences.data.SellPricePrefs()/com.SolveDex.sharedPreferences.api.FloatPreference", SolveDex.class, getClass().getClassLoader());
        buyCostPrefs = (Binding<FloatPreference>) linker.requestBinding("@com.SolveDex.sharedPreferences.data.BuyCostPrefs()/com.SolveDex.sharedPreferences.api.FloatPreference", SolveDex.class, getClass().getClassLoader());
        currencyCodePrefs = (Binding<StringPreference>) linker.requestBinding("@com.SolveDex.sharedPreferences.data.CurrencyCodePrefs()/com.SolveDex.sharedPreferences.api.StringPreference", SolveDex.class, getClass().getClassLoader());
        conditionPrefs = (Binding<StringPreference>) linker.requestBinding("@com.SolveDex.sharedPreferences.data.ConditionPrefs()/com.SolveDex.sharedPreferences.api.StringPreference", SolveDex.class, getClass().getClassLoader());
        createInboundShipmentPlanServiceInstance = (Binding<CreateInboundShipmentPlanServiceInstance>) linker.requestBinding("com.SolveDex.api.instances.CreateInboundShipmentPlanServiceInstance", SolveDex.class, getClass().getClassLoader());
        getInboundGuidanceServiceInstance = (Binding<GetInboundGuidanceServiceInstance>) linker.requestBinding("com.SolveDex.api.instances.GetInboundGuidanceServiceInstance", SolveDex.class, getClass().getClassLoader());
        restrictionsInstance = (Binding<RestrictionsInstance>) linker.requestBinding("com.SolveDex.util.instances.RestrictionsInstance", SolveDex.class, getClass().getClassLoader());
        partialRestrictionsDisplayedPrefs = (Binding<BooleanPreference>) linker.requestBinding("@com.SolveDex.sharedPreferences.data.PartialRestrictionsDisplayedPrefs()/com.SolveDex.sharedPreferences.api.BooleanPreference", SolveDex.class, getClass().getClassLoader());
        restrictedCookiesPrefs = (Binding<StringPreference>) linker.requestBinding("@com.SolveDex.sharedPreferences.data.RestrictedCookiesPrefs()/com.SolveDex.sharedPreferences.api.StringPreference", SolveDex.class, getClass().getClassLoader());
        userActivePrefs = (Binding<BooleanPreference>) linker.requestBinding("@com.SolveDex.sharedPreferences.data.UserActivePrefs()/com.SolveDex.sharedPreferences.api.BooleanPreference", SolveDex.class, getClass().getClassLoader());
        lastSubscriptionRefreshPrefs = (Binding<LongPreference>) linker.requestBinding("@com.SolveDex.sharedPreferences.data.LastSubscriptionRefreshPrefs()/com.SolveDex.sharedPreferences.api.LongPreference", SolveDex.class, getClass().getClassLoader());
        scansRemainingPrefs = (Binding<IntPreference>) linker.requestBinding("@com.SolveDex.sharedPreferences.data.ScansRemainingPrefs()/com.SolveDex.sharedPreferences.api.IntPreference", SolveDex.class, getClass().getClassLoader());
        freeScansPopupWasDisplayedPrefs = (Binding<BooleanPreference>) linker.requestBinding("@com.SolveDex.sharedPreferences.data.FreeScansPopupWasDisplayedPrefs()/com.SolveDex.sharedPreferences.api.BooleanPreference", SolveDex.class, getClass().getClassLoader());
        registerDeviceIdResponsePrefs = (Binding<StringPreference>) linker.requestBinding("@com.SolveDex.sharedPreferences.data.RegisterDeviceIdResponsePrefs()/com.SolveDex.sharedPreferences.api.StringPreference", SolveDex.class, getClass().getClassLoader());
        // Even though its package name suggests a preference, this one is requested by class name
        // with no qualifier. That means it resolves to whatever single binding the graph has for
        // UserSwitchedPlansPrefsUtil.
        userSwitchedPlansPrefsUtil = (Binding<UserSwitchedPlansPrefsUtil>) linker.requestBinding("com.SolveDex.sharedPreferences.oldSchool.UserSwitchedPlansPrefsUtil", SolveDex.class, getClass().getClassLoader());
        // Unlike the lookups above, this one uses the "members/" key, so it returns a binding that
        // injects fields into an existing object rather than one that creates a value. In Dagger 1
        // the two extra arguments mean that BasePbActivity is not required to have injectable
        // members and that the binding is treated as library use, which does not trigger
        // unused-binding reports.
        supertype = (Binding<BasePbActivity>) linker.requestBinding("members/com.SolveDex.main.BasePbActivity", SolveDex.class, getClass().getClassLoader(), false, true);
    }

    /**
     * The graph calls this to collect the bindings this adapter relies on, which it then walks
     * when it validates the graph. It reads the fields that attach set, so it is only meaningful
     * after attach has run.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> dependencies) {
        //放入集合中
        dependencies.add(researchScreensInstance);
        // Because dependencies is a Set, the order of these additions does not matter, and adding
        // one binding twice keeps one entry. A binding left out here would still be used by
        // injectMembers, but graph checks that walk this set would not see it.
        dependencies.add(selleryTokenAndUrlServiceInstance);
        dependencies.add(selleryCheckTokenServiceInstance);
        dependencies.add(mwsSignUpInstance);
        dependencies.add(historyInstance);
        dependencies.add(buyListInstance);
        dependencies.add(actionBarInstance);
        dependencies.add(sellPriceBuyCostCurrentItemPrefs);
        dependencies.add(mwsAuthTokenMarketplacePrefsInstance);
        dependencies.add(picasso);
        dependencies.add(listMatchingProductsServiceInstance);
        dependencies.add(getMatchingProductForIdServiceInstance);
        dependencies.add(getCompetitivePricingForAsinServiceInstance);
        dependencies.add(productPrefsInstance);
        dependencies.add(productsInstance);
        dependencies.add(competitivePricingInstance);
        dependencies.add(getLowestPricedOffersForAsinServiceInstance);
        dependencies.add(getLowestOfferListingsForAsinServiceInstance);
        dependencies.add(lowestPricedOffersInstance);
        dependencies.add(lowestOfferListingsInstance);
        dependencies.add(productConditionRequestInstance);
        dependencies.add(offersTableInstance);
        dependencies.add(selleryGetSalesRanksServiceInstance);
        dependencies.add(searchQueryBarcodePrefs);
        dependencies.add(okHttpClient);
        dependencies.add(getCompetitivePricingForAsinSalesRankingsServiceInstance);
        dependencies.add(buyListQuantityPrefs);
        dependencies.add(apiFallbackTestActivePrefs);
        dependencies.add(currencyPrefs);
        dependencies.add(localePrefs);
        dependencies.add(sellPricePrefs);
        dependencies.add(buyCostPrefs);
        dependencies.add(currencyCodePrefs);
        dependencies.add(conditionPrefs);
        dependencies.add(createInboundShipmentPlanServiceInstance);
        dependencies.add(getInboundGuidanceServiceInstance);
        dependencies.add(restrictionsInstance);
        dependencies.add(partialRestrictionsDisplayedPrefs);
        dependencies.add(restrictedCookiesPrefs);
        dependencies.add(userActivePrefs);
        dependencies.add(lastSubscriptionRefreshPrefs);
        dependencies.add(scansRemainingPrefs);
        dependencies.add(freeScansPopupWasDisplayedPrefs);
        dependencies.add(registerDeviceIdResponsePrefs);
        dependencies.add(userSwitchedPlansPrefsUtil);
        // Including the superclass members binding lets those same checks cover BasePbActivity's
        // injected fields as well as the ones declared on SolveDex.
        dependencies.add(supertype);
    }

    /**
     *  创建新的 SolveDex 实例并注入其成员
     */
    @Override
    public SolveDex get() {
        // The no-argument constructor runs before any injection, so nothing inside SolveDex's
        // constructor can use an injected field; all of them are still null at that point.
        SolveDex result = new SolveDex();
        // get does only two things: it constructs the object and hands it to injectMembers. As a
        // result, instances from get and instances injected directly end up with the same fields
        // filled.
        injectMembers(result);
        return result;
    }

    /**
     * This can also be called on a SolveDex that was created elsewhere, in which case get's
     * constructor call is skipped and only fields are assigned. Any value already present in one
     * of these fields is overwritten.
     */
    @Override
    public void injectMembers(SolveDex object) {
        // Whether each get() returns a new object or a shared one depends on how the graph scopes
        // that dependency, not on this adapter. Calling injectMembers twice may therefore yield
        // the same or different dependency objects.
        object.researchScreensInstance = researchScreensInstance.get();
        object.selleryTokenAndUrlServiceInstance = selleryTokenAndUrlServiceInstance.get();
        object.selleryCheckTokenServiceInstance = selleryCheckTokenServiceInstance.get();
        object.mwsSignUpInstance = mwsSignUpInstance.get();
        object.historyInstance = historyInstance.get();
        object.buyListInstance = buyListInstance.get();
        object.actionBarInstance = actionBarInstance.get();
        // The assignment includes a runtime cast to the field's declared type. This is where a key
        // from attach that resolved to the wrong type would raise ClassCastException.
        object.sellPriceBuyCostCurrentItemPrefs = sellPriceBuyCostCurrentItemPrefs.get();
        object.mwsAuthTokenMarketplacePrefsInstance = mwsAuthTokenMarketplacePrefsInstance.get();
        object.picasso = picasso.get();
        object.listMatchingProductsServiceInstance = listMatchingProductsServiceInstance.get();
        object.getMatchingProductForIdServiceInstance = getMatchingProductForIdServiceInstance.get();
        object.getCompetitivePricingForAsinServiceInstance = getCompetitivePricingForAsinServiceInstance.get();
        object.productPrefsInstance = productPrefsInstance.get();
        object.productsInstance = productsInstance.get();
        object.competitivePricingInstance = competitivePricingInstance.get();
        object.getLowestPricedOffersForAsinServiceInstance = getLowestPricedOffersForAsinServiceInstance.get();
        object.getLowestOfferListingsForAsinServiceInstance = getLowestOfferListingsForAsinServiceInstance.get();
        object.lowestPricedOffersInstance = lowestPricedOffersInstance.get();
        object.lowestOfferListingsInstance = lowestOfferListingsInstance.get();
        object.productConditionRequestInstance = productConditionRequestInstance.get();
        object.offersTableInstance = offersTableInstance.get();
        object.selleryGetSalesRanksServiceInstance = selleryGetSalesRanksServiceInstance.get();
        object.searchQueryBarcodePrefs = searchQueryBarcodePrefs.get();
        // A single failing provider partway through this sequence stops injection there. Fields
        // assigned above keep their values, while the fields below and the superclass fields stay
        // unset.
        object.okHttpClient = okHttpClient.get();
        object.getCompetitivePricingForAsinSalesRankingsServiceInstance = getCompetitivePricingForAsinSalesRankingsServiceInstance.get();
        object.buyListQuantityPrefs = buyListQuantityPrefs.get();
        object.apiFallbackTestActivePrefs = apiFallbackTestActivePrefs.get();
        object.currencyPrefs = currencyPrefs.get();
        object.localePrefs = localePrefs.get();
        object.sellPricePrefs = sellPricePrefs.get();
        object.buyCostPrefs = buyCostPrefs.get();
        object.currencyCodePrefs = currencyCodePrefs.get();
        object.conditionPrefs = conditionPrefs.get();
        object.createInboundShipmentPlanServiceInstance = createInboundShipmentPlanServiceInstance.get();
        object.getInboundGuidanceServiceInstance = getInboundGuidanceServiceInstance.get();
        object.restrictionsInstance = restrictionsInstance.get();
        object.partialRestrictionsDisplayedPrefs = partialRestrictionsDisplayedPrefs.get();
        object.restrictedCookiesPrefs = restrictedCookiesPrefs.get();
        object.userActivePrefs = userActivePrefs.get();
        object.lastSubscriptionRefreshPrefs = lastSubscriptionRefreshPrefs.get();
        object.scansRemainingPrefs = scansRemainingPrefs.get();
        object.freeScansPopupWasDisplayedPrefs = freeScansPopupWasDisplayedPrefs.get();
        object.registerDeviceIdResponsePrefs = registerDeviceIdResponsePrefs.get();
        // Every field of SolveDex has been set before BasePbActivity's fields are injected on this
        // same object. No new instance is created at this step.
        object.userSwitchedPlansPrefsUtil = userSwitchedPlansPrefsUtil.get();
        // Superclass members are set last, after every field declared on SolveDex has been
        // assigned. Moving this call to the top would only reverse that order; it does not change
        // which fields get values.
        supertype.injectMembers(object);
    }
}
