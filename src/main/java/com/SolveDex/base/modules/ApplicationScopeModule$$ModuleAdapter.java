/*
 * Registers the providers of ApplicationScopeModule with a Dagger 1 object graph. Each nested
 * adapter ties one key string to one module method, and getBindings hands all of them to the graph
 * in a single pass. Before any value is produced, the linker calls attach on each adapter that has
 * inputs; attach looks those inputs up by key, and get later pulls them and calls the module
 * method. The application Context is the root: SharedPreferences is built from it, typed
 * preference wrappers from SharedPreferences, and the prefs-instance and list-instance types from
 * those wrappers plus Gson.
 */
package com.SolveDex.base.modules;

import android.content.Context;
import android.content.SharedPreferences;

import com.SolveDex.sharedPreferences.api.BooleanPreference;
import com.SolveDex.sharedPreferences.api.FloatPreference;
import com.SolveDex.sharedPreferences.api.IntPreference;
import com.SolveDex.sharedPreferences.api.LongPreference;
import com.SolveDex.sharedPreferences.api.StringPreference;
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

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

/**
 * Holds the module's metadata in static arrays and creates one ProvidesBinding subclass per
 * provider method. Every subclass keeps the module instance it was built with and calls that
 * object's method from get.
 */
public final class ApplicationScopeModule$$ModuleAdapter extends ModuleAdapter<ApplicationScopeModule> {
  /**
   * Members-injection keys for the classes whose injected fields this module is declared to fill.
   * The members/ prefix marks them as field-injection targets rather than provided types, and full
   * graph validation checks that each one can be satisfied from this module and its includes.
   */
  private static final String[] INJECTS = { "members/com.SolveDex.main.App", "members/com.SolveDex.services.ProfitCalculationIntentService", "members/com.SolveDex.services.SolveDexNotificationService", };
  /**
   * Empty, so no class receives static field injection through this module.
   */
  private static final Class<?>[] STATIC_INJECTIONS = { 
  };
  /**
   * Modules loaded together with this one. Their bindings join the same graph, so any key
   * requested by an adapter here could also be supplied from an included module.
   */
  private static final Class<?>[] INCLUDES = {
      AppModules.class,
  };

  public ApplicationScopeModule$$ModuleAdapter() {
    // Arguments go to ModuleAdapter in this order: module class, injectable keys, static
    // injections, overrides, includes, complete, library. false means these bindings may not
    // replace others. The first true declares the module complete, so every requested key must
    // resolve inside the graph. The last true marks it as a library, so bindings nobody injects
    // are not reported as unused.
    super(ApplicationScopeModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  /**
   * Contributes 63 provider bindings, each under the exact string that other adapters pass to
   * requestBinding. A key such as the ForApplication Context one joins the qualifier annotation
   * and the type with a slash. Renaming either part means updating every matching string in this
   * class. BindingsGroup rejects a second contribution under a key it already holds.
   */
  @Override
  public void getBindings(BindingsGroup map, ApplicationScopeModule module) {
    // Root of the graph: the application Context under the ForApplication qualifier.
    // SharedPreferences and the eight PrefsUtil adapters request it.
    map.contributeProvidesBinding("@com.SolveDex.base.annotations.ForApplication()/android.content.Context", new ProvideApplicationContextProvidesAdapter(module));
    // Gson takes no inputs. It is requested by the HistoryPrefsInstance, BuyListPrefsInstance,
    // HistoryInstance and BuyListInstance adapters.
    map.contributeProvidesBinding("com.google.gson.Gson", new ProvideGsonProvidesAdapter(module));
    // Unqualified SharedPreferences, built from the qualified Context. Every typed preference
    // adapter below requests this one binding.
    map.contributeProvidesBinding("android.content.SharedPreferences", new ProvideSharedPreferencesProvidesAdapter(module));
    map.contributeProvidesBinding("com.SolveDex.util.instances.ResearchScreensInstance", new ProvideResearchScreensInstanceProvidesAdapter(module));
    map.contributeProvidesBinding("com.SolveDex.util.instances.SellerIdAndTokenInstance", new ProvideSellerIdAndTokenInstanceProvidesAdapter(module));
    map.contributeProvidesBinding("com.SolveDex.util.instances.MwsSignUpInstance", new ProvideMwsSignUpInstanceProvidesAdapter(module));
    // Qualified preference keys start here. Many share a type such as StringPreference or
    // BooleanPreference, and only the annotation part of the key tells them apart.
    map.contributeProvidesBinding("@com.SolveDex.sharedPreferences.data.FirstTimeAppLaunchedPrefs()/com.SolveDex.sharedPreferences.api.BooleanPreference", new ProvideFirstTimeAppLaunchedPrefsProvidesAdapter(module));
    map.contributeProvidesBinding("@com.SolveDex.sharedPreferences.data.HistoryPrefs()/com.SolveDex.sharedPreferences.api.StringPreference", new ProvideHistoryPrefsProvidesAdapter(module));
    // HistoryPrefsInstance needs the HistoryPrefs StringPreference contributed on the line above,
    // plus Gson. Contribution order does not matter, because dependencies are resolved by key at
    // link time.
    map.contributeProvidesBinding("com.SolveDex.sharedPreferences.instances.HistoryPrefsInstance", new ProvideHistoryPrefsInstanceProvidesAdapter(module));
    map.contributeProvidesBinding("@com.SolveDex.sharedPreferences.data.MwsAuthTokenMarketplacePrefs()/com.SolveDex.sharedPreferences.api.StringPreference", new ProvideMwsAuthTokenMarketplacePrefsProvidesAdapter(module));
    map.contributeProvidesBinding("@com.SolveDex.sharedPreferences.data.ProductPrefs()/com.SolveDex.sharedPreferences.api.StringPreference", new ProvideProductPrefsProvidesAdapter(module));
    map.contributeProvidesBinding("com.SolveDex.sharedPreferences.instances.MwsAuthTokenMarketplacePrefsInstance", new ProvideMwsAuthTokenMarketplacePrefsInstanceProvidesAdapter(module));
    map.contributeProvidesBinding("com.SolveDex.sharedPreferences.instances.ProductPrefsInstance", new ProvideProductPrefsInstanceProvidesAdapter(module));
    map.contributeProvidesBinding("com.SolveDex.util.instances.ProductsInstance", new ProvideProductsInstanceProvidesAdapter(module));
    map.contributeProvidesBinding("com.SolveDex.util.instances.productRelated.CompetitivePricingInstance", new ProvideCompetitivePricingInstanceProvidesAdapter(module));
    map.contributeProvidesBinding("com.SolveDex.util.instances.productRelated.LowestOfferListingsInstance", new ProvideLowestOfferListingsInstanceProvidesAdapter(module));
    map.contributeProvidesBinding("com.SolveDex.util.instances.productRelated.ProductConditionRequestInstance", new ProvideProductConditionRequestInstanceProvidesAdapter(module));
    // This type lives in the util package itself, not in util.instances. The key has to carry its
    // real package name or requests for it find nothing.
    map.contributeProvidesBinding("com.SolveDex.util.OffersTableInstance", new ProvideOffersTableInstanceProvidesAdapter(module));
    map.contributeProvidesBinding("@com.SolveDex.sharedPreferences.data.BuyListPrefs()/com.SolveDex.sharedPreferences.api.StringPreference", new ProvideBuyListPrefsProvidesAdapter(module));
    // Middle of the buy-list chain: BuyListPrefs feeds this binding, and this binding feeds
    // BuyListInstance further down.
    map.contributeProvidesBinding("com.SolveDex.sharedPreferences.instances.BuyListPrefsInstance", new ProvideBuyListPrefsInstanceProvidesAdapter(module));
    map.contributeProvidesBinding("@com.SolveDex.sharedPreferences.data.LocalePrefs()/com.SolveDex.sharedPreferences.api.IntPreference", new ProvideLocalePrefsProvidesAdapter(module));
    map.contributeProvidesBinding("com.SolveDex.util.instances.ProfitCalculationInstance", new ProvideProfitCalculationInstanceProvidesAdapter(module));
    map.contributeProvidesBinding("@com.SolveDex.sharedPreferences.data.SellPricePrefs()/com.SolveDex.sharedPreferences.api.FloatPreference", new ProvideSellPricePrefsProvidesAdapter(module));
    map.contributeProvidesBinding("@com.SolveDex.sharedPreferences.data.BuyCostPrefs()/com.SolveDex.sharedPreferences.api.FloatPreference", new ProvideBuyCostPrefsProvidesAdapter(module));
    map.contributeProvidesBinding("@com.SolveDex.sharedPreferences.data.SellPriceBuyCostCurrentItemPrefs()/com.SolveDex.sharedPreferences.api.IntPreference", new ProvideSellPriceBuyCostCurrentItemPrefsProvidesAdapter(module));
    map.contributeProvidesBinding("@com.SolveDex.sharedPreferences.data.SearchQueryBarcodePrefs()/com.SolveDex.sharedPreferences.api.StringPreference", new ProvideSearchQueryBarcodePrefsProvidesAdapter(module));
    map.contributeProvidesBinding("@com.SolveDex.sharedPreferences.data.NotifiedOrdersPrefs()/com.SolveDex.sharedPreferences.api.StringPreference", new ProvideNotifiedOrdersPrefsProvidesAdapter(module));
    map.contributeProvidesBinding("@com.SolveDex.sharedPreferences.data.OrdersLastCheckedPrefs()/com.SolveDex.sharedPreferences.api.StringPreference", new ProvideOrdersLastCheckedPrefsProvidesAdapter(module));
    map.contributeProvidesBinding("@com.SolveDex.sharedPreferences.data.UserActivePrefs()/com.SolveDex.sharedPreferences.api.BooleanPreference", new ProvideUserActivePrefsProvidesAdapter(module));
    map.contributeProvidesBinding("@com.SolveDex.sharedPreferences.data.LastSubscriptionRefreshPrefs()/com.SolveDex.sharedPreferences.api.LongPreference", new ProvideLastSubscriptionRefreshPrefsProvidesAdapter(module));
    map.contributeProvidesBinding("@com.SolveDex.sharedPreferences.data.ScansRemainingPrefs()/com.SolveDex.sharedPreferences.api.IntPreference", new ProvideScansRemainingPrefsProvidesAdapter(module));
    map.contributeProvidesBinding("@com.SolveDex.sharedPreferences.data.BuyListQuantityPrefs()/com.SolveDex.sharedPreferences.api.IntPreference", new ProvideBuyListQuantityPrefsProvidesAdapter(module));
    map.contributeProvidesBinding("@com.SolveDex.sharedPreferences.data.ConditionPrefs()/com.SolveDex.sharedPreferences.api.StringPreference", new ProvideConditionPrefsProvidesAdapter(module));
    map.contributeProvidesBinding("@com.SolveDex.sharedPreferences.data.CurrencyPrefs()/com.SolveDex.sharedPreferences.api.StringPreference", new ProvideCurrencyPrefsProvidesAdapter(module));
    map.contributeProvidesBinding("@com.SolveDex.sharedPreferences.data.CurrencyCodePrefs()/com.SolveDex.sharedPreferences.api.StringPreference", new ProvideCurrencyCodePrefsProvidesAdapter(module));
    // HistoryInstance and BuyListInstance on the next line sit at the top of their chains. Each
    // needs a prefs instance and Gson.
    map.contributeProvidesBinding("com.SolveDex.util.instances.HistoryInstance", new ProvideHistoryInstanceProvidesAdapter(module));
    map.contributeProvidesBinding("com.SolveDex.util.instances.BuyListInstance", new ProvideBuyListInstanceProvidesAdapter(module));
    map.contributeProvidesBinding("com.SolveDex.sharedPreferences.instances.PrefsInstance", new ProvidePrefsInstanceProvidesAdapter(module));
    map.contributeProvidesBinding("@com.SolveDex.sharedPreferences.data.InsertIntoHistoryPrefs()/com.SolveDex.sharedPreferences.api.BooleanPreference", new ProvideInsertIntoHistoryPrefsProvidesAdapter(module));
    map.contributeProvidesBinding("com.SolveDex.util.instances.productRelated.LowestPricedOffersInstance", new ProvideLowestPricedOffersInstanceProvidesAdapter(module));
    map.contributeProvidesBinding("com.SolveDex.util.instances.productRelated.MyFeesEstimateInstance", new ProvideMyFeesEstimateInstanceProvidesAdapter(module));
    // The qualifier is ApiFallbackTestActivePrefs but the adapter and module method drop the Prefs
    // suffix. Injection sites must use the qualifier, not the method name.
    map.contributeProvidesBinding("@com.SolveDex.sharedPreferences.data.ApiFallbackTestActivePrefs()/com.SolveDex.sharedPreferences.api.BooleanPreference", new ProvideApiFallbackTestActiveProvidesAdapter(module));
    map.contributeProvidesBinding("@com.SolveDex.sharedPreferences.data.PartialRestrictionsDisplayedPrefs()/com.SolveDex.sharedPreferences.api.BooleanPreference", new ProvidePartialRestrictionsDisplayedPrefsProvidesAdapter(module));
    map.contributeProvidesBinding("@com.SolveDex.sharedPreferences.data.RestrictedCookiesPrefs()/com.SolveDex.sharedPreferences.api.StringPreference", new ProvideRestrictedCookiesPrefsProvidesAdapter(module));
    map.contributeProvidesBinding("@com.SolveDex.sharedPreferences.data.GsCountryPrefs()/com.SolveDex.sharedPreferences.api.StringPreference", new ProvideGsCountryPrefsProvidesAdapter(module));
    map.contributeProvidesBinding("@com.SolveDex.sharedPreferences.data.GsCurrencyPrefs()/com.SolveDex.sharedPreferences.api.StringPreference", new ProvideGsCurrencyPrefsProvidesAdapter(module));
    map.contributeProvidesBinding("@com.SolveDex.sharedPreferences.data.GsSellPricePrefs()/com.SolveDex.sharedPreferences.api.FloatPreference", new ProvideGsSellPricePrefsProvidesAdapter(module));
    map.contributeProvidesBinding("@com.SolveDex.sharedPreferences.data.GsBuyCostPrefs()/com.SolveDex.sharedPreferences.api.FloatPreference", new ProvideGsBuyCostPrefsProvidesAdapter(module));
    map.contributeProvidesBinding("@com.SolveDex.sharedPreferences.data.FreeScansPopupWasDisplayedPrefs()/com.SolveDex.sharedPreferences.api.BooleanPreference", new ProvideFreeScansPopupWasDisplayedPrefsProvidesAdapter(module));
    map.contributeProvidesBinding("@com.SolveDex.sharedPreferences.data.RegisterDeviceIdResponsePrefs()/com.SolveDex.sharedPreferences.api.StringPreference", new ProvideRegisterDeviceIdResponsePrefsProvidesAdapter(module));
    map.contributeProvidesBinding("@com.SolveDex.sharedPreferences.data.NonProPromptDisplayedPrefs()/com.SolveDex.sharedPreferences.api.BooleanPreference", new ProvideNonProPromptDisplayedPrefsProvidesAdapter(module));
    // The eight PrefsUtil bindings from here on take the Context directly rather than
    // SharedPreferences.
    map.contributeProvidesBinding("com.SolveDex.sharedPreferences.oldSchool.ComesFromSettingsPrefsUtil", new ProvideComesFromSettingsPrefsUtilProvidesAdapter(module));
    map.contributeProvidesBinding("com.SolveDex.sharedPreferences.oldSchool.ComesFromRestrictedItemDetectorPrefsUtil", new ProvideComesFromRestrictedItemDetectorPrefsUtilProvidesAdapter(module));
    map.contributeProvidesBinding("com.SolveDex.sharedPreferences.oldSchool.BluetoothConnectedPrefsUtil", new ProvideBluetoothConnectedPrefsUtilProvidesAdapter(module));
    map.contributeProvidesBinding("com.SolveDex.sharedPreferences.oldSchool.IgnoreBluetoothExtraCheckPrefsUtil", new ProvideIgnoreBluetoothExtraCheckPrefsUtilProvidesAdapter(module));
    map.contributeProvidesBinding("com.SolveDex.sharedPreferences.oldSchool.UserAcceptsOrNotNewsletterPrefsUtil", new ProvideUserAcceptsOrNotNewsletterPrefsUtilProvidesAdapter(module));
    map.contributeProvidesBinding("com.SolveDex.sharedPreferences.oldSchool.UserSwitchedPlansPrefsUtil", new ProvideUserSwitchedPlansPrefsUtilProvidesAdapter(module));
    map.contributeProvidesBinding("com.SolveDex.sharedPreferences.oldSchool.UserReviewedTheAppPrefsUtil", new ProvideUserReviewedTheAppPrefsUtilProvidesAdapter(module));
    map.contributeProvidesBinding("com.SolveDex.sharedPreferences.oldSchool.FirstAppOpenPrefsUtil", new ProvideFirstAppOpenPrefsUtilProvidesAdapter(module));
    // The last four bindings have no inputs and only call their module methods.
    map.contributeProvidesBinding("com.SolveDex.util.instances.RestrictionsInstance", new ProvideRestrictionsInstanceProvidesAdapter(module));
    map.contributeProvidesBinding("com.SolveDex.util.instances.GsProductsInstance", new ProvideGsProductsInstanceProvidesAdapter(module));
    map.contributeProvidesBinding("com.SolveDex.util.instances.NavigationInstance", new ProvideNavigationInstanceProvidesAdapter(module));
    map.contributeProvidesBinding("com.SolveDex.util.instances.OldDataInstance", new ProvideOldDataInstanceProvidesAdapter(module));
  }

  /**
   * Provider with no inputs, so it overrides neither attach nor getDependencies: nothing has to be
   * linked before the module method can run. The true second super argument flags it singleton, so
   * the graph hands the first OldDataInstance to every later request. The last two super arguments
   * only name the module class and method for diagnostics.
   */
  public static final class ProvideOldDataInstanceProvidesAdapter extends ProvidesBinding<OldDataInstance> {
    private final ApplicationScopeModule module;

    public ProvideOldDataInstanceProvidesAdapter(ApplicationScopeModule module) {
      super("com.SolveDex.util.instances.OldDataInstance", true, "com.SolveDex.base.modules.ApplicationScopeModule", "provideOldDataInstance");
      this.module = module;
      // setLibrary(true) keeps full-graph validation from reporting this binding when no injected
      // class asks for it. Every adapter in this module makes the same call.
      setLibrary(true);
    }

    @Override
    public OldDataInstance get() {
      // Calls straight through to the module on every invocation. Reuse of one instance comes from
      // the singleton wrapper the linker places around this binding, not from this method.
      return module.provideOldDataInstance();
    }
  }

  /**
   * Same no-input shape as the OldDataInstance adapter. The key passed to super must match the one
   * used in getBindings, or injection sites asking for NavigationInstance are not served by this
   * provider.
   */
  public static final class ProvideNavigationInstanceProvidesAdapter extends ProvidesBinding<NavigationInstance> {
    private final ApplicationScopeModule module;

    public ProvideNavigationInstanceProvidesAdapter(ApplicationScopeModule module) {
      super("com.SolveDex.util.instances.NavigationInstance", true, "com.SolveDex.base.modules.ApplicationScopeModule", "provideNavigationInstance");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public NavigationInstance get() {
      // No linking step precedes this call, so the module method can run as soon as the binding is
      // in the graph.
      return module.provideNavigationInstance();
    }
  }

  /**
   * Supplies GsProductsInstance with no dependencies. The module field is final and set in the
   * constructor, so every call reaches the ApplicationScopeModule object that getBindings
   * received.
   */
  public static final class ProvideGsProductsInstanceProvidesAdapter extends ProvidesBinding<GsProductsInstance> {
    private final ApplicationScopeModule module;

    public ProvideGsProductsInstanceProvidesAdapter(ApplicationScopeModule module) {
      super("com.SolveDex.util.instances.GsProductsInstance", true, "com.SolveDex.base.modules.ApplicationScopeModule", "provideGsProductsInstance");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public GsProductsInstance get() {
      return module.provideGsProductsInstance();
    }
  }

  /**
   * No-input provider for RestrictionsInstance. It is among the last bindings contributed in
   * getBindings, but lookup is by key, so its position has no effect.
   */
  public static final class ProvideRestrictionsInstanceProvidesAdapter extends ProvidesBinding<RestrictionsInstance> {
    private final ApplicationScopeModule module;

    public ProvideRestrictionsInstanceProvidesAdapter(ApplicationScopeModule module) {
      super("com.SolveDex.util.instances.RestrictionsInstance", true, "com.SolveDex.base.modules.ApplicationScopeModule", "provideRestrictionsInstance");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public RestrictionsInstance get() {
      return module.provideRestrictionsInstance();
    }
  }

  /**
   * First of the eight adapters whose module method takes the ForApplication Context directly
   * instead of the shared SharedPreferences. The sequence is attach to find the Context binding,
   * getDependencies to report it, then get to call the module with the resolved Context.
   */
  public static final class ProvideFirstAppOpenPrefsUtilProvidesAdapter extends ProvidesBinding<FirstAppOpenPrefsUtil> {
    private final ApplicationScopeModule module;

    /**
     * Holds the Context binding. It stays null until attach runs, so get can only work after
     * linking has finished.
     */
    private Binding<Context> context;

    public ProvideFirstAppOpenPrefsUtilProvidesAdapter(ApplicationScopeModule module) {
      super("com.SolveDex.sharedPreferences.oldSchool.FirstAppOpenPrefsUtil", true, "com.SolveDex.base.modules.ApplicationScopeModule", "provideFirstAppOpenPrefsUtil");
      this.module = module;
      setLibrary(true);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
      // Requests the qualified Context by the same string the ApplicationContext adapter
      // registers. ApplicationScopeModule.class is recorded as the requester for error messages,
      // and the class loader serves any key that needs loading. If the target is not linked yet,
      // the request returns null and the linker calls attach again later. That is why this method
      // only assigns a field.
      context = (Binding<Context>) linker.requestBinding("@com.SolveDex.base.annotations.ForApplication()/android.content.Context", ApplicationScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Reports the Context as a provision dependency, so graph validation and cycle checks see
      // this edge. The members-injection set stays untouched because only a value is needed, not
      // field injection.
      getBindings.add(context);
    }

    @Override
    public FirstAppOpenPrefsUtil get() {
      // Resolves the Context on every call and passes it to the module. Because this binding is
      // flagged singleton, the module method runs once per graph and the Context is read only
      // then.
      return module.provideFirstAppOpenPrefsUtil(context.get());
    }
  }

  /**
   * Context-backed provider with the same attach, dependency and get sequence as the
   * FirstAppOpenPrefsUtil adapter. Only the provided type and the module method differ.
   */
  public static final class ProvideUserReviewedTheAppPrefsUtilProvidesAdapter extends ProvidesBinding<UserReviewedTheAppPrefsUtil> {
    private final ApplicationScopeModule module;

    private Binding<Context> context;

    public ProvideUserReviewedTheAppPrefsUtilProvidesAdapter(ApplicationScopeModule module) {
      super("com.SolveDex.sharedPreferences.oldSchool.UserReviewedTheAppPrefsUtil", true, "com.SolveDex.base.modules.ApplicationScopeModule", "provideUserReviewedTheAppPrefsUtil");
      this.module = module;
      setLibrary(true);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
      context = (Binding<Context>) linker.requestBinding("@com.SolveDex.base.annotations.ForApplication()/android.content.Context", ApplicationScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    @Override
    public UserReviewedTheAppPrefsUtil get() {
      // The Context passed here is the singleton that the ApplicationContext adapter returns, the
      // same object the SharedPreferences provider receives.
      return module.provideUserReviewedTheAppPrefsUtil(context.get());
    }
  }

  /**
   * Context-backed provider for UserSwitchedPlansPrefsUtil. The request key is compared as an
   * exact string, so changing the qualifier on the module's Context provider breaks this lookup at
   * link time.
   */
  public static final class ProvideUserSwitchedPlansPrefsUtilProvidesAdapter extends ProvidesBinding<UserSwitchedPlansPrefsUtil> {
    private final ApplicationScopeModule module;

    private Binding<Context> context;

    public ProvideUserSwitchedPlansPrefsUtilProvidesAdapter(ApplicationScopeModule module) {
      super("com.SolveDex.sharedPreferences.oldSchool.UserSwitchedPlansPrefsUtil", true, "com.SolveDex.base.modules.ApplicationScopeModule", "provideUserSwitchedPlansPrefsUtil");
      this.module = module;
      setLibrary(true);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
      // Until this assignment succeeds, the linker keeps this binding in its queue, and get is not
      // reached through the graph.
      context = (Binding<Context>) linker.requestBinding("@com.SolveDex.base.annotations.ForApplication()/android.content.Context", ApplicationScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    @Override
    public UserSwitchedPlansPrefsUtil get() {
      return module.provideUserSwitchedPlansPrefsUtil(context.get());
    }
  }

  /**
   * Context-backed provider for UserAcceptsOrNotNewsletterPrefsUtil, linked and called in the same
   * order as the other PrefsUtil adapters.
   */
  public static final class ProvideUserAcceptsOrNotNewsletterPrefsUtilProvidesAdapter extends ProvidesBinding<UserAcceptsOrNotNewsletterPrefsUtil> {
    private final ApplicationScopeModule module;

    private Binding<Context> context;

    public ProvideUserAcceptsOrNotNewsletterPrefsUtilProvidesAdapter(ApplicationScopeModule module) {
      super("com.SolveDex.sharedPreferences.oldSchool.UserAcceptsOrNotNewsletterPrefsUtil", true, "com.SolveDex.base.modules.ApplicationScopeModule", "provideUserAcceptsOrNotNewsletterPrefsUtil");
      this.module = module;
      setLibrary(true);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
      context = (Binding<Context>) linker.requestBinding("@com.SolveDex.base.annotations.ForApplication()/android.content.Context", ApplicationScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    @Override
    public UserAcceptsOrNotNewsletterPrefsUtil get() {
      // A single Context argument matches the module method's one parameter. Adding a parameter
      // there means adding a field, a request in attach and an entry in getDependencies here.
      return module.provideUserAcceptsOrNotNewsletterPrefsUtil(context.get());
    }
  }

  /**
   * Context-backed provider for IgnoreBluetoothExtraCheckPrefsUtil. Like the other PrefsUtil
   * adapters, it bypasses the SharedPreferences binding and depends only on the root Context.
   */
  public static final class ProvideIgnoreBluetoothExtraCheckPrefsUtilProvidesAdapter extends ProvidesBinding<IgnoreBluetoothExtraCheckPrefsUtil> {
    private final ApplicationScopeModule module;

    private Binding<Context> context;

    public ProvideIgnoreBluetoothExtraCheckPrefsUtilProvidesAdapter(ApplicationScopeModule module) {
      super("com.SolveDex.sharedPreferences.oldSchool.IgnoreBluetoothExtraCheckPrefsUtil", true, "com.SolveDex.base.modules.ApplicationScopeModule", "provideIgnoreBluetoothExtraCheckPrefsUtil");
      this.module = module;
      setLibrary(true);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
      context = (Binding<Context>) linker.requestBinding("@com.SolveDex.base.annotations.ForApplication()/android.content.Context", ApplicationScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    @Override
    public IgnoreBluetoothExtraCheckPrefsUtil get() {
      return module.provideIgnoreBluetoothExtraCheckPrefsUtil(context.get());
    }
  }

  /**
   * Context-backed provider for BluetoothConnectedPrefsUtil, registered under its unqualified type
   * name. Only one binding for this type may exist in the graph.
   */
  public static final class ProvideBluetoothConnectedPrefsUtilProvidesAdapter extends ProvidesBinding<BluetoothConnectedPrefsUtil> {
    private final ApplicationScopeModule module;

    private Binding<Context> context;

    public ProvideBluetoothConnectedPrefsUtilProvidesAdapter(ApplicationScopeModule module) {
      super("com.SolveDex.sharedPreferences.oldSchool.BluetoothConnectedPrefsUtil", true, "com.SolveDex.base.modules.ApplicationScopeModule", "provideBluetoothConnectedPrefsUtil");
      this.module = module;
      setLibrary(true);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
      context = (Binding<Context>) linker.requestBinding("@com.SolveDex.base.annotations.ForApplication()/android.content.Context", ApplicationScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    @Override
    public BluetoothConnectedPrefsUtil get() {
      return module.provideBluetoothConnectedPrefsUtil(context.get());
    }
  }

  /**
   * Context-backed provider for ComesFromRestrictedItemDetectorPrefsUtil. Its Context edge is
   * reported in getDependencies just as in the other PrefsUtil adapters.
   */
  public static final class ProvideComesFromRestrictedItemDetectorPrefsUtilProvidesAdapter extends ProvidesBinding<ComesFromRestrictedItemDetectorPrefsUtil> {
    private final ApplicationScopeModule module;

    private Binding<Context> context;

    public ProvideComesFromRestrictedItemDetectorPrefsUtilProvidesAdapter(ApplicationScopeModule module) {
      super("com.SolveDex.sharedPreferences.oldSchool.ComesFromRestrictedItemDetectorPrefsUtil", true, "com.SolveDex.base.modules.ApplicationScopeModule", "provideComesFromRestrictedItemDetectorPrefsUtil");
      this.module = module;
      setLibrary(true);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
      context = (Binding<Context>) linker.requestBinding("@com.SolveDex.base.annotations.ForApplication()/android.content.Context", ApplicationScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    @Override
    public ComesFromRestrictedItemDetectorPrefsUtil get() {
      return module.provideComesFromRestrictedItemDetectorPrefsUtil(context.get());
    }
  }

  /**
   * Last of the Context-backed utility providers. Together with the SharedPreferences adapter,
   * these are the only adapters that request the Context directly.
   */
  public static final class ProvideComesFromSettingsPrefsUtilProvidesAdapter extends ProvidesBinding<ComesFromSettingsPrefsUtil> {
    private final ApplicationScopeModule module;

    private Binding<Context> context;

    public ProvideComesFromSettingsPrefsUtilProvidesAdapter(ApplicationScopeModule module) {
      super("com.SolveDex.sharedPreferences.oldSchool.ComesFromSettingsPrefsUtil", true, "com.SolveDex.base.modules.ApplicationScopeModule", "provideComesFromSettingsPrefsUtil");
      this.module = module;
      setLibrary(true);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
      context = (Binding<Context>) linker.requestBinding("@com.SolveDex.base.annotations.ForApplication()/android.content.Context", ApplicationScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    @Override
    public ComesFromSettingsPrefsUtil get() {
      return module.provideComesFromSettingsPrefsUtil(context.get());
    }
  }

  /**
   * First of the adapters that wrap one entry of the shared SharedPreferences. attach requests the
   * unqualified SharedPreferences key, and get hands the linked store to the module, which returns
   * a BooleanPreference. The result sits under the NonProPromptDisplayedPrefs qualifier, so
   * injection sites need that annotation to get this wrapper rather than another
   * BooleanPreference.
   */
  public static final class ProvideNonProPromptDisplayedPrefsProvidesAdapter extends ProvidesBinding<BooleanPreference> {
    private final ApplicationScopeModule module;

    /**
     * Null until attach. Afterwards it points at the binding from the SharedPreferences adapter,
     * which in turn depends on the Context.
     */
    private Binding<SharedPreferences> preferences;

    public ProvideNonProPromptDisplayedPrefsProvidesAdapter(ApplicationScopeModule module) {
      super("@com.SolveDex.sharedPreferences.data.NonProPromptDisplayedPrefs()/com.SolveDex.sharedPreferences.api.BooleanPreference", true, "com.SolveDex.base.modules.ApplicationScopeModule", "provideNonProPromptDisplayedPrefs");
      this.module = module;
      setLibrary(true);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
      // The key has no qualifier, so it resolves to the single unqualified SharedPreferences
      // binding that getBindings contributes.
      preferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", ApplicationScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Reporting the SharedPreferences edge lets validation follow the chain from this wrapper
      // down to the Context root.
      getBindings.add(preferences);
    }

    @Override
    public BooleanPreference get() {
      // The SharedPreferences binding is a singleton, so every preference wrapper in this module
      // is built over the same store instance.
      return module.provideNonProPromptDisplayedPrefs(preferences.get());
    }
  }

  /**
   * StringPreference under the RegisterDeviceIdResponsePrefs qualifier, built from the shared
   * SharedPreferences in the same three steps as the other preference adapters.
   */
  public static final class ProvideRegisterDeviceIdResponsePrefsProvidesAdapter extends ProvidesBinding<StringPreference> {
    private final ApplicationScopeModule module;

    private Binding<SharedPreferences> preferences;

    public ProvideRegisterDeviceIdResponsePrefsProvidesAdapter(ApplicationScopeModule module) {
      super("@com.SolveDex.sharedPreferences.data.RegisterDeviceIdResponsePrefs()/com.SolveDex.sharedPreferences.api.StringPreference", true, "com.SolveDex.base.modules.ApplicationScopeModule", "provideRegisterDeviceIdResponsePrefs");
      this.module = module;
      setLibrary(true);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
      preferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", ApplicationScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(preferences);
    }

    @Override
    public StringPreference get() {
      return module.provideRegisterDeviceIdResponsePrefs(preferences.get());
    }
  }

  /**
   * BooleanPreference under the FreeScansPopupWasDisplayedPrefs qualifier. Its type alone would
   * match several bindings, so the qualifier in the key is what selects it.
   */
  public static final class ProvideFreeScansPopupWasDisplayedPrefsProvidesAdapter extends ProvidesBinding<BooleanPreference> {
    private final ApplicationScopeModule module;

    private Binding<SharedPreferences> preferences;

    public ProvideFreeScansPopupWasDisplayedPrefsProvidesAdapter(ApplicationScopeModule module) {
      super("@com.SolveDex.sharedPreferences.data.FreeScansPopupWasDisplayedPrefs()/com.SolveDex.sharedPreferences.api.BooleanPreference", true, "com.SolveDex.base.modules.ApplicationScopeModule", "provideFreeScansPopupWasDisplayedPrefs");
      this.module = module;
      setLibrary(true);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
      preferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", ApplicationScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(preferences);
    }

    @Override
    public BooleanPreference get() {
      return module.provideFreeScansPopupWasDisplayedPrefs(preferences.get());
    }
  }

  /**
   * Paired with the GsSellPricePrefs adapter below. Both yield FloatPreference and differ only in
   * qualifier and module method, so exchanging their key strings would compile and link but hand
   * each injection site the other value.
   */
  public static final class ProvideGsBuyCostPrefsProvidesAdapter extends ProvidesBinding<FloatPreference> {
    private final ApplicationScopeModule module;

    private Binding<SharedPreferences> preferences;

    public ProvideGsBuyCostPrefsProvidesAdapter(ApplicationScopeModule module) {
      super("@com.SolveDex.sharedPreferences.data.GsBuyCostPrefs()/com.SolveDex.sharedPreferences.api.FloatPreference", true, "com.SolveDex.base.modules.ApplicationScopeModule", "provideGsBuyCostPrefs");
      this.module = module;
      setLibrary(true);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
      preferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", ApplicationScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(preferences);
    }

    @Override
    public FloatPreference get() {
      // Built over the same SharedPreferences instance as the other Gs preferences, so a write
      // through one wrapper happens in the store the others read.
      return module.provideGsBuyCostPrefs(preferences.get());
    }
  }

  /**
   * FloatPreference under the GsSellPricePrefs qualifier, the counterpart of the GsBuyCostPrefs
   * binding above.
   */
  public static final class ProvideGsSellPricePrefsProvidesAdapter extends ProvidesBinding<FloatPreference> {
    private final ApplicationScopeModule module;

    private Binding<SharedPreferences> preferences;

    public ProvideGsSellPricePrefsProvidesAdapter(ApplicationScopeModule module) {
      super("@com.SolveDex.sharedPreferences.data.GsSellPricePrefs()/com.SolveDex.sharedPreferences.api.FloatPreference", true, "com.SolveDex.base.modules.ApplicationScopeModule", "provideGsSellPricePrefs");
      this.module = module;
      setLibrary(true);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
      preferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", ApplicationScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(preferences);
    }

    @Override
    public FloatPreference get() {
      return module.provideGsSellPricePrefs(preferences.get());
    }
  }

  /**
   * StringPreference under the GsCurrencyPrefs qualifier. It is a separate key from the
   * CurrencyPrefs binding even though both provide the same type.
   */
  public static final class ProvideGsCurrencyPrefsProvidesAdapter extends ProvidesBinding<StringPreference> {
    private final ApplicationScopeModule module;

    private Binding<SharedPreferences> preferences;

    public ProvideGsCurrencyPrefsProvidesAdapter(ApplicationScopeModule module) {
      super("@com.SolveDex.sharedPreferences.data.GsCurrencyPrefs()/com.SolveDex.sharedPreferences.api.StringPreference", true, "com.SolveDex.base.modules.ApplicationScopeModule", "provideGsCurrencyPrefs");
      this.module = module;
      setLibrary(true);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
      preferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", ApplicationScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(preferences);
    }

    @Override
    public StringPreference get() {
      return module.provideGsCurrencyPrefs(preferences.get());
    }
  }

  /**
   * StringPreference under the GsCountryPrefs qualifier, resolved from the shared
   * SharedPreferences like the other Gs entries.
   */
  public static final class ProvideGsCountryPrefsProvidesAdapter extends ProvidesBinding<StringPreference> {
    private final ApplicationScopeModule module;

    private Binding<SharedPreferences> preferences;

    public ProvideGsCountryPrefsProvidesAdapter(ApplicationScopeModule module) {
      super("@com.SolveDex.sharedPreferences.data.GsCountryPrefs()/com.SolveDex.sharedPreferences.api.StringPreference", true, "com.SolveDex.base.modules.ApplicationScopeModule", "provideGsCountryPrefs");
      this.module = module;
      setLibrary(true);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
      preferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", ApplicationScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(preferences);
    }

    @Override
    public StringPreference get() {
      return module.provideGsCountryPrefs(preferences.get());
    }
  }

  /**
   * StringPreference under the RestrictedCookiesPrefs qualifier. Like every adapter here it is a
   * singleton, so all consumers share one wrapper object.
   */
  public static final class ProvideRestrictedCookiesPrefsProvidesAdapter extends ProvidesBinding<StringPreference> {
    private final ApplicationScopeModule module;

    private Binding<SharedPreferences> preferences;

    public ProvideRestrictedCookiesPrefsProvidesAdapter(ApplicationScopeModule module) {
      super("@com.SolveDex.sharedPreferences.data.RestrictedCookiesPrefs()/com.SolveDex.sharedPreferences.api.StringPreference", true, "com.SolveDex.base.modules.ApplicationScopeModule", "provideRestrictedCookiesPrefs");
      this.module = module;
      setLibrary(true);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
      preferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", ApplicationScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(preferences);
    }

    @Override
    public StringPreference get() {
      return module.provideRestrictedCookiesPrefs(preferences.get());
    }
  }

  /**
   * BooleanPreference under the PartialRestrictionsDisplayedPrefs qualifier, linked through the
   * unqualified SharedPreferences key.
   */
  public static final class ProvidePartialRestrictionsDisplayedPrefsProvidesAdapter extends ProvidesBinding<BooleanPreference> {
    private final ApplicationScopeModule module;

    private Binding<SharedPreferences> preferences;

    public ProvidePartialRestrictionsDisplayedPrefsProvidesAdapter(ApplicationScopeModule module) {
      super("@com.SolveDex.sharedPreferences.data.PartialRestrictionsDisplayedPrefs()/com.SolveDex.sharedPreferences.api.BooleanPreference", true, "com.SolveDex.base.modules.ApplicationScopeModule", "providePartialRestrictionsDisplayedPrefs");
      this.module = module;
      setLibrary(true);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
      preferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", ApplicationScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(preferences);
    }

    @Override
    public BooleanPreference get() {
      return module.providePartialRestrictionsDisplayedPrefs(preferences.get());
    }
  }

  /**
   * The key uses the ApiFallbackTestActivePrefs qualifier while the module method is
   * provideApiFallbackTestActive. The method-name string passed to super feeds diagnostics only,
   * while the key string decides which injection sites receive this value.
   */
  public static final class ProvideApiFallbackTestActiveProvidesAdapter extends ProvidesBinding<BooleanPreference> {
    private final ApplicationScopeModule module;

    private Binding<SharedPreferences> preferences;

    public ProvideApiFallbackTestActiveProvidesAdapter(ApplicationScopeModule module) {
      super("@com.SolveDex.sharedPreferences.data.ApiFallbackTestActivePrefs()/com.SolveDex.sharedPreferences.api.BooleanPreference", true, "com.SolveDex.base.modules.ApplicationScopeModule", "provideApiFallbackTestActive");
      this.module = module;
      setLibrary(true);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
      preferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", ApplicationScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(preferences);
    }

    @Override
    public BooleanPreference get() {
      return module.provideApiFallbackTestActive(preferences.get());
    }
  }

  /**
   * No-input provider for MyFeesEstimateInstance. With no attach override, the linker can mark it
   * linked without requesting anything.
   */
  public static final class ProvideMyFeesEstimateInstanceProvidesAdapter extends ProvidesBinding<MyFeesEstimateInstance> {
    private final ApplicationScopeModule module;

    public ProvideMyFeesEstimateInstanceProvidesAdapter(ApplicationScopeModule module) {
      super("com.SolveDex.util.instances.productRelated.MyFeesEstimateInstance", true, "com.SolveDex.base.modules.ApplicationScopeModule", "provideMyFeesEstimateInstance");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public MyFeesEstimateInstance get() {
      return module.provideMyFeesEstimateInstance();
    }
  }

  /**
   * No-input provider for LowestPricedOffersInstance. It is one of the product-related instance
   * types contributed without dependencies.
   */
  public static final class ProvideLowestPricedOffersInstanceProvidesAdapter extends ProvidesBinding<LowestPricedOffersInstance> {
    private final ApplicationScopeModule module;

    public ProvideLowestPricedOffersInstanceProvidesAdapter(ApplicationScopeModule module) {
      super("com.SolveDex.util.instances.productRelated.LowestPricedOffersInstance", true, "com.SolveDex.base.modules.ApplicationScopeModule", "provideLowestPricedOffersInstance");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public LowestPricedOffersInstance get() {
      return module.provideLowestPricedOffersInstance();
    }
  }

  /**
   * BooleanPreference under the InsertIntoHistoryPrefs qualifier. It is read from the same
   * SharedPreferences store as the HistoryPrefs StringPreference, but it is a separate key with no
   * link to the history chain here.
   */
  public static final class ProvideInsertIntoHistoryPrefsProvidesAdapter extends ProvidesBinding<BooleanPreference> {
    private final ApplicationScopeModule module;

    private Binding<SharedPreferences> preferences;

    public ProvideInsertIntoHistoryPrefsProvidesAdapter(ApplicationScopeModule module) {
      super("@com.SolveDex.sharedPreferences.data.InsertIntoHistoryPrefs()/com.SolveDex.sharedPreferences.api.BooleanPreference", true, "com.SolveDex.base.modules.ApplicationScopeModule", "provideInsertIntoHistoryPrefs");
      this.module = module;
      setLibrary(true);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
      preferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", ApplicationScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(preferences);
    }

    @Override
    public BooleanPreference get() {
      return module.provideInsertIntoHistoryPrefs(preferences.get());
    }
  }

  /**
   * PrefsInstance takes no SharedPreferences input: the module builds it without any linked
   * dependency, unlike the other prefs-instance types, which wrap a StringPreference.
   */
  public static final class ProvidePrefsInstanceProvidesAdapter extends ProvidesBinding<PrefsInstance> {
    private final ApplicationScopeModule module;

    public ProvidePrefsInstanceProvidesAdapter(ApplicationScopeModule module) {
      super("com.SolveDex.sharedPreferences.instances.PrefsInstance", true, "com.SolveDex.base.modules.ApplicationScopeModule", "providePrefsInstance");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public PrefsInstance get() {
      return module.providePrefsInstance();
    }
  }

  /**
   * Top of the buy-list chain. It needs BuyListPrefsInstance, which needs the BuyListPrefs
   * StringPreference and Gson; that StringPreference needs SharedPreferences, which needs the
   * Context. Gson is also requested here, so the same singleton Gson reaches both this object and
   * the BuyListPrefsInstance beneath it.
   */
  public static final class ProvideBuyListInstanceProvidesAdapter extends ProvidesBinding<BuyListInstance> {
    private final ApplicationScopeModule module;

    private Binding<BuyListPrefsInstance> buyListPrefsInstance;
    private Binding<Gson> gson;

    public ProvideBuyListInstanceProvidesAdapter(ApplicationScopeModule module) {
      super("com.SolveDex.util.instances.BuyListInstance", true, "com.SolveDex.base.modules.ApplicationScopeModule", "provideBuyListInstance");
      this.module = module;
      setLibrary(true);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
      // Both requests are made in one attach. If either returns null, the linker repeats the whole
      // method later, which is harmless because it only reassigns fields.
      buyListPrefsInstance = (Binding<BuyListPrefsInstance>) linker.requestBinding("com.SolveDex.sharedPreferences.instances.BuyListPrefsInstance", ApplicationScopeModule.class, getClass().getClassLoader());
      gson = (Binding<Gson>) linker.requestBinding("com.google.gson.Gson", ApplicationScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // One provision edge per module argument. Omitting one would hide that dependency from graph
      // validation and cycle detection.
      getBindings.add(buyListPrefsInstance);
      getBindings.add(gson);
    }

    @Override
    public BuyListInstance get() {
      // Arguments follow the module method's parameter order: prefs instance first, Gson second.
      // The types differ, so a swapped order would not compile.
      return module.provideBuyListInstance(buyListPrefsInstance.get(), gson.get());
    }
  }

  /**
   * Top of the history chain, mirroring the buy-list one: HistoryInstance needs
   * HistoryPrefsInstance and Gson, and HistoryPrefsInstance needs the HistoryPrefs
   * StringPreference and the same Gson.
   */
  public static final class ProvideHistoryInstanceProvidesAdapter extends ProvidesBinding<HistoryInstance> {
    private final ApplicationScopeModule module;

    private Binding<HistoryPrefsInstance> historyPrefsInstance;
    private Binding<Gson> gson;

    public ProvideHistoryInstanceProvidesAdapter(ApplicationScopeModule module) {
      super("com.SolveDex.util.instances.HistoryInstance", true, "com.SolveDex.base.modules.ApplicationScopeModule", "provideHistoryInstance");
      this.module = module;
      setLibrary(true);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
      historyPrefsInstance = (Binding<HistoryPrefsInstance>) linker.requestBinding("com.SolveDex.sharedPreferences.instances.HistoryPrefsInstance", ApplicationScopeModule.class, getClass().getClassLoader());
      // Gson is requested by key like any other binding, so the provideGson singleton is reused
      // here rather than a new Gson being created.
      gson = (Binding<Gson>) linker.requestBinding("com.google.gson.Gson", ApplicationScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(historyPrefsInstance);
      getBindings.add(gson);
    }

    @Override
    public HistoryInstance get() {
      // Resolving historyPrefsInstance may build the whole chain below it on first use, from the
      // HistoryPrefs wrapper down to SharedPreferences and the Context.
      return module.provideHistoryInstance(historyPrefsInstance.get(), gson.get());
    }
  }

  /**
   * Companion to the CurrencyPrefs adapter below. Both produce StringPreference from the same
   * store and are told apart by qualifier only.
   */
  public static final class ProvideCurrencyCodePrefsProvidesAdapter extends ProvidesBinding<StringPreference> {
    private final ApplicationScopeModule module;

    private Binding<SharedPreferences> preferences;

    public ProvideCurrencyCodePrefsProvidesAdapter(ApplicationScopeModule module) {
      super("@com.SolveDex.sharedPreferences.data.CurrencyCodePrefs()/com.SolveDex.sharedPreferences.api.StringPreference", true, "com.SolveDex.base.modules.ApplicationScopeModule", "provideCurrencyCodePrefs");
      this.module = module;
      setLibrary(true);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
      preferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", ApplicationScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(preferences);
    }

    @Override
    public StringPreference get() {
      return module.provideCurrencyCodePrefs(preferences.get());
    }
  }

  /**
   * StringPreference under the CurrencyPrefs qualifier. Requesting a plain StringPreference
   * without a qualifier would match none of the bindings in this module.
   */
  public static final class ProvideCurrencyPrefsProvidesAdapter extends ProvidesBinding<StringPreference> {
    private final ApplicationScopeModule module;

    private Binding<SharedPreferences> preferences;

    public ProvideCurrencyPrefsProvidesAdapter(ApplicationScopeModule module) {
      super("@com.SolveDex.sharedPreferences.data.CurrencyPrefs()/com.SolveDex.sharedPreferences.api.StringPreference", true, "com.SolveDex.base.modules.ApplicationScopeModule", "provideCurrencyPrefs");
      this.module = module;
      setLibrary(true);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
      preferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", ApplicationScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(preferences);
    }

    @Override
    public StringPreference get() {
      return module.provideCurrencyPrefs(preferences.get());
    }
  }

  /**
   * StringPreference under the ConditionPrefs qualifier, built over the shared SharedPreferences.
   */
  public static final class ProvideConditionPrefsProvidesAdapter extends ProvidesBinding<StringPreference> {
    private final ApplicationScopeModule module;

    private Binding<SharedPreferences> preferences;

    public ProvideConditionPrefsProvidesAdapter(ApplicationScopeModule module) {
      super("@com.SolveDex.sharedPreferences.data.ConditionPrefs()/com.SolveDex.sharedPreferences.api.StringPreference", true, "com.SolveDex.base.modules.ApplicationScopeModule", "provideConditionPrefs");
      this.module = module;
      setLibrary(true);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
      preferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", ApplicationScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(preferences);
    }

    @Override
    public StringPreference get() {
      return module.provideConditionPrefs(preferences.get());
    }
  }

  /**
   * IntPreference under the BuyListQuantityPrefs qualifier. It is a stand-alone preference with no
   * edge to the BuyListPrefsInstance chain.
   */
  public static final class ProvideBuyListQuantityPrefsProvidesAdapter extends ProvidesBinding<IntPreference> {
    private final ApplicationScopeModule module;

    private Binding<SharedPreferences> preferences;

    public ProvideBuyListQuantityPrefsProvidesAdapter(ApplicationScopeModule module) {
      super("@com.SolveDex.sharedPreferences.data.BuyListQuantityPrefs()/com.SolveDex.sharedPreferences.api.IntPreference", true, "com.SolveDex.base.modules.ApplicationScopeModule", "provideBuyListQuantityPrefs");
      this.module = module;
      setLibrary(true);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
      preferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", ApplicationScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(preferences);
    }

    @Override
    public IntPreference get() {
      return module.provideBuyListQuantityPrefs(preferences.get());
    }
  }

  /**
   * IntPreference under the ScansRemainingPrefs qualifier. As a singleton wrapper, every consumer
   * reads and writes through the same object.
   */
  public static final class ProvideScansRemainingPrefsProvidesAdapter extends ProvidesBinding<IntPreference> {
    private final ApplicationScopeModule module;

    private Binding<SharedPreferences> preferences;

    public ProvideScansRemainingPrefsProvidesAdapter(ApplicationScopeModule module) {
      super("@com.SolveDex.sharedPreferences.data.ScansRemainingPrefs()/com.SolveDex.sharedPreferences.api.IntPreference", true, "com.SolveDex.base.modules.ApplicationScopeModule", "provideScansRemainingPrefs");
      this.module = module;
      setLibrary(true);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
      preferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", ApplicationScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(preferences);
    }

    @Override
    public IntPreference get() {
      return module.provideScansRemainingPrefs(preferences.get());
    }
  }

  /**
   * The only LongPreference binding in this module. Its qualifier, LastSubscriptionRefreshPrefs,
   * is still part of the key, so an unqualified LongPreference request would not resolve to it.
   */
  public static final class ProvideLastSubscriptionRefreshPrefsProvidesAdapter extends ProvidesBinding<LongPreference> {
    private final ApplicationScopeModule module;

    private Binding<SharedPreferences> preferences;

    public ProvideLastSubscriptionRefreshPrefsProvidesAdapter(ApplicationScopeModule module) {
      super("@com.SolveDex.sharedPreferences.data.LastSubscriptionRefreshPrefs()/com.SolveDex.sharedPreferences.api.LongPreference", true, "com.SolveDex.base.modules.ApplicationScopeModule", "provideLastSubscriptionRefreshPrefs");
      this.module = module;
      setLibrary(true);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
      preferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", ApplicationScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(preferences);
    }

    @Override
    public LongPreference get() {
      return module.provideLastSubscriptionRefreshPrefs(preferences.get());
    }
  }

  /**
   * BooleanPreference under the UserActivePrefs qualifier, linked through the unqualified
   * SharedPreferences key.
   */
  public static final class ProvideUserActivePrefsProvidesAdapter extends ProvidesBinding<BooleanPreference> {
    private final ApplicationScopeModule module;

    private Binding<SharedPreferences> preferences;

    public ProvideUserActivePrefsProvidesAdapter(ApplicationScopeModule module) {
      super("@com.SolveDex.sharedPreferences.data.UserActivePrefs()/com.SolveDex.sharedPreferences.api.BooleanPreference", true, "com.SolveDex.base.modules.ApplicationScopeModule", "provideUserActivePrefs");
      this.module = module;
      setLibrary(true);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
      preferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", ApplicationScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(preferences);
    }

    @Override
    public BooleanPreference get() {
      return module.provideUserActivePrefs(preferences.get());
    }
  }

  /**
   * StringPreference under the OrdersLastCheckedPrefs qualifier. Its type is StringPreference, not
   * LongPreference, so consumers receive a string-backed wrapper.
   */
  public static final class ProvideOrdersLastCheckedPrefsProvidesAdapter extends ProvidesBinding<StringPreference> {
    private final ApplicationScopeModule module;

    private Binding<SharedPreferences> preferences;

    public ProvideOrdersLastCheckedPrefsProvidesAdapter(ApplicationScopeModule module) {
      super("@com.SolveDex.sharedPreferences.data.OrdersLastCheckedPrefs()/com.SolveDex.sharedPreferences.api.StringPreference", true, "com.SolveDex.base.modules.ApplicationScopeModule", "provideOrdersLastCheckedPrefs");
      this.module = module;
      setLibrary(true);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
      preferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", ApplicationScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(preferences);
    }

    @Override
    public StringPreference get() {
      return module.provideOrdersLastCheckedPrefs(preferences.get());
    }
  }

  /**
   * StringPreference under the NotifiedOrdersPrefs qualifier, resolved from the same
   * SharedPreferences binding as the OrdersLastChecked wrapper above.
   */
  public static final class ProvideNotifiedOrdersPrefsProvidesAdapter extends ProvidesBinding<StringPreference> {
    private final ApplicationScopeModule module;

    private Binding<SharedPreferences> preferences;

    public ProvideNotifiedOrdersPrefsProvidesAdapter(ApplicationScopeModule module) {
      super("@com.SolveDex.sharedPreferences.data.NotifiedOrdersPrefs()/com.SolveDex.sharedPreferences.api.StringPreference", true, "com.SolveDex.base.modules.ApplicationScopeModule", "provideNotifiedOrdersPrefs");
      this.module = module;
      setLibrary(true);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
      preferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", ApplicationScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(preferences);
    }

    @Override
    public StringPreference get() {
      return module.provideNotifiedOrdersPrefs(preferences.get());
    }
  }

  /**
   * StringPreference under the SearchQueryBarcodePrefs qualifier, built in the usual attach,
   * dependency and get order.
   */
  public static final class ProvideSearchQueryBarcodePrefsProvidesAdapter extends ProvidesBinding<StringPreference> {
    private final ApplicationScopeModule module;

    private Binding<SharedPreferences> preferences;

    public ProvideSearchQueryBarcodePrefsProvidesAdapter(ApplicationScopeModule module) {
      super("@com.SolveDex.sharedPreferences.data.SearchQueryBarcodePrefs()/com.SolveDex.sharedPreferences.api.StringPreference", true, "com.SolveDex.base.modules.ApplicationScopeModule", "provideSearchQueryBarcodePrefs");
      this.module = module;
      setLibrary(true);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
      preferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", ApplicationScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(preferences);
    }

    @Override
    public StringPreference get() {
      return module.provideSearchQueryBarcodePrefs(preferences.get());
    }
  }

  /**
   * IntPreference under the SellPriceBuyCostCurrentItemPrefs qualifier. It is distinct from the
   * SellPricePrefs and BuyCostPrefs FloatPreference keys even though the names overlap.
   */
  public static final class ProvideSellPriceBuyCostCurrentItemPrefsProvidesAdapter extends ProvidesBinding<IntPreference> {
    private final ApplicationScopeModule module;

    private Binding<SharedPreferences> preferences;

    public ProvideSellPriceBuyCostCurrentItemPrefsProvidesAdapter(ApplicationScopeModule module) {
      super("@com.SolveDex.sharedPreferences.data.SellPriceBuyCostCurrentItemPrefs()/com.SolveDex.sharedPreferences.api.IntPreference", true, "com.SolveDex.base.modules.ApplicationScopeModule", "provideSellPriceBuyCostCurrentItemPrefs");
      this.module = module;
      setLibrary(true);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
      preferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", ApplicationScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(preferences);
    }

    @Override
    public IntPreference get() {
      return module.provideSellPriceBuyCostCurrentItemPrefs(preferences.get());
    }
  }

  /**
   * FloatPreference under the BuyCostPrefs qualifier. It pairs with SellPricePrefs below and
   * differs from GsBuyCostPrefs only by its qualifier.
   */
  public static final class ProvideBuyCostPrefsProvidesAdapter extends ProvidesBinding<FloatPreference> {
    private final ApplicationScopeModule module;

    private Binding<SharedPreferences> preferences;

    public ProvideBuyCostPrefsProvidesAdapter(ApplicationScopeModule module) {
      super("@com.SolveDex.sharedPreferences.data.BuyCostPrefs()/com.SolveDex.sharedPreferences.api.FloatPreference", true, "com.SolveDex.base.modules.ApplicationScopeModule", "provideBuyCostPrefs");
      this.module = module;
      setLibrary(true);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
      preferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", ApplicationScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(preferences);
    }

    @Override
    public FloatPreference get() {
      return module.provideBuyCostPrefs(preferences.get());
    }
  }

  /**
   * FloatPreference under the SellPricePrefs qualifier, the counterpart of the BuyCostPrefs
   * binding above. Both draw on one SharedPreferences instance.
   */
  public static final class ProvideSellPricePrefsProvidesAdapter extends ProvidesBinding<FloatPreference> {
    private final ApplicationScopeModule module;

    private Binding<SharedPreferences> preferences;

    public ProvideSellPricePrefsProvidesAdapter(ApplicationScopeModule module) {
      super("@com.SolveDex.sharedPreferences.data.SellPricePrefs()/com.SolveDex.sharedPreferences.api.FloatPreference", true, "com.SolveDex.base.modules.ApplicationScopeModule", "provideSellPricePrefs");
      this.module = module;
      setLibrary(true);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
      preferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", ApplicationScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(preferences);
    }

    @Override
    public FloatPreference get() {
      return module.provideSellPricePrefs(preferences.get());
    }
  }

  /**
   * No-input provider for ProfitCalculationInstance. Nothing is linked before the module method
   * runs.
   */
  public static final class ProvideProfitCalculationInstanceProvidesAdapter extends ProvidesBinding<ProfitCalculationInstance> {
    private final ApplicationScopeModule module;

    public ProvideProfitCalculationInstanceProvidesAdapter(ApplicationScopeModule module) {
      super("com.SolveDex.util.instances.ProfitCalculationInstance", true, "com.SolveDex.base.modules.ApplicationScopeModule", "provideProfitCalculationInstance");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public ProfitCalculationInstance get() {
      return module.provideProfitCalculationInstance();
    }
  }

  /**
   * IntPreference under the LocalePrefs qualifier, resolved from the shared SharedPreferences.
   */
  public static final class ProvideLocalePrefsProvidesAdapter extends ProvidesBinding<IntPreference> {
    private final ApplicationScopeModule module;

    private Binding<SharedPreferences> preferences;

    public ProvideLocalePrefsProvidesAdapter(ApplicationScopeModule module) {
      super("@com.SolveDex.sharedPreferences.data.LocalePrefs()/com.SolveDex.sharedPreferences.api.IntPreference", true, "com.SolveDex.base.modules.ApplicationScopeModule", "provideLocalePrefs");
      this.module = module;
      setLibrary(true);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
      preferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", ApplicationScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(preferences);
    }

    @Override
    public IntPreference get() {
      return module.provideLocalePrefs(preferences.get());
    }
  }

  /**
   * Middle of the buy-list chain. It combines the BuyListPrefs StringPreference with Gson, and its
   * own result is what the BuyListInstance adapter requests.
   */
  public static final class ProvideBuyListPrefsInstanceProvidesAdapter extends ProvidesBinding<BuyListPrefsInstance> {
    private final ApplicationScopeModule module;

    private Binding<StringPreference> buyListPrefs;
    private Binding<Gson> gson;

    public ProvideBuyListPrefsInstanceProvidesAdapter(ApplicationScopeModule module) {
      super("com.SolveDex.sharedPreferences.instances.BuyListPrefsInstance", true, "com.SolveDex.base.modules.ApplicationScopeModule", "provideBuyListPrefsInstance");
      this.module = module;
      setLibrary(true);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
      // This key must equal, character for character, the one the BuyListPrefs adapter registers.
      // A mismatch leaves the request unresolved, and because the module is complete, linking
      // reports it.
      buyListPrefs = (Binding<StringPreference>) linker.requestBinding("@com.SolveDex.sharedPreferences.data.BuyListPrefs()/com.SolveDex.sharedPreferences.api.StringPreference", ApplicationScopeModule.class, getClass().getClassLoader());
      gson = (Binding<Gson>) linker.requestBinding("com.google.gson.Gson", ApplicationScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(buyListPrefs);
      getBindings.add(gson);
    }

    @Override
    public BuyListPrefsInstance get() {
      // The StringPreference argument comes first and Gson second, matching the two parameters of
      // provideBuyListPrefsInstance.
      return module.provideBuyListPrefsInstance(buyListPrefs.get(), gson.get());
    }
  }

  /**
   * Base of the buy-list chain: a StringPreference under the BuyListPrefs qualifier, built from
   * the shared SharedPreferences and consumed by the BuyListPrefsInstance adapter.
   */
  public static final class ProvideBuyListPrefsProvidesAdapter extends ProvidesBinding<StringPreference> {
    private final ApplicationScopeModule module;

    private Binding<SharedPreferences> preferences;

    public ProvideBuyListPrefsProvidesAdapter(ApplicationScopeModule module) {
      super("@com.SolveDex.sharedPreferences.data.BuyListPrefs()/com.SolveDex.sharedPreferences.api.StringPreference", true, "com.SolveDex.base.modules.ApplicationScopeModule", "provideBuyListPrefs");
      this.module = module;
      setLibrary(true);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
      preferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", ApplicationScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(preferences);
    }

    @Override
    public StringPreference get() {
      return module.provideBuyListPrefs(preferences.get());
    }
  }

  /**
   * No-input provider for OffersTableInstance, registered under its util package key.
   */
  public static final class ProvideOffersTableInstanceProvidesAdapter extends ProvidesBinding<OffersTableInstance> {
    private final ApplicationScopeModule module;

    public ProvideOffersTableInstanceProvidesAdapter(ApplicationScopeModule module) {
      super("com.SolveDex.util.OffersTableInstance", true, "com.SolveDex.base.modules.ApplicationScopeModule", "provideOffersTableInstance");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public OffersTableInstance get() {
      return module.provideOffersTableInstance();
    }
  }

  /**
   * No-input provider for ProductConditionRequestInstance, one of the product-related singletons.
   */
  public static final class ProvideProductConditionRequestInstanceProvidesAdapter extends ProvidesBinding<ProductConditionRequestInstance> {
    private final ApplicationScopeModule module;

    public ProvideProductConditionRequestInstanceProvidesAdapter(ApplicationScopeModule module) {
      super("com.SolveDex.util.instances.productRelated.ProductConditionRequestInstance", true, "com.SolveDex.base.modules.ApplicationScopeModule", "provideProductConditionRequestInstance");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public ProductConditionRequestInstance get() {
      return module.provideProductConditionRequestInstance();
    }
  }

  /**
   * No-input provider for LowestOfferListingsInstance. The singleton flag means all consumers
   * share one object.
   */
  public static final class ProvideLowestOfferListingsInstanceProvidesAdapter extends ProvidesBinding<LowestOfferListingsInstance> {
    private final ApplicationScopeModule module;

    public ProvideLowestOfferListingsInstanceProvidesAdapter(ApplicationScopeModule module) {
      super("com.SolveDex.util.instances.productRelated.LowestOfferListingsInstance", true, "com.SolveDex.base.modules.ApplicationScopeModule", "provideLowestOfferListingsInstance");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public LowestOfferListingsInstance get() {
      return module.provideLowestOfferListingsInstance();
    }
  }

  /**
   * No-input provider for CompetitivePricingInstance, called directly through to the module
   * without any linked inputs.
   */
  public static final class ProvideCompetitivePricingInstanceProvidesAdapter extends ProvidesBinding<CompetitivePricingInstance> {
    private final ApplicationScopeModule module;

    public ProvideCompetitivePricingInstanceProvidesAdapter(ApplicationScopeModule module) {
      super("com.SolveDex.util.instances.productRelated.CompetitivePricingInstance", true, "com.SolveDex.base.modules.ApplicationScopeModule", "provideCompetitivePricingInstance");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public CompetitivePricingInstance get() {
      return module.provideCompetitivePricingInstance();
    }
  }

  /**
   * No-input provider for ProductsInstance. Unlike ProductPrefsInstance, it has no edge to any
   * preference.
   */
  public static final class ProvideProductsInstanceProvidesAdapter extends ProvidesBinding<ProductsInstance> {
    private final ApplicationScopeModule module;

    public ProvideProductsInstanceProvidesAdapter(ApplicationScopeModule module) {
      super("com.SolveDex.util.instances.ProductsInstance", true, "com.SolveDex.base.modules.ApplicationScopeModule", "provideProductsInstance");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public ProductsInstance get() {
      return module.provideProductsInstance();
    }
  }

  /**
   * Prefs instance with a single input: the ProductPrefs StringPreference, with no Gson. It is the
   * only consumer of that preference key among these adapters.
   */
  public static final class ProvideProductPrefsInstanceProvidesAdapter extends ProvidesBinding<ProductPrefsInstance> {
    private final ApplicationScopeModule module;

    private Binding<StringPreference> productPrefs;

    public ProvideProductPrefsInstanceProvidesAdapter(ApplicationScopeModule module) {
      super("com.SolveDex.sharedPreferences.instances.ProductPrefsInstance", true, "com.SolveDex.base.modules.ApplicationScopeModule", "provideProductPrefsInstance");
      this.module = module;
      setLibrary(true);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
      // Requests the ProductPrefs qualified key. Resolution depends on the ProductPrefs adapter
      // having been contributed under the same string.
      productPrefs = (Binding<StringPreference>) linker.requestBinding("@com.SolveDex.sharedPreferences.data.ProductPrefs()/com.SolveDex.sharedPreferences.api.StringPreference", ApplicationScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(productPrefs);
    }

    @Override
    public ProductPrefsInstance get() {
      return module.provideProductPrefsInstance(productPrefs.get());
    }
  }

  /**
   * Prefs instance built from the MwsAuthTokenMarketplacePrefs StringPreference alone, in the same
   * one-input shape as ProductPrefsInstance.
   */
  public static final class ProvideMwsAuthTokenMarketplacePrefsInstanceProvidesAdapter extends ProvidesBinding<MwsAuthTokenMarketplacePrefsInstance> {
    private final ApplicationScopeModule module;

    private Binding<StringPreference> mwsAuthTokenMarketplacePrefs;

    public ProvideMwsAuthTokenMarketplacePrefsInstanceProvidesAdapter(ApplicationScopeModule module) {
      super("com.SolveDex.sharedPreferences.instances.MwsAuthTokenMarketplacePrefsInstance", true, "com.SolveDex.base.modules.ApplicationScopeModule", "provideMwsAuthTokenMarketplacePrefsInstance");
      this.module = module;
      setLibrary(true);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
      mwsAuthTokenMarketplacePrefs = (Binding<StringPreference>) linker.requestBinding("@com.SolveDex.sharedPreferences.data.MwsAuthTokenMarketplacePrefs()/com.SolveDex.sharedPreferences.api.StringPreference", ApplicationScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(mwsAuthTokenMarketplacePrefs);
    }

    @Override
    public MwsAuthTokenMarketplacePrefsInstance get() {
      // On first use this resolves the StringPreference, which may in turn build SharedPreferences
      // and the Context before the module method runs.
      return module.provideMwsAuthTokenMarketplacePrefsInstance(mwsAuthTokenMarketplacePrefs.get());
    }
  }

  /**
   * StringPreference under the ProductPrefs qualifier, the input of the ProductPrefsInstance
   * adapter.
   */
  public static final class ProvideProductPrefsProvidesAdapter extends ProvidesBinding<StringPreference> {
    private final ApplicationScopeModule module;

    private Binding<SharedPreferences> preferences;

    public ProvideProductPrefsProvidesAdapter(ApplicationScopeModule module) {
      super("@com.SolveDex.sharedPreferences.data.ProductPrefs()/com.SolveDex.sharedPreferences.api.StringPreference", true, "com.SolveDex.base.modules.ApplicationScopeModule", "provideProductPrefs");
      this.module = module;
      setLibrary(true);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
      preferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", ApplicationScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(preferences);
    }

    @Override
    public StringPreference get() {
      return module.provideProductPrefs(preferences.get());
    }
  }

  /**
   * StringPreference under the MwsAuthTokenMarketplacePrefs qualifier, the input of the matching
   * prefs-instance adapter.
   */
  public static final class ProvideMwsAuthTokenMarketplacePrefsProvidesAdapter extends ProvidesBinding<StringPreference> {
    private final ApplicationScopeModule module;

    private Binding<SharedPreferences> preferences;

    public ProvideMwsAuthTokenMarketplacePrefsProvidesAdapter(ApplicationScopeModule module) {
      super("@com.SolveDex.sharedPreferences.data.MwsAuthTokenMarketplacePrefs()/com.SolveDex.sharedPreferences.api.StringPreference", true, "com.SolveDex.base.modules.ApplicationScopeModule", "provideMwsAuthTokenMarketplacePrefs");
      this.module = module;
      setLibrary(true);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
      preferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", ApplicationScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(preferences);
    }

    @Override
    public StringPreference get() {
      return module.provideMwsAuthTokenMarketplacePrefs(preferences.get());
    }
  }

  /**
   * Middle of the history chain. It joins the HistoryPrefs StringPreference with Gson and is in
   * turn requested by the HistoryInstance adapter.
   */
  public static final class ProvideHistoryPrefsInstanceProvidesAdapter extends ProvidesBinding<HistoryPrefsInstance> {
    private final ApplicationScopeModule module;

    private Binding<StringPreference> historyPrefs;
    private Binding<Gson> gson;

    public ProvideHistoryPrefsInstanceProvidesAdapter(ApplicationScopeModule module) {
      super("com.SolveDex.sharedPreferences.instances.HistoryPrefsInstance", true, "com.SolveDex.base.modules.ApplicationScopeModule", "provideHistoryPrefsInstance");
      this.module = module;
      setLibrary(true);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
      // The qualifier string must match the HistoryPrefs adapter's key exactly. Both requests sit
      // in one attach, which the linker may repeat until both return bindings.
      historyPrefs = (Binding<StringPreference>) linker.requestBinding("@com.SolveDex.sharedPreferences.data.HistoryPrefs()/com.SolveDex.sharedPreferences.api.StringPreference", ApplicationScopeModule.class, getClass().getClassLoader());
      gson = (Binding<Gson>) linker.requestBinding("com.google.gson.Gson", ApplicationScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(historyPrefs);
      getBindings.add(gson);
    }

    @Override
    public HistoryPrefsInstance get() {
      return module.provideHistoryPrefsInstance(historyPrefs.get(), gson.get());
    }
  }

  /**
   * Base of the history chain: a StringPreference under the HistoryPrefs qualifier, built from the
   * shared SharedPreferences.
   */
  public static final class ProvideHistoryPrefsProvidesAdapter extends ProvidesBinding<StringPreference> {
    private final ApplicationScopeModule module;

    private Binding<SharedPreferences> preferences;

    public ProvideHistoryPrefsProvidesAdapter(ApplicationScopeModule module) {
      super("@com.SolveDex.sharedPreferences.data.HistoryPrefs()/com.SolveDex.sharedPreferences.api.StringPreference", true, "com.SolveDex.base.modules.ApplicationScopeModule", "provideHistoryPrefs");
      this.module = module;
      setLibrary(true);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
      preferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", ApplicationScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(preferences);
    }

    @Override
    public StringPreference get() {
      return module.provideHistoryPrefs(preferences.get());
    }
  }

  /**
   * BooleanPreference under the FirstTimeAppLaunchedPrefs qualifier. It is separate from the
   * FirstAppOpenPrefsUtil binding, which is built from the Context instead of SharedPreferences.
   */
  public static final class ProvideFirstTimeAppLaunchedPrefsProvidesAdapter extends ProvidesBinding<BooleanPreference> {
    private final ApplicationScopeModule module;

    private Binding<SharedPreferences> preferences;

    public ProvideFirstTimeAppLaunchedPrefsProvidesAdapter(ApplicationScopeModule module) {
      super("@com.SolveDex.sharedPreferences.data.FirstTimeAppLaunchedPrefs()/com.SolveDex.sharedPreferences.api.BooleanPreference", true, "com.SolveDex.base.modules.ApplicationScopeModule", "provideFirstTimeAppLaunchedPrefs");
      this.module = module;
      setLibrary(true);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
      preferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", ApplicationScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(preferences);
    }

    @Override
    public BooleanPreference get() {
      return module.provideFirstTimeAppLaunchedPrefs(preferences.get());
    }
  }

  /**
   * No-input provider for MwsSignUpInstance, shared as a singleton across the graph.
   */
  public static final class ProvideMwsSignUpInstanceProvidesAdapter extends ProvidesBinding<MwsSignUpInstance> {
    private final ApplicationScopeModule module;

    public ProvideMwsSignUpInstanceProvidesAdapter(ApplicationScopeModule module) {
      super("com.SolveDex.util.instances.MwsSignUpInstance", true, "com.SolveDex.base.modules.ApplicationScopeModule", "provideMwsSignUpInstance");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public MwsSignUpInstance get() {
      return module.provideMwsSignUpInstance();
    }
  }

  /**
   * No-input provider for SellerIdAndTokenInstance. The module method receives no arguments from
   * the graph.
   */
  public static final class ProvideSellerIdAndTokenInstanceProvidesAdapter extends ProvidesBinding<SellerIdAndTokenInstance> {
    private final ApplicationScopeModule module;

    public ProvideSellerIdAndTokenInstanceProvidesAdapter(ApplicationScopeModule module) {
      super("com.SolveDex.util.instances.SellerIdAndTokenInstance", true, "com.SolveDex.base.modules.ApplicationScopeModule", "provideSellerIdAndTokenInstance");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public SellerIdAndTokenInstance get() {
      return module.provideSellerIdAndTokenInstance();
    }
  }

  /**
   * No-input provider for ResearchScreensInstance. It is the first binding that getBindings
   * contributes after the root Context, Gson and SharedPreferences.
   */
  public static final class ProvideResearchScreensInstanceProvidesAdapter extends ProvidesBinding<ResearchScreensInstance> {
    private final ApplicationScopeModule module;

    public ProvideResearchScreensInstanceProvidesAdapter(ApplicationScopeModule module) {
      super("com.SolveDex.util.instances.ResearchScreensInstance", true, "com.SolveDex.base.modules.ApplicationScopeModule", "provideResearchScreensInstance");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public ResearchScreensInstance get() {
      return module.provideResearchScreensInstance();
    }
  }

  /**
   * Bridge between the Context root and every preference wrapper. Each of the many adapters that
   * request the unqualified SharedPreferences key is served by this one binding.
   */
  public static final class ProvideSharedPreferencesProvidesAdapter extends ProvidesBinding<SharedPreferences> {
    private final ApplicationScopeModule module;

    private Binding<Context> context;

    public ProvideSharedPreferencesProvidesAdapter(ApplicationScopeModule module) {
      super("android.content.SharedPreferences", true, "com.SolveDex.base.modules.ApplicationScopeModule", "provideSharedPreferences");
      this.module = module;
      setLibrary(true);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
      // Same qualified Context request as the PrefsUtil adapters, so the store and the utilities
      // are all built from one Context instance.
      context = (Binding<Context>) linker.requestBinding("@com.SolveDex.base.annotations.ForApplication()/android.content.Context", ApplicationScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    @Override
    public SharedPreferences get() {
      // Runs the module's provideSharedPreferences with the resolved Context. The singleton flag
      // keeps a single store for all wrappers, so a change through one wrapper happens in the
      // store every other wrapper reads.
      return module.provideSharedPreferences(context.get());
    }
  }

  /**
   * Gson takes no inputs. As a singleton, one Gson object is passed to both history adapters and
   * both buy-list adapters.
   */
  public static final class ProvideGsonProvidesAdapter extends ProvidesBinding<Gson> {
    private final ApplicationScopeModule module;

    public ProvideGsonProvidesAdapter(ApplicationScopeModule module) {
      super("com.google.gson.Gson", true, "com.SolveDex.base.modules.ApplicationScopeModule", "provideGson");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public Gson get() {
      return module.provideGson();
    }
  }

  /**
   * Root of the graph: nothing is requested in attach, so the Context comes from the module
   * itself. Every Context-dependent adapter above relies on this key and its ForApplication
   * qualifier.
   */
  public static final class ProvideApplicationContextProvidesAdapter extends ProvidesBinding<Context> {
    private final ApplicationScopeModule module;

    public ProvideApplicationContextProvidesAdapter(ApplicationScopeModule module) {
      super("@com.SolveDex.base.annotations.ForApplication()/android.content.Context", true, "com.SolveDex.base.modules.ApplicationScopeModule", "provideApplicationContext");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public Context get() {
      // Any change to what the module returns here reaches SharedPreferences and the eight
      // PrefsUtil providers, since they all receive this value.
      return module.provideApplicationContext();
    }
  }
}
