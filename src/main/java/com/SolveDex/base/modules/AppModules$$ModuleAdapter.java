/*
 * Supplies Dagger 1 with every provider of AppModules as a ProvidesBinding keyed by the qualified
 * name of the type it returns. getBindings contributes thirty-nine bindings, and all of them call
 * into one module instance. For each binding, the linker first runs attach to fetch the bindings
 * for the provider's parameters, then reads getDependencies to check the graph, and finally calls
 * get to invoke the matching AppModules method. Values flow upward: OkHttpClient and
 * CustomEndpoint build the two REST adapters, the adapters build service interfaces, and those
 * services, together with ApiUtil, SignatureUtil and CustomEndpoint, build the service-instance
 * objects. The application Context comes from another module.
 */
package com.SolveDex.base.modules;

import android.content.Context;
import android.location.LocationManager;
import android.view.LayoutInflater;

import com.SolveDex.api.base.CustomEndpoint;
import com.SolveDex.api.instances.CreateInboundShipmentPlanServiceInstance;
import com.SolveDex.api.instances.GetAuthTokenServiceInstance;
import com.SolveDex.api.instances.GetCompetitivePricingForAsinSalesRankingsServiceInstance;
import com.SolveDex.api.instances.GetCompetitivePricingForAsinServiceInstance;
import com.SolveDex.api.instances.GetInboundGuidanceServiceInstance;
import com.SolveDex.api.instances.GetLowestOfferListingsForAsinServiceInstance;
import com.SolveDex.api.instances.GetLowestPricedOffersForAsinServiceInstance;
import com.SolveDex.api.instances.GetMatchingProductForIdServiceInstance;
import com.SolveDex.api.instances.GetMyFeesEstimateServiceInstance;
import com.SolveDex.api.instances.GsonRestAdapter;
import com.SolveDex.api.instances.IubendaPrivacyPolicyRequestServiceInstance;
import com.SolveDex.api.instances.ListMarketplaceParticipationsServiceInstance;
import com.SolveDex.api.instances.ListMatchingProductsServiceInstance;
import com.SolveDex.api.instances.MwsAuthTokenSelleryServiceInstance;
import com.SolveDex.api.instances.SelleryCheckTokenServiceInstance;
import com.SolveDex.api.instances.SelleryGetSalesRanksServiceInstance;
import com.SolveDex.api.instances.SelleryTokenAndUrlServiceInstance;
import com.SolveDex.api.instances.greatScout.GsCategoryLookupRequestServiceInstance;
import com.SolveDex.api.instances.greatScout.GsProductRequestServiceInstance;
import com.SolveDex.api.services.BaseGetRequestService;
import com.SolveDex.api.services.BasePostRequestService;
import com.SolveDex.api.services.GsonBaseGetRequestService;
import com.SolveDex.api.services.IubendaPrivacyPolicyRequestService;
import com.SolveDex.api.services.KeepaCategoryLookupRequestService;
import com.SolveDex.api.services.KeepaGetRequestService;
import com.SolveDex.api.services.MwsAuthTokenSelleryService;
import com.SolveDex.api.services.SelleryCheckTokenService;
import com.SolveDex.api.services.SelleryGetSalesRanksService;
import com.SolveDex.api.services.SelleryTokenAndUrlService;
import com.SolveDex.api.util.ApiUtil;
import com.SolveDex.api.util.SignatureUtil;
import com.SolveDex.util.instances.AmazonInstanceUtil;
import com.SolveDex.util.instances.SignatureInstanceUtil;
import com.squareup.picasso.Picasso;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import okhttp3.OkHttpClient;

import retrofit.RestAdapter;

/**
 * A manifest of {@code @Provides} methods for {@link AppModules}.
 */
public final class AppModules$$ModuleAdapter extends ModuleAdapter<AppModules> {
  /**
   * Left empty, so this module names no entry-point types. Dagger only lets ObjectGraph.get or
   * inject reach types that some module lists in its injects, so those types must be declared by
   * another module in the same graph.
   */
  private static final String[] INJECTS = { };
  /**
   * Empty, so no class has its static fields injected through this module, and
   * ObjectGraph.injectStatics does nothing on its account.
   */
  private static final Class<?>[] STATIC_INJECTIONS = { };
  /**
   * No included modules. The ForApplication Context that the LayoutInflater, LocationManager and
   * Picasso bindings request must therefore come from a module passed to the same graph; without
   * one, linking fails when those bindings attach.
   */
  private static final Class<?>[] INCLUDES = { };

  /**
   * The flags after the three arrays mean, in order: overrides is false, so a binding here may not
   * replace one with the same key from another module. Complete is false, so Dagger accepts that
   * the qualified Context key is satisfied elsewhere. Library is true, so bindings that no entry
   * point reaches are not reported as unused.
   */
  public AppModules$$ModuleAdapter() {
    super(AppModules.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  /**
   * Builds the module through its no-argument constructor. Dagger calls this when it has to create
   * the module itself instead of receiving an instance, so AppModules must keep such a constructor
   * reachable.
   */
  @Override
  public AppModules newModule() {
    return new AppModules();
  }

  /**
   * Every binding below wraps the same module argument, so whatever state AppModules keeps is seen
   * by all thirty-nine providers. Registration order has no effect on construction order, because
   * the linker resolves each dependency by key when attach asks for it. This is why the
   * GetAuthTokenServiceInstance binding can be registered after the binding that needs it.
   */
  @Override
  public void getBindings(BindingsGroup map, AppModules module) {
    // The first argument is the lookup key, and it must equal, character for character, the string
    // other bindings pass to requestBinding. Keys here carry no qualifier, so they match only
    // unqualified requests. The group rejects a second binding contributed under a key it already
    // holds.
    map.contributeProvidesBinding("android.view.LayoutInflater", new ProvideLayoutInflaterProvidesAdapter(module));
    map.contributeProvidesBinding("android.location.LocationManager", new ProvideLocationManagerProvidesAdapter(module));
    // Three bindings request this key: Picasso, RestAdapter and GsonRestAdapter. With singleton
    // scope they all receive the one OkHttpClient built on first demand, so its settings apply to
    // image loading and to both REST adapters alike.
    map.contributeProvidesBinding("okhttp3.OkHttpClient", new ProvideOkHttpClientProvidesAdapter(module));
    map.contributeProvidesBinding("com.squareup.picasso.Picasso", new ProvidePicassoProvidesAdapter(module));
    // CustomEndpoint is the most shared key in this adapter. Twenty bindings request it directly,
    // including both REST adapters, so a change to provideEndpoint reaches every request path
    // registered here.
    map.contributeProvidesBinding("com.SolveDex.api.base.CustomEndpoint", new ProvideEndpointProvidesAdapter(module));
    // RestAdapter and GsonRestAdapter are separate keys built from the same endpoint and client.
    // RestAdapter backs BaseGetRequestService, BasePostRequestService and four services whose
    // names start with Sellery or Mws. GsonRestAdapter backs GsonBaseGetRequestService, both Keepa
    // services and IubendaPrivacyPolicyRequestService.
    map.contributeProvidesBinding("retrofit.RestAdapter", new ProvideRestAdapterProvidesAdapter(module));
    map.contributeProvidesBinding("com.SolveDex.api.instances.GsonRestAdapter", new ProvideGsonRestAdapterProvidesAdapter(module));
    // Eleven service-instance bindings below take BaseGetRequestService together with ApiUtil,
    // SignatureUtil and CustomEndpoint. These are every key from GetAuthTokenServiceInstance to
    // GetInboundGuidanceServiceInstance except the two SelleryGetSalesRanks keys.
    map.contributeProvidesBinding("com.SolveDex.api.services.BaseGetRequestService", new ProvideBaseGetRequestServiceProvidesAdapter(module));
    map.contributeProvidesBinding("com.SolveDex.api.services.GsonBaseGetRequestService", new ProvideGsonBaseGetRequestServiceProvidesAdapter(module));
    // Within this adapter, KeepaGetRequestService is consumed by the
    // GsProductRequestServiceInstance binding and KeepaCategoryLookupRequestService by the
    // GsCategoryLookupRequestServiceInstance binding.
    map.contributeProvidesBinding("com.SolveDex.api.services.KeepaGetRequestService", new ProvideKeepaGetRequestServiceProvidesAdapter(module));
    map.contributeProvidesBinding("com.SolveDex.api.services.KeepaCategoryLookupRequestService", new ProvideKeepaCategoryLookupRequestServiceProvidesAdapter(module));
    map.contributeProvidesBinding("com.SolveDex.api.services.IubendaPrivacyPolicyRequestService", new ProvideIubendaPrivacyPolicyRequestServiceProvidesAdapter(module));
    map.contributeProvidesBinding("com.SolveDex.api.services.BasePostRequestService", new ProvideBasePostRequestServiceProvidesAdapter(module));
    // AmazonInstanceUtil, SignatureInstanceUtil, SignatureUtil and ApiUtil come from providers
    // with no parameters. Their bindings therefore skip attach and can be built at any point
    // without pulling in other keys.
    map.contributeProvidesBinding("com.SolveDex.util.instances.AmazonInstanceUtil", new ProvideAmazonInstanceUtilProvidesAdapter(module));
    map.contributeProvidesBinding("com.SolveDex.util.instances.SignatureInstanceUtil", new ProvideSignatureInstanceUtilProvidesAdapter(module));
    map.contributeProvidesBinding("com.SolveDex.api.util.SignatureUtil", new ProvideSignatureUtilProvidesAdapter(module));
    map.contributeProvidesBinding("com.SolveDex.api.util.ApiUtil", new ProvideApiUtilProvidesAdapter(module));
    // Each Sellery-named pair registers the service interface first and its instance second. The
    // instance binding requests the service by key, so renaming the service type means editing
    // both this key and the requestBinding string inside the instance binding.
    map.contributeProvidesBinding("com.SolveDex.api.services.SelleryTokenAndUrlService", new ProvideSelleryTokenAndUrlServiceProvidesAdapter(module));
    map.contributeProvidesBinding("com.SolveDex.api.instances.SelleryTokenAndUrlServiceInstance", new ProvideSelleryTokenAndUrlServiceInstanceProvidesAdapter(module));
    map.contributeProvidesBinding("com.SolveDex.api.services.SelleryCheckTokenService", new ProvideSelleryCheckTokenServiceProvidesAdapter(module));
    map.contributeProvidesBinding("com.SolveDex.api.instances.SelleryCheckTokenServiceInstance", new ProvideSelleryCheckTokenServiceInstanceProvidesAdapter(module));
    // The key and type are MwsAuthTokenSelleryService, even though the adapter class and module
    // method are named provideMwsAuthTokenService. Lookups go by the key, so this naming
    // difference has no effect on wiring.
    map.contributeProvidesBinding("com.SolveDex.api.services.MwsAuthTokenSelleryService", new ProvideMwsAuthTokenServiceProvidesAdapter(module));
    // This is the only instance binding here that depends on another service instance,
    // GetAuthTokenServiceInstance, which is registered just after it. That order works because
    // keys are looked up when attach runs, not when bindings are contributed.
    map.contributeProvidesBinding("com.SolveDex.api.instances.MwsAuthTokenSelleryServiceInstance", new ProvideMwsAuthTokenServiceInstanceProvidesAdapter(module));
    // The key is GetAuthTokenServiceInstance, while the adapter class and provider method leave
    // out the word Instance. Other bindings see only the key string.
    map.contributeProvidesBinding("com.SolveDex.api.instances.GetAuthTokenServiceInstance", new ProvideGetAuthTokenServiceProvidesAdapter(module));
    map.contributeProvidesBinding("com.SolveDex.api.instances.ListMarketplaceParticipationsServiceInstance", new ProvideListMarketplaceParticipationsServiceInstanceProvidesAdapter(module));
    map.contributeProvidesBinding("com.SolveDex.api.instances.GetMatchingProductForIdServiceInstance", new ProvideGetMatchingProductForIdServiceInstanceProvidesAdapter(module));
    map.contributeProvidesBinding("com.SolveDex.api.instances.ListMatchingProductsServiceInstance", new ProvideListMatchingProductsServiceInstanceProvidesAdapter(module));
    map.contributeProvidesBinding("com.SolveDex.api.instances.GetCompetitivePricingForAsinServiceInstance", new ProvideGetCompetitivePricingForAsinServiceInstanceProvidesAdapter(module));
    map.contributeProvidesBinding("com.SolveDex.api.services.SelleryGetSalesRanksService", new ProvideSelleryGetSalesRanksServiceProvidesAdapter(module));
    map.contributeProvidesBinding("com.SolveDex.api.instances.SelleryGetSalesRanksServiceInstance", new ProvideSelleryGetSalesRanksServiceInstanceProvidesAdapter(module));
    map.contributeProvidesBinding("com.SolveDex.api.instances.GetCompetitivePricingForAsinSalesRankingsServiceInstance", new ProvideGetCompetitivePricingForAsinSalesRankingsServiceInstanceProvidesAdapter(module));
    map.contributeProvidesBinding("com.SolveDex.api.instances.GetLowestPricedOffersForAsinServiceInstance", new ProvideGetLowestPricedOffersForAsinServiceInstanceProvidesAdapter(module));
    map.contributeProvidesBinding("com.SolveDex.api.instances.GetLowestOfferListingsForAsinServiceInstance", new ProvideGetLowestOfferListingsForAsinServiceInstanceProvidesAdapter(module));
    map.contributeProvidesBinding("com.SolveDex.api.instances.GetMyFeesEstimateServiceInstance", new ProvideGetMyFeesEstimateServiceInstanceProvidesAdapter(module));
    map.contributeProvidesBinding("com.SolveDex.api.instances.CreateInboundShipmentPlanServiceInstance", new ProvideCreateInboundShipmentPlanServiceInstanceProvidesAdapter(module));
    map.contributeProvidesBinding("com.SolveDex.api.instances.GetInboundGuidanceServiceInstance", new ProvideGetInboundGuidanceServiceInstanceProvidesAdapter(module));
    // The greatScout package segment is part of both of these keys, so moving either type to
    // another package changes the string that must be registered here.
    map.contributeProvidesBinding("com.SolveDex.api.instances.greatScout.GsProductRequestServiceInstance", new ProvideGsProductRequestServiceInstanceProvidesAdapter(module));
    map.contributeProvidesBinding("com.SolveDex.api.instances.greatScout.GsCategoryLookupRequestServiceInstance", new ProvideGsCategoryLookupRequestServiceInstanceProvidesAdapter(module));
    // This closes the list with the same service-then-instance pattern as the Sellery pairs. Its
    // service was registered earlier among the GsonRestAdapter consumers.
    map.contributeProvidesBinding("com.SolveDex.api.instances.IubendaPrivacyPolicyRequestServiceInstance", new ProvideIubendaPrivacyPolicyRequestServiceInstanceProvidesAdapter(module));
  }

  /**
   * A binding for {@code @Provides @Singleton LayoutInflater provideLayoutInflater(@ForApplication Context)}
   */
  public static final class ProvideLayoutInflaterProvidesAdapter extends ProvidesBinding<LayoutInflater> {
    /**
     * The module whose provider method get() calls. The same object is shared with every other
     * binding created in getBindings.
     */
    private final AppModules module;
    /**
     * Null until attach runs. The linker then fills it with whatever binding is registered under
     * the ForApplication-qualified Context key, a key that no binding in this adapter supplies.
     */
    private Binding<Context> context;

    /**
     * The super arguments are the key this binding answers to, true to mark it singleton so the
     * graph keeps one LayoutInflater, and the module class and method name, which Dagger uses when
     * describing the binding.
     */
    public ProvideLayoutInflaterProvidesAdapter(AppModules module) {
      super("android.view.LayoutInflater", true, "com.SolveDex.base.modules.AppModules", "provideLayoutInflater");
      this.module = module;
      // Marks the binding as library so Dagger's full-graph analysis does not flag it when no
      // entry point reaches it. Every binding in this adapter sets this, matching the library flag
      // given to the adapter itself.
      setLibrary(true);
    }

    /**
     * The linker calls this before any get(). It turns the key string into a Binding reference
     * that get() later reads.
     */
    @Override 
    public void attach(Linker linker) {
      // The key carries its qualifier in the form @annotation()/type, so an unqualified Context
      // binding would not satisfy it. The cast is unchecked because requestBinding returns
      // Binding<?>. AppModules.class names the requester if the key cannot be resolved, and the
      // class loader is the one used to find types for that key.
      context = (Binding<Context>) linker.requestBinding("@com.SolveDex.base.annotations.ForApplication()/android.content.Context", AppModules.class, getClass().getClassLoader());
    }

    /**
     * Reports the Context binding as a provision dependency so the graph can detect cycles and
     * missing keys. Nothing goes into injectMembersBindings because the provider takes parameters,
     * not injected fields.
     */
    @Override 
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    /**
     * Delegates to AppModules with the already-linked Context. Calling it before attach would
     * throw a NullPointerException on the null context field.
     */
    @Override 
    public LayoutInflater get() {
      return module.provideLayoutInflater(context.get());
    }
  }

  /**
   * A binding for {@code @Provides @Singleton LocationManager provideLocationManager(@ForApplication Context)}
   */
  public static final class ProvideLocationManagerProvidesAdapter extends ProvidesBinding<LocationManager> {
    private final AppModules module;
    /**
     * Linked by attach to the same qualified Context binding the LayoutInflater binding uses, so
     * both providers receive the one Context the graph holds under that key.
     */
    private Binding<Context> context;

    public ProvideLocationManagerProvidesAdapter(AppModules module) {
      super("android.location.LocationManager", true, "com.SolveDex.base.modules.AppModules", "provideLocationManager");
      this.module = module;
      setLibrary(true);
    }

    @Override 
    public void attach(Linker linker) {
      // Uses the identical key string as the LayoutInflater binding. If the qualifier annotation
      // is renamed or moved, both strings must change with it, since the annotation's full name is
      // embedded in them.
      context = (Binding<Context>) linker.requestBinding("@com.SolveDex.base.annotations.ForApplication()/android.content.Context", AppModules.class, getClass().getClassLoader());
    }

    @Override 
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Listing the Context binding here lets the graph validate it along with this one. If it
      // were left out, the dependency would be hidden from cycle and missing-binding checks while
      // get() would still read it.
      getBindings.add(context);
    }

    @Override 
    public LocationManager get() {
      // Runs only on the first request because of singleton scope; later lookups return the same
      // LocationManager.
      return module.provideLocationManager(context.get());
    }
  }

  /**
   * A binding for {@code @Provides @Singleton OkHttpClient provideOkHttpClient()}
   */
  public static final class ProvideOkHttpClientProvidesAdapter extends ProvidesBinding<OkHttpClient> {
    /**
     * The only field, because provideOkHttpClient needs no other bindings and there is nothing to
     * link.
     */
    private final AppModules module;

    public ProvideOkHttpClientProvidesAdapter(AppModules module) {
      super("okhttp3.OkHttpClient", true, "com.SolveDex.base.modules.AppModules", "provideOkHttpClient");
      this.module = module;
      setLibrary(true);
    }

    /**
     * No attach or getDependencies override is needed because provideOkHttpClient takes no
     * arguments. The inherited versions add no dependencies, and get() works as soon as the
     * binding exists.
     */
    @Override 
    public OkHttpClient get() {
      return module.provideOkHttpClient();
    }
  }

  /**
   * A binding for {@code @Provides @Singleton Picasso providePicasso(OkHttpClient, @ForApplication Context)}
   */
  public static final class ProvidePicassoProvidesAdapter extends ProvidesBinding<Picasso> {
    private final AppModules module;
    /**
     * Two dependency slots, filled in attach and read in get() in the order providePicasso
     * declares its parameters: client first, then context.
     */
    private Binding<OkHttpClient> client;
    private Binding<Context> context;

    public ProvidePicassoProvidesAdapter(AppModules module) {
      super("com.squareup.picasso.Picasso", true, "com.SolveDex.base.modules.AppModules", "providePicasso");
      this.module = module;
      setLibrary(true);
    }

    @Override 
    public void attach(Linker linker) {
      // Requests the same unqualified OkHttpClient key that the OkHttpClient binding registered,
      // so Picasso shares the client used by both REST adapters.
      client = (Binding<OkHttpClient>) linker.requestBinding("okhttp3.OkHttpClient", AppModules.class, getClass().getClassLoader());
      context = (Binding<Context>) linker.requestBinding("@com.SolveDex.base.annotations.ForApplication()/android.content.Context", AppModules.class, getClass().getClassLoader());
    }

    @Override 
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // The set does not care about order, but both entries must be present for the graph to see
      // that Picasso needs the client and the Context.
      getBindings.add(client);
      getBindings.add(context);
    }

    @Override 
    public Picasso get() {
      // Evaluates client.get() before context.get(), following Java's left-to-right argument
      // order, so on a cold graph the OkHttpClient is built first.
      return module.providePicasso(client.get(), context.get());
    }
  }

  /**
   * A binding for {@code @Provides @Singleton CustomEndpoint provideEndpoint()}
   */
  public static final class ProvideEndpointProvidesAdapter extends ProvidesBinding<CustomEndpoint> {
    /**
     * Holds only the module because provideEndpoint takes no inputs.
     */
    private final AppModules module;

    public ProvideEndpointProvidesAdapter(AppModules module) {
      super("com.SolveDex.api.base.CustomEndpoint", true, "com.SolveDex.base.modules.AppModules", "provideEndpoint");
      this.module = module;
      setLibrary(true);
    }

    /**
     * CustomEndpoint has no inputs, so resolving it never triggers other providers. It is the leaf
     * that most chains in this adapter end at, directly or through a REST adapter.
     */
    @Override 
    public CustomEndpoint get() {
      return module.provideEndpoint();
    }
  }

  /**
   * A binding for {@code @Provides @Singleton RestAdapter provideRestAdapter(CustomEndpoint, OkHttpClient)}
   */
  public static final class ProvideRestAdapterProvidesAdapter extends ProvidesBinding<RestAdapter> {
    private final AppModules module;
    /**
     * The endpoint and client fields hold bindings, not values. get() asks each one for its value,
     * which is cheap after the first time because both are singletons.
     */
    private Binding<CustomEndpoint> endpoint;
    private Binding<OkHttpClient> client;

    public ProvideRestAdapterProvidesAdapter(AppModules module) {
      super("retrofit.RestAdapter", true, "com.SolveDex.base.modules.AppModules", "provideRestAdapter");
      this.module = module;
      setLibrary(true);
    }

    @Override 
    public void attach(Linker linker) {
      // Both requests use unqualified keys. The order of the two requestBinding calls does not
      // matter, since each only looks up a key.
      endpoint = (Binding<CustomEndpoint>) linker.requestBinding("com.SolveDex.api.base.CustomEndpoint", AppModules.class, getClass().getClassLoader());
      client = (Binding<OkHttpClient>) linker.requestBinding("okhttp3.OkHttpClient", AppModules.class, getClass().getClassLoader());
    }

    @Override 
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(endpoint);
      getBindings.add(client);
    }

    @Override 
    public RestAdapter get() {
      // Worked example: on a fresh graph, the first RestAdapter request runs provideEndpoint, then
      // provideOkHttpClient, then provideRestAdapter, for three provider calls. A second request
      // runs none, because the singleton wrapper returns the cached adapter.
      return module.provideRestAdapter(endpoint.get(), client.get());
    }
  }

  /**
   * A binding for {@code @Provides @Singleton GsonRestAdapter provideGsonRestAdapter(CustomEndpoint, OkHttpClient)}
   */
  public static final class ProvideGsonRestAdapterProvidesAdapter extends ProvidesBinding<GsonRestAdapter> {
    private final AppModules module;
    /**
     * Has the same two inputs as the RestAdapter binding. Because the endpoint and client are
     * singletons, both adapters are built over the very same CustomEndpoint and OkHttpClient
     * objects.
     */
    private Binding<CustomEndpoint> endpoint;
    private Binding<OkHttpClient> client;

    public ProvideGsonRestAdapterProvidesAdapter(AppModules module) {
      super("com.SolveDex.api.instances.GsonRestAdapter", true, "com.SolveDex.base.modules.AppModules", "provideGsonRestAdapter");
      this.module = module;
      setLibrary(true);
    }

    @Override 
    public void attach(Linker linker) {
      // Key strings are repeated literally in every attach. A typo in any one copy leaves only
      // that binding unresolved, so renaming a type means touching each occurrence.
      endpoint = (Binding<CustomEndpoint>) linker.requestBinding("com.SolveDex.api.base.CustomEndpoint", AppModules.class, getClass().getClassLoader());
      client = (Binding<OkHttpClient>) linker.requestBinding("okhttp3.OkHttpClient", AppModules.class, getClass().getClassLoader());
    }

    @Override 
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(endpoint);
      getBindings.add(client);
    }

    @Override 
    public GsonRestAdapter get() {
      // If RestAdapter was already resolved, this call runs only provideGsonRestAdapter and reuses
      // the cached endpoint and client. On a cold graph it runs three providers, just as the
      // RestAdapter binding does.
      return module.provideGsonRestAdapter(endpoint.get(), client.get());
    }
  }

  /**
   * A binding for {@code @Provides @Singleton BaseGetRequestService provideBaseGetRequestService(RestAdapter)}
   */
  public static final class ProvideBaseGetRequestServiceProvidesAdapter extends ProvidesBinding<BaseGetRequestService> {
    private final AppModules module;
    /**
     * Linked to the RestAdapter binding. The resulting service is the shared first argument of the
     * eleven four-input instance bindings further down.
     */
    private Binding<RestAdapter> restAdapter;

    public ProvideBaseGetRequestServiceProvidesAdapter(AppModules module) {
      super("com.SolveDex.api.services.BaseGetRequestService", true, "com.SolveDex.base.modules.AppModules", "provideBaseGetRequestService");
      this.module = module;
      setLibrary(true);
    }

    @Override 
    public void attach(Linker linker) {
      // Requests RestAdapter rather than GsonRestAdapter, which decides which of the two adapter
      // singletons this service is built on.
      restAdapter = (Binding<RestAdapter>) linker.requestBinding("retrofit.RestAdapter", AppModules.class, getClass().getClassLoader());
    }

    @Override 
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(restAdapter);
    }

    @Override 
    public BaseGetRequestService get() {
      // Cold-graph trace: endpoint, client, RestAdapter, then provideBaseGetRequestService, for
      // four provider calls. After that, all eleven instance bindings that need it reuse this one
      // object.
      return module.provideBaseGetRequestService(restAdapter.get());
    }
  }

  /**
   * A binding for {@code @Provides @Singleton GsonBaseGetRequestService provideGsonBaseGetRequestService(GsonRestAdapter)}
   */
  public static final class ProvideGsonBaseGetRequestServiceProvidesAdapter extends ProvidesBinding<GsonBaseGetRequestService> {
    private final AppModules module;
    /**
     * Draws on GsonRestAdapter rather than RestAdapter, so it shares the client and endpoint but
     * goes through the other adapter instance.
     */
    private Binding<GsonRestAdapter> gsonRestAdapter;

    public ProvideGsonBaseGetRequestServiceProvidesAdapter(AppModules module) {
      super("com.SolveDex.api.services.GsonBaseGetRequestService", true, "com.SolveDex.base.modules.AppModules", "provideGsonBaseGetRequestService");
      this.module = module;
      setLibrary(true);
    }

    @Override 
    public void attach(Linker linker) {
      // Must use the GsonRestAdapter key exactly as the GsonRestAdapter binding registered it,
      // since the type's package is part of the string.
      gsonRestAdapter = (Binding<GsonRestAdapter>) linker.requestBinding("com.SolveDex.api.instances.GsonRestAdapter", AppModules.class, getClass().getClassLoader());
    }

    @Override 
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(gsonRestAdapter);
    }

    @Override 
    public GsonBaseGetRequestService get() {
      return module.provideGsonBaseGetRequestService(gsonRestAdapter.get());
    }
  }

  /**
   * A binding for {@code @Provides @Singleton KeepaGetRequestService provideKeepaGetRequestService(GsonRestAdapter)}
   */
  public static final class ProvideKeepaGetRequestServiceProvidesAdapter extends ProvidesBinding<KeepaGetRequestService> {
    private final AppModules module;
    /**
     * Linked to GsonRestAdapter, the same adapter the GsonBaseGetRequestService and
     * IubendaPrivacyPolicyRequestService bindings use.
     */
    private Binding<GsonRestAdapter> gsonRestAdapter;

    public ProvideKeepaGetRequestServiceProvidesAdapter(AppModules module) {
      super("com.SolveDex.api.services.KeepaGetRequestService", true, "com.SolveDex.base.modules.AppModules", "provideKeepaGetRequestService");
      this.module = module;
      setLibrary(true);
    }

    @Override 
    public void attach(Linker linker) {
      gsonRestAdapter = (Binding<GsonRestAdapter>) linker.requestBinding("com.SolveDex.api.instances.GsonRestAdapter", AppModules.class, getClass().getClassLoader());
    }

    @Override 
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(gsonRestAdapter);
    }

    @Override 
    public KeepaGetRequestService get() {
      // Reached on demand through the GsProductRequestServiceInstance binding. On a cold graph,
      // provideGsonRestAdapter and its two inputs run before provideKeepaGetRequestService.
      return module.provideKeepaGetRequestService(gsonRestAdapter.get());
    }
  }

  /**
   * A binding for {@code @Provides @Singleton KeepaCategoryLookupRequestService provideKeepaCategoryLookupRequestService(GsonRestAdapter)}
   */
  public static final class ProvideKeepaCategoryLookupRequestServiceProvidesAdapter extends ProvidesBinding<KeepaCategoryLookupRequestService> {
    private final AppModules module;
    /**
     * Feeds GsCategoryLookupRequestServiceInstance. It shares the singleton GsonRestAdapter with
     * KeepaGetRequestService, so both lookups go through one adapter.
     */
    private Binding<GsonRestAdapter> gsonRestAdapter;

    public ProvideKeepaCategoryLookupRequestServiceProvidesAdapter(AppModules module) {
      super("com.SolveDex.api.services.KeepaCategoryLookupRequestService", true, "com.SolveDex.base.modules.AppModules", "provideKeepaCategoryLookupRequestService");
      this.module = module;
      setLibrary(true);
    }

    @Override 
    public void attach(Linker linker) {
      gsonRestAdapter = (Binding<GsonRestAdapter>) linker.requestBinding("com.SolveDex.api.instances.GsonRestAdapter", AppModules.class, getClass().getClassLoader());
    }

    @Override 
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(gsonRestAdapter);
    }

    @Override 
    public KeepaCategoryLookupRequestService get() {
      // Runs once per graph; the returned service is the one handed to the category-lookup
      // instance binding.
      return module.provideKeepaCategoryLookupRequestService(gsonRestAdapter.get());
    }
  }

  /**
   * A binding for {@code @Provides @Singleton IubendaPrivacyPolicyRequestService provideIubendaPrivacyPolicyRequestService(GsonRestAdapter)}
   */
  public static final class ProvideIubendaPrivacyPolicyRequestServiceProvidesAdapter extends ProvidesBinding<IubendaPrivacyPolicyRequestService> {
    private final AppModules module;
    /**
     * Linked to GsonRestAdapter and in turn requested by the
     * IubendaPrivacyPolicyRequestServiceInstance binding, forming a three-level chain of adapter,
     * service and instance.
     */
    private Binding<GsonRestAdapter> gsonRestAdapter;

    public ProvideIubendaPrivacyPolicyRequestServiceProvidesAdapter(AppModules module) {
      super("com.SolveDex.api.services.IubendaPrivacyPolicyRequestService", true, "com.SolveDex.base.modules.AppModules", "provideIubendaPrivacyPolicyRequestService");
      this.module = module;
      setLibrary(true);
    }

    @Override 
    public void attach(Linker linker) {
      gsonRestAdapter = (Binding<GsonRestAdapter>) linker.requestBinding("com.SolveDex.api.instances.GsonRestAdapter", AppModules.class, getClass().getClassLoader());
    }

    @Override 
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(gsonRestAdapter);
    }

    @Override 
    public IubendaPrivacyPolicyRequestService get() {
      // Because the instance binding pulls this service in, a cold request for the instance runs
      // this provider first.
      return module.provideIubendaPrivacyPolicyRequestService(gsonRestAdapter.get());
    }
  }

  /**
   * A binding for {@code @Provides @Singleton BasePostRequestService provideBasePostRequestService(RestAdapter)}
   */
  public static final class ProvideBasePostRequestServiceProvidesAdapter extends ProvidesBinding<BasePostRequestService> {
    private final AppModules module;
    /**
     * Uses the RestAdapter key like BaseGetRequestService, so the GET and POST services wrap the
     * same adapter object.
     */
    private Binding<RestAdapter> restAdapter;

    public ProvideBasePostRequestServiceProvidesAdapter(AppModules module) {
      super("com.SolveDex.api.services.BasePostRequestService", true, "com.SolveDex.base.modules.AppModules", "provideBasePostRequestService");
      this.module = module;
      setLibrary(true);
    }

    @Override 
    public void attach(Linker linker) {
      restAdapter = (Binding<RestAdapter>) linker.requestBinding("retrofit.RestAdapter", AppModules.class, getClass().getClassLoader());
    }

    @Override 
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(restAdapter);
    }

    @Override 
    public BasePostRequestService get() {
      // Calls provideBasePostRequestService with the cached RestAdapter once it exists. The
      // singleton flag means every injection site shares the one service returned.
      return module.provideBasePostRequestService(restAdapter.get());
    }
  }

  /**
   * A binding for {@code @Provides @Singleton AmazonInstanceUtil provideAmazonInstanceUtil()}
   */
  public static final class ProvideAmazonInstanceUtilProvidesAdapter extends ProvidesBinding<AmazonInstanceUtil> {
    /**
     * No parameters, so only the module reference is kept and there is no attach override.
     */
    private final AppModules module;

    public ProvideAmazonInstanceUtilProvidesAdapter(AppModules module) {
      super("com.SolveDex.util.instances.AmazonInstanceUtil", true, "com.SolveDex.base.modules.AppModules", "provideAmazonInstanceUtil");
      this.module = module;
      setLibrary(true);
    }

    @Override 
    public AmazonInstanceUtil get() {
      // Singleton scope means provideAmazonInstanceUtil runs once per graph, and later requests
      // get the cached object.
      return module.provideAmazonInstanceUtil();
    }
  }

  /**
   * A binding for {@code @Provides @Singleton SignatureInstanceUtil provideSignatureInstanceUtil()}
   */
  public static final class ProvideSignatureInstanceUtilProvidesAdapter extends ProvidesBinding<SignatureInstanceUtil> {
    /**
     * SignatureInstanceUtil and SignatureUtil are distinct keys with distinct providers, so
     * requesting one never builds the other.
     */
    private final AppModules module;

    public ProvideSignatureInstanceUtilProvidesAdapter(AppModules module) {
      super("com.SolveDex.util.instances.SignatureInstanceUtil", true, "com.SolveDex.base.modules.AppModules", "provideSignatureInstanceUtil");
      this.module = module;
      setLibrary(true);
    }

    @Override 
    public SignatureInstanceUtil get() {
      // No other binding in this adapter requests this key by name, so it is built only when
      // something outside asks for it.
      return module.provideSignatureInstanceUtil();
    }
  }

  /**
   * A binding for {@code @Provides @Singleton SignatureUtil provideSignatureUtil()}
   */
  public static final class ProvideSignatureUtilProvidesAdapter extends ProvidesBinding<SignatureUtil> {
    private final AppModules module;

    public ProvideSignatureUtilProvidesAdapter(AppModules module) {
      super("com.SolveDex.api.util.SignatureUtil", true, "com.SolveDex.base.modules.AppModules", "provideSignatureUtil");
      this.module = module;
      setLibrary(true);
    }

    @Override 
    public SignatureUtil get() {
      // Requested by all eleven four-input instance bindings. As a singleton it is built once and
      // handed to each of them.
      return module.provideSignatureUtil();
    }
  }

  /**
   * A binding for {@code @Provides @Singleton ApiUtil provideApiUtil()}
   */
  public static final class ProvideApiUtilProvidesAdapter extends ProvidesBinding<ApiUtil> {
    private final AppModules module;

    public ProvideApiUtilProvidesAdapter(AppModules module) {
      super("com.SolveDex.api.util.ApiUtil", true, "com.SolveDex.base.modules.AppModules", "provideApiUtil");
      this.module = module;
      setLibrary(true);
    }

    @Override 
    public ApiUtil get() {
      // Like SignatureUtil, one shared ApiUtil reaches all eleven four-input instance bindings, so
      // any state it keeps is visible across them.
      return module.provideApiUtil();
    }
  }

  /**
   * A binding for {@code @Provides @Singleton SelleryTokenAndUrlService provideSelleryTokenAndUrlService(RestAdapter)}
   */
  public static final class ProvideSelleryTokenAndUrlServiceProvidesAdapter extends ProvidesBinding<SelleryTokenAndUrlService> {
    private final AppModules module;
    /**
     * Linked to the RestAdapter key. The resulting service is consumed by the
     * SelleryTokenAndUrlServiceInstance binding that follows.
     */
    private Binding<RestAdapter> restAdapter;

    public ProvideSelleryTokenAndUrlServiceProvidesAdapter(AppModules module) {
      super("com.SolveDex.api.services.SelleryTokenAndUrlService", true, "com.SolveDex.base.modules.AppModules", "provideSelleryTokenAndUrlService");
      this.module = module;
      setLibrary(true);
    }

    @Override 
    public void attach(Linker linker) {
      restAdapter = (Binding<RestAdapter>) linker.requestBinding("retrofit.RestAdapter", AppModules.class, getClass().getClassLoader());
    }

    @Override 
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(restAdapter);
    }

    @Override 
    public SelleryTokenAndUrlService get() {
      // Wraps the cached RestAdapter. The service built here is the single one the instance
      // binding receives.
      return module.provideSelleryTokenAndUrlService(restAdapter.get());
    }
  }

  /**
   * A binding for {@code @Provides @Singleton SelleryTokenAndUrlServiceInstance provideSelleryTokenAndUrlServiceInstance(SelleryTokenAndUrlService, CustomEndpoint)}
   */
  public static final class ProvideSelleryTokenAndUrlServiceInstanceProvidesAdapter extends ProvidesBinding<SelleryTokenAndUrlServiceInstance> {
    private final AppModules module;
    /**
     * Field order mirrors the provider's parameter order: service first, endpoint second.
     */
    private Binding<SelleryTokenAndUrlService> selleryTokenAndUrlService;
    private Binding<CustomEndpoint> customEndpoint;

    public ProvideSelleryTokenAndUrlServiceInstanceProvidesAdapter(AppModules module) {
      super("com.SolveDex.api.instances.SelleryTokenAndUrlServiceInstance", true, "com.SolveDex.base.modules.AppModules", "provideSelleryTokenAndUrlServiceInstance");
      this.module = module;
      setLibrary(true);
    }

    @Override 
    public void attach(Linker linker) {
      // Requests the service by the same key the previous binding registered, so the two strings
      // must stay identical.
      selleryTokenAndUrlService = (Binding<SelleryTokenAndUrlService>) linker.requestBinding("com.SolveDex.api.services.SelleryTokenAndUrlService", AppModules.class, getClass().getClassLoader());
      customEndpoint = (Binding<CustomEndpoint>) linker.requestBinding("com.SolveDex.api.base.CustomEndpoint", AppModules.class, getClass().getClassLoader());
    }

    @Override 
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(selleryTokenAndUrlService);
      getBindings.add(customEndpoint);
    }

    @Override 
    public SelleryTokenAndUrlServiceInstance get() {
      // Cold-graph trace: selleryTokenAndUrlService.get() runs provideEndpoint,
      // provideOkHttpClient, provideRestAdapter and provideSelleryTokenAndUrlService.
      // customEndpoint.get() then returns the already cached endpoint, so five providers run in
      // all, counting this one.
      return module.provideSelleryTokenAndUrlServiceInstance(selleryTokenAndUrlService.get(), customEndpoint.get());
    }
  }

  /**
   * A binding for {@code @Provides @Singleton SelleryCheckTokenService provideSelleryCheckTokenService(RestAdapter)}
   */
  public static final class ProvideSelleryCheckTokenServiceProvidesAdapter extends ProvidesBinding<SelleryCheckTokenService> {
    private final AppModules module;
    /**
     * Another RestAdapter consumer. The service it yields is passed to the
     * SelleryCheckTokenServiceInstance binding below.
     */
    private Binding<RestAdapter> restAdapter;

    public ProvideSelleryCheckTokenServiceProvidesAdapter(AppModules module) {
      super("com.SolveDex.api.services.SelleryCheckTokenService", true, "com.SolveDex.base.modules.AppModules", "provideSelleryCheckTokenService");
      this.module = module;
      setLibrary(true);
    }

    @Override 
    public void attach(Linker linker) {
      restAdapter = (Binding<RestAdapter>) linker.requestBinding("retrofit.RestAdapter", AppModules.class, getClass().getClassLoader());
    }

    @Override 
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(restAdapter);
    }

    @Override 
    public SelleryCheckTokenService get() {
      // If RestAdapter is already cached, this runs only provideSelleryCheckTokenService.
      return module.provideSelleryCheckTokenService(restAdapter.get());
    }
  }

  /**
   * A binding for {@code @Provides @Singleton SelleryCheckTokenServiceInstance provideSelleryCheckTokenServiceInstance(SelleryCheckTokenService, CustomEndpoint)}
   */
  public static final class ProvideSelleryCheckTokenServiceInstanceProvidesAdapter extends ProvidesBinding<SelleryCheckTokenServiceInstance> {
    private final AppModules module;
    /**
     * Service and endpoint slots, matched by position to the two parameters of
     * provideSelleryCheckTokenServiceInstance.
     */
    private Binding<SelleryCheckTokenService> selleryCheckTokenService;
    private Binding<CustomEndpoint> customEndpoint;

    public ProvideSelleryCheckTokenServiceInstanceProvidesAdapter(AppModules module) {
      super("com.SolveDex.api.instances.SelleryCheckTokenServiceInstance", true, "com.SolveDex.base.modules.AppModules", "provideSelleryCheckTokenServiceInstance");
      this.module = module;
      setLibrary(true);
    }

    @Override 
    public void attach(Linker linker) {
      // Each requestBinding in attach has a matching add in getDependencies. Keeping the two in
      // step keeps graph validation accurate for this binding.
      selleryCheckTokenService = (Binding<SelleryCheckTokenService>) linker.requestBinding("com.SolveDex.api.services.SelleryCheckTokenService", AppModules.class, getClass().getClassLoader());
      customEndpoint = (Binding<CustomEndpoint>) linker.requestBinding("com.SolveDex.api.base.CustomEndpoint", AppModules.class, getClass().getClassLoader());
    }

    @Override 
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(selleryCheckTokenService);
      getBindings.add(customEndpoint);
    }

    @Override 
    public SelleryCheckTokenServiceInstance get() {
      // On a warm graph where the token-and-URL instance was already built, only
      // provideSelleryCheckTokenService and this provider run, because the endpoint and
      // RestAdapter are cached.
      return module.provideSelleryCheckTokenServiceInstance(selleryCheckTokenService.get(), customEndpoint.get());
    }
  }

  /**
   * A binding for {@code @Provides @Singleton MwsAuthTokenSelleryService provideMwsAuthTokenService(RestAdapter)}
   */
  public static final class ProvideMwsAuthTokenServiceProvidesAdapter extends ProvidesBinding<MwsAuthTokenSelleryService> {
    private final AppModules module;
    /**
     * Depends only on RestAdapter. Its result is one of the three inputs to the
     * MwsAuthTokenSelleryServiceInstance binding.
     */
    private Binding<RestAdapter> restAdapter;

    public ProvideMwsAuthTokenServiceProvidesAdapter(AppModules module) {
      super("com.SolveDex.api.services.MwsAuthTokenSelleryService", true, "com.SolveDex.base.modules.AppModules", "provideMwsAuthTokenService");
      this.module = module;
      setLibrary(true);
    }

    @Override 
    public void attach(Linker linker) {
      restAdapter = (Binding<RestAdapter>) linker.requestBinding("retrofit.RestAdapter", AppModules.class, getClass().getClassLoader());
    }

    @Override 
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(restAdapter);
    }

    @Override 
    public MwsAuthTokenSelleryService get() {
      // Calls provideMwsAuthTokenService, the method name given to the super constructor, which is
      // what Dagger reports for this binding.
      return module.provideMwsAuthTokenService(restAdapter.get());
    }
  }

  /**
   * A binding for {@code @Provides @Singleton MwsAuthTokenSelleryServiceInstance provideMwsAuthTokenServiceInstance(MwsAuthTokenSelleryService, GetAuthTokenServiceInstance, CustomEndpoint)}
   */
  public static final class ProvideMwsAuthTokenServiceInstanceProvidesAdapter extends ProvidesBinding<MwsAuthTokenSelleryServiceInstance> {
    private final AppModules module;
    private Binding<MwsAuthTokenSelleryService> mwsAuthTokenSelleryService;
    /**
     * Holds the binding for another service instance, which makes this the deepest chain in the
     * adapter: it passes through GetAuthTokenServiceInstance and its four inputs.
     */
    private Binding<GetAuthTokenServiceInstance> getAuthTokenServiceInstance;
    private Binding<CustomEndpoint> customEndpoint;

    public ProvideMwsAuthTokenServiceInstanceProvidesAdapter(AppModules module) {
      super("com.SolveDex.api.instances.MwsAuthTokenSelleryServiceInstance", true, "com.SolveDex.base.modules.AppModules", "provideMwsAuthTokenServiceInstance");
      this.module = module;
      setLibrary(true);
    }

    @Override 
    public void attach(Linker linker) {
      // Three keys are requested, and the linker resolves each independently.
      // GetAuthTokenServiceInstance is found even though it was contributed after this binding.
      mwsAuthTokenSelleryService = (Binding<MwsAuthTokenSelleryService>) linker.requestBinding("com.SolveDex.api.services.MwsAuthTokenSelleryService", AppModules.class, getClass().getClassLoader());
      getAuthTokenServiceInstance = (Binding<GetAuthTokenServiceInstance>) linker.requestBinding("com.SolveDex.api.instances.GetAuthTokenServiceInstance", AppModules.class, getClass().getClassLoader());
      customEndpoint = (Binding<CustomEndpoint>) linker.requestBinding("com.SolveDex.api.base.CustomEndpoint", AppModules.class, getClass().getClassLoader());
    }

    @Override 
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // All three dependencies are listed, so a cycle through GetAuthTokenServiceInstance back to
      // this key would be caught during validation.
      getBindings.add(mwsAuthTokenSelleryService);
      getBindings.add(getAuthTokenServiceInstance);
      getBindings.add(customEndpoint);
    }

    @Override 
    public MwsAuthTokenSelleryServiceInstance get() {
      // Cold-graph trace: nine providers run, namely endpoint, client, RestAdapter,
      // MwsAuthTokenSelleryService, BaseGetRequestService, ApiUtil, SignatureUtil,
      // GetAuthTokenServiceInstance and this one. RestAdapter is shared by both branches, so it is
      // built only once.
      return module.provideMwsAuthTokenServiceInstance(mwsAuthTokenSelleryService.get(), getAuthTokenServiceInstance.get(), customEndpoint.get());
    }
  }

  /**
   * A binding for {@code @Provides @Singleton GetAuthTokenServiceInstance provideGetAuthTokenService(BaseGetRequestService, ApiUtil, SignatureUtil, CustomEndpoint)}
   */
  public static final class ProvideGetAuthTokenServiceProvidesAdapter extends ProvidesBinding<GetAuthTokenServiceInstance> {
    private final AppModules module;
    /**
     * First of four slots that this and ten sibling bindings share in the same order:
     * BaseGetRequestService, ApiUtil, SignatureUtil, CustomEndpoint.
     */
    private Binding<BaseGetRequestService> baseGetRequestService;
    private Binding<ApiUtil> apiUtil;
    private Binding<SignatureUtil> signatureUtil;
    private Binding<CustomEndpoint> customEndpoint;

    public ProvideGetAuthTokenServiceProvidesAdapter(AppModules module) {
      super("com.SolveDex.api.instances.GetAuthTokenServiceInstance", true, "com.SolveDex.base.modules.AppModules", "provideGetAuthTokenService");
      this.module = module;
      setLibrary(true);
    }

    @Override 
    public void attach(Linker linker) {
      // The four keys are the same strings used by the ten sibling bindings that follow, so all
      // eleven resolve to the same four singletons.
      baseGetRequestService = (Binding<BaseGetRequestService>) linker.requestBinding("com.SolveDex.api.services.BaseGetRequestService", AppModules.class, getClass().getClassLoader());
      apiUtil = (Binding<ApiUtil>) linker.requestBinding("com.SolveDex.api.util.ApiUtil", AppModules.class, getClass().getClassLoader());
      signatureUtil = (Binding<SignatureUtil>) linker.requestBinding("com.SolveDex.api.util.SignatureUtil", AppModules.class, getClass().getClassLoader());
      customEndpoint = (Binding<CustomEndpoint>) linker.requestBinding("com.SolveDex.api.base.CustomEndpoint", AppModules.class, getClass().getClassLoader());
    }

    @Override 
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // All four inputs are listed so the graph sees the full fan-in; omitting one would hide it
      // from validation while get() still reads it.
      getBindings.add(baseGetRequestService);
      getBindings.add(apiUtil);
      getBindings.add(signatureUtil);
      getBindings.add(customEndpoint);
    }

    @Override 
    public GetAuthTokenServiceInstance get() {
      // Cold-graph trace: endpoint, client, RestAdapter, BaseGetRequestService, ApiUtil,
      // SignatureUtil, then provideGetAuthTokenService, for seven calls. customEndpoint.get()
      // returns the endpoint already cached during the RestAdapter step.
      return module.provideGetAuthTokenService(baseGetRequestService.get(), apiUtil.get(), signatureUtil.get(), customEndpoint.get());
    }
  }

  /**
   * A binding for {@code @Provides @Singleton ListMarketplaceParticipationsServiceInstance provideListMarketplaceParticipationsServiceInstance(BaseGetRequestService, ApiUtil, SignatureUtil, CustomEndpoint)}
   */
  public static final class ProvideListMarketplaceParticipationsServiceInstanceProvidesAdapter extends ProvidesBinding<ListMarketplaceParticipationsServiceInstance> {
    private final AppModules module;
    /**
     * Same four-slot layout as the GetAuthTokenServiceInstance binding, filled from identical
     * keys.
     */
    private Binding<BaseGetRequestService> baseGetRequestService;
    private Binding<ApiUtil> apiUtil;
    private Binding<SignatureUtil> signatureUtil;
    private Binding<CustomEndpoint> customEndpoint;

    public ProvideListMarketplaceParticipationsServiceInstanceProvidesAdapter(AppModules module) {
      super("com.SolveDex.api.instances.ListMarketplaceParticipationsServiceInstance", true, "com.SolveDex.base.modules.AppModules", "provideListMarketplaceParticipationsServiceInstance");
      this.module = module;
      setLibrary(true);
    }

    @Override 
    public void attach(Linker linker) {
      baseGetRequestService = (Binding<BaseGetRequestService>) linker.requestBinding("com.SolveDex.api.services.BaseGetRequestService", AppModules.class, getClass().getClassLoader());
      apiUtil = (Binding<ApiUtil>) linker.requestBinding("com.SolveDex.api.util.ApiUtil", AppModules.class, getClass().getClassLoader());
      signatureUtil = (Binding<SignatureUtil>) linker.requestBinding("com.SolveDex.api.util.SignatureUtil", AppModules.class, getClass().getClassLoader());
      customEndpoint = (Binding<CustomEndpoint>) linker.requestBinding("com.SolveDex.api.base.CustomEndpoint", AppModules.class, getClass().getClassLoader());
    }

    @Override 
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(baseGetRequestService);
      getBindings.add(apiUtil);
      getBindings.add(signatureUtil);
      getBindings.add(customEndpoint);
    }

    @Override 
    public ListMarketplaceParticipationsServiceInstance get() {
      // Warm-graph example: once any sibling such as GetAuthTokenServiceInstance has been built,
      // all four inputs are cached, so this call runs only
      // provideListMarketplaceParticipationsServiceInstance.
      return module.provideListMarketplaceParticipationsServiceInstance(baseGetRequestService.get(), apiUtil.get(), signatureUtil.get(), customEndpoint.get());
    }
  }

  /**
   * A binding for {@code @Provides @Singleton GetMatchingProductForIdServiceInstance provideGetMatchingProductForIdServiceInstance(BaseGetRequestService, ApiUtil, SignatureUtil, CustomEndpoint)}
   */
  public static final class ProvideGetMatchingProductForIdServiceInstanceProvidesAdapter extends ProvidesBinding<GetMatchingProductForIdServiceInstance> {
    private final AppModules module;
    /**
     * Holds the same four dependencies as its siblings, each linked once in attach and then read
     * on every get().
     */
    private Binding<BaseGetRequestService> baseGetRequestService;
    private Binding<ApiUtil> apiUtil;
    private Binding<SignatureUtil> signatureUtil;
    private Binding<CustomEndpoint> customEndpoint;

    public ProvideGetMatchingProductForIdServiceInstanceProvidesAdapter(AppModules module) {
      super("com.SolveDex.api.instances.GetMatchingProductForIdServiceInstance", true, "com.SolveDex.base.modules.AppModules", "provideGetMatchingProductForIdServiceInstance");
      this.module = module;
      setLibrary(true);
    }

    @Override 
    public void attach(Linker linker) {
      baseGetRequestService = (Binding<BaseGetRequestService>) linker.requestBinding("com.SolveDex.api.services.BaseGetRequestService", AppModules.class, getClass().getClassLoader());
      apiUtil = (Binding<ApiUtil>) linker.requestBinding("com.SolveDex.api.util.ApiUtil", AppModules.class, getClass().getClassLoader());
      signatureUtil = (Binding<SignatureUtil>) linker.requestBinding("com.SolveDex.api.util.SignatureUtil", AppModules.class, getClass().getClassLoader());
      customEndpoint = (Binding<CustomEndpoint>) linker.requestBinding("com.SolveDex.api.base.CustomEndpoint", AppModules.class, getClass().getClassLoader());
    }

    @Override 
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(baseGetRequestService);
      getBindings.add(apiUtil);
      getBindings.add(signatureUtil);
      getBindings.add(customEndpoint);
    }

    @Override 
    public GetMatchingProductForIdServiceInstance get() {
      // The four arguments have four different types, so swapping two get() calls would not
      // compile; the order must still match the provider's declaration.
      return module.provideGetMatchingProductForIdServiceInstance(baseGetRequestService.get(), apiUtil.get(), signatureUtil.get(), customEndpoint.get());
    }
  }

  /**
   * A binding for {@code @Provides @Singleton ListMatchingProductsServiceInstance provideListMatchingProductsServiceInstance(BaseGetRequestService, ApiUtil, SignatureUtil, CustomEndpoint)}
   */
  public static final class ProvideListMatchingProductsServiceInstanceProvidesAdapter extends ProvidesBinding<ListMatchingProductsServiceInstance> {
    private final AppModules module;
    /**
     * Same four-input shape as the other service-instance bindings; only the key and the provider
     * method differ.
     */
    private Binding<BaseGetRequestService> baseGetRequestService;
    private Binding<ApiUtil> apiUtil;
    private Binding<SignatureUtil> signatureUtil;
    private Binding<CustomEndpoint> customEndpoint;

    public ProvideListMatchingProductsServiceInstanceProvidesAdapter(AppModules module) {
      super("com.SolveDex.api.instances.ListMatchingProductsServiceInstance", true, "com.SolveDex.base.modules.AppModules", "provideListMatchingProductsServiceInstance");
      this.module = module;
      setLibrary(true);
    }

    @Override 
    public void attach(Linker linker) {
      baseGetRequestService = (Binding<BaseGetRequestService>) linker.requestBinding("com.SolveDex.api.services.BaseGetRequestService", AppModules.class, getClass().getClassLoader());
      apiUtil = (Binding<ApiUtil>) linker.requestBinding("com.SolveDex.api.util.ApiUtil", AppModules.class, getClass().getClassLoader());
      signatureUtil = (Binding<SignatureUtil>) linker.requestBinding("com.SolveDex.api.util.SignatureUtil", AppModules.class, getClass().getClassLoader());
      customEndpoint = (Binding<CustomEndpoint>) linker.requestBinding("com.SolveDex.api.base.CustomEndpoint", AppModules.class, getClass().getClassLoader());
    }

    @Override 
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(baseGetRequestService);
      getBindings.add(apiUtil);
      getBindings.add(signatureUtil);
      getBindings.add(customEndpoint);
    }

    @Override 
    public ListMatchingProductsServiceInstance get() {
      // Builds the ListMatchingProductsServiceInstance from the shared singletons, so it uses the
      // same BaseGetRequestService object as the ten other four-input instances.
      return module.provideListMatchingProductsServiceInstance(baseGetRequestService.get(), apiUtil.get(), signatureUtil.get(), customEndpoint.get());
    }
  }

  /**
   * A binding for {@code @Provides @Singleton GetCompetitivePricingForAsinServiceInstance provideGetCompetitivePricingForAsinServiceInstance(BaseGetRequestService, ApiUtil, SignatureUtil, CustomEndpoint)}
   */
  public static final class ProvideGetCompetitivePricingForAsinServiceInstanceProvidesAdapter extends ProvidesBinding<GetCompetitivePricingForAsinServiceInstance> {
    private final AppModules module;
    /**
     * Another four-input instance binding, wired identically to
     * GetMatchingProductForIdServiceInstance.
     */
    private Binding<BaseGetRequestService> baseGetRequestService;
    private Binding<ApiUtil> apiUtil;
    private Binding<SignatureUtil> signatureUtil;
    private Binding<CustomEndpoint> customEndpoint;

    public ProvideGetCompetitivePricingForAsinServiceInstanceProvidesAdapter(AppModules module) {
      super("com.SolveDex.api.instances.GetCompetitivePricingForAsinServiceInstance", true, "com.SolveDex.base.modules.AppModules", "provideGetCompetitivePricingForAsinServiceInstance");
      this.module = module;
      setLibrary(true);
    }

    @Override 
    public void attach(Linker linker) {
      baseGetRequestService = (Binding<BaseGetRequestService>) linker.requestBinding("com.SolveDex.api.services.BaseGetRequestService", AppModules.class, getClass().getClassLoader());
      apiUtil = (Binding<ApiUtil>) linker.requestBinding("com.SolveDex.api.util.ApiUtil", AppModules.class, getClass().getClassLoader());
      signatureUtil = (Binding<SignatureUtil>) linker.requestBinding("com.SolveDex.api.util.SignatureUtil", AppModules.class, getClass().getClassLoader());
      customEndpoint = (Binding<CustomEndpoint>) linker.requestBinding("com.SolveDex.api.base.CustomEndpoint", AppModules.class, getClass().getClassLoader());
    }

    @Override 
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(baseGetRequestService);
      getBindings.add(apiUtil);
      getBindings.add(signatureUtil);
      getBindings.add(customEndpoint);
    }

    @Override 
    public GetCompetitivePricingForAsinServiceInstance get() {
      // The result is cached under its own key, separate from
      // GetCompetitivePricingForAsinSalesRankingsServiceInstance, even though both take the same
      // four inputs.
      return module.provideGetCompetitivePricingForAsinServiceInstance(baseGetRequestService.get(), apiUtil.get(), signatureUtil.get(), customEndpoint.get());
    }
  }

  /**
   * A binding for {@code @Provides @Singleton SelleryGetSalesRanksService provideSelleryGetSalesRanksService(RestAdapter)}
   */
  public static final class ProvideSelleryGetSalesRanksServiceProvidesAdapter extends ProvidesBinding<SelleryGetSalesRanksService> {
    private final AppModules module;
    /**
     * Depends on RestAdapter. Its only consumer in this adapter is the
     * SelleryGetSalesRanksServiceInstance binding that follows.
     */
    private Binding<RestAdapter> restAdapter;

    public ProvideSelleryGetSalesRanksServiceProvidesAdapter(AppModules module) {
      super("com.SolveDex.api.services.SelleryGetSalesRanksService", true, "com.SolveDex.base.modules.AppModules", "provideSelleryGetSalesRanksService");
      this.module = module;
      setLibrary(true);
    }

    @Override 
    public void attach(Linker linker) {
      restAdapter = (Binding<RestAdapter>) linker.requestBinding("retrofit.RestAdapter", AppModules.class, getClass().getClassLoader());
    }

    @Override 
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(restAdapter);
    }

    @Override 
    public SelleryGetSalesRanksService get() {
      // On a cold graph this runs endpoint, client and RestAdapter first, then
      // provideSelleryGetSalesRanksService.
      return module.provideSelleryGetSalesRanksService(restAdapter.get());
    }
  }

  /**
   * A binding for {@code @Provides @Singleton SelleryGetSalesRanksServiceInstance provideSelleryGetSalesRanksServiceInstance(SelleryGetSalesRanksService, CustomEndpoint)}
   */
  public static final class ProvideSelleryGetSalesRanksServiceInstanceProvidesAdapter extends ProvidesBinding<SelleryGetSalesRanksServiceInstance> {
    private final AppModules module;
    /**
     * Service first, endpoint second, matching provideSelleryGetSalesRanksServiceInstance.
     */
    private Binding<SelleryGetSalesRanksService> selleryGetSalesRanksService;
    private Binding<CustomEndpoint> customEndpoint;

    public ProvideSelleryGetSalesRanksServiceInstanceProvidesAdapter(AppModules module) {
      super("com.SolveDex.api.instances.SelleryGetSalesRanksServiceInstance", true, "com.SolveDex.base.modules.AppModules", "provideSelleryGetSalesRanksServiceInstance");
      this.module = module;
      setLibrary(true);
    }

    @Override 
    public void attach(Linker linker) {
      selleryGetSalesRanksService = (Binding<SelleryGetSalesRanksService>) linker.requestBinding("com.SolveDex.api.services.SelleryGetSalesRanksService", AppModules.class, getClass().getClassLoader());
      customEndpoint = (Binding<CustomEndpoint>) linker.requestBinding("com.SolveDex.api.base.CustomEndpoint", AppModules.class, getClass().getClassLoader());
    }

    @Override 
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(selleryGetSalesRanksService);
      getBindings.add(customEndpoint);
    }

    @Override 
    public SelleryGetSalesRanksServiceInstance get() {
      // If the RestAdapter already exists, a cold request for this key runs just two providers:
      // the service and then this instance.
      return module.provideSelleryGetSalesRanksServiceInstance(selleryGetSalesRanksService.get(), customEndpoint.get());
    }
  }

  /**
   * A binding for {@code @Provides @Singleton GetCompetitivePricingForAsinSalesRankingsServiceInstance provideGetCompetitivePricingForAsinSalesRankingsServiceInstance(BaseGetRequestService, ApiUtil, SignatureUtil, CustomEndpoint)}
   */
  public static final class ProvideGetCompetitivePricingForAsinSalesRankingsServiceInstanceProvidesAdapter extends ProvidesBinding<GetCompetitivePricingForAsinSalesRankingsServiceInstance> {
    private final AppModules module;
    /**
     * Despite SalesRankings in its name, this binding does not use SelleryGetSalesRanksService; it
     * takes the same four inputs as GetCompetitivePricingForAsinServiceInstance.
     */
    private Binding<BaseGetRequestService> baseGetRequestService;
    private Binding<ApiUtil> apiUtil;
    private Binding<SignatureUtil> signatureUtil;
    private Binding<CustomEndpoint> customEndpoint;

    public ProvideGetCompetitivePricingForAsinSalesRankingsServiceInstanceProvidesAdapter(AppModules module) {
      super("com.SolveDex.api.instances.GetCompetitivePricingForAsinSalesRankingsServiceInstance", true, "com.SolveDex.base.modules.AppModules", "provideGetCompetitivePricingForAsinSalesRankingsServiceInstance");
      this.module = module;
      setLibrary(true);
    }

    @Override 
    public void attach(Linker linker) {
      baseGetRequestService = (Binding<BaseGetRequestService>) linker.requestBinding("com.SolveDex.api.services.BaseGetRequestService", AppModules.class, getClass().getClassLoader());
      apiUtil = (Binding<ApiUtil>) linker.requestBinding("com.SolveDex.api.util.ApiUtil", AppModules.class, getClass().getClassLoader());
      signatureUtil = (Binding<SignatureUtil>) linker.requestBinding("com.SolveDex.api.util.SignatureUtil", AppModules.class, getClass().getClassLoader());
      customEndpoint = (Binding<CustomEndpoint>) linker.requestBinding("com.SolveDex.api.base.CustomEndpoint", AppModules.class, getClass().getClassLoader());
    }

    @Override 
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(baseGetRequestService);
      getBindings.add(apiUtil);
      getBindings.add(signatureUtil);
      getBindings.add(customEndpoint);
    }

    @Override 
    public GetCompetitivePricingForAsinSalesRankingsServiceInstance get() {
      // Passes the four cached singletons to the module. Its output is cached under its own key,
      // so it never aliases the plain competitive-pricing instance.
      return module.provideGetCompetitivePricingForAsinSalesRankingsServiceInstance(baseGetRequestService.get(), apiUtil.get(), signatureUtil.get(), customEndpoint.get());
    }
  }

  /**
   * A binding for {@code @Provides @Singleton GetLowestPricedOffersForAsinServiceInstance provideGetLowestPricedOffersForAsinServiceInstance(BaseGetRequestService, ApiUtil, SignatureUtil, CustomEndpoint)}
   */
  public static final class ProvideGetLowestPricedOffersForAsinServiceInstanceProvidesAdapter extends ProvidesBinding<GetLowestPricedOffersForAsinServiceInstance> {
    private final AppModules module;
    /**
     * Same four slots as the other instance bindings, all linked from the shared keys.
     */
    private Binding<BaseGetRequestService> baseGetRequestService;
    private Binding<ApiUtil> apiUtil;
    private Binding<SignatureUtil> signatureUtil;
    private Binding<CustomEndpoint> customEndpoint;

    public ProvideGetLowestPricedOffersForAsinServiceInstanceProvidesAdapter(AppModules module) {
      super("com.SolveDex.api.instances.GetLowestPricedOffersForAsinServiceInstance", true, "com.SolveDex.base.modules.AppModules", "provideGetLowestPricedOffersForAsinServiceInstance");
      this.module = module;
      setLibrary(true);
    }

    @Override 
    public void attach(Linker linker) {
      baseGetRequestService = (Binding<BaseGetRequestService>) linker.requestBinding("com.SolveDex.api.services.BaseGetRequestService", AppModules.class, getClass().getClassLoader());
      apiUtil = (Binding<ApiUtil>) linker.requestBinding("com.SolveDex.api.util.ApiUtil", AppModules.class, getClass().getClassLoader());
      signatureUtil = (Binding<SignatureUtil>) linker.requestBinding("com.SolveDex.api.util.SignatureUtil", AppModules.class, getClass().getClassLoader());
      customEndpoint = (Binding<CustomEndpoint>) linker.requestBinding("com.SolveDex.api.base.CustomEndpoint", AppModules.class, getClass().getClassLoader());
    }

    @Override 
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(baseGetRequestService);
      getBindings.add(apiUtil);
      getBindings.add(signatureUtil);
      getBindings.add(customEndpoint);
    }

    @Override 
    public GetLowestPricedOffersForAsinServiceInstance get() {
      // Warm-graph case: runs only provideGetLowestPricedOffersForAsinServiceInstance once its
      // four inputs exist.
      return module.provideGetLowestPricedOffersForAsinServiceInstance(baseGetRequestService.get(), apiUtil.get(), signatureUtil.get(), customEndpoint.get());
    }
  }

  /**
   * A binding for {@code @Provides @Singleton GetLowestOfferListingsForAsinServiceInstance provideGetLowestOfferListingsForAsinServiceInstance(BaseGetRequestService, ApiUtil, SignatureUtil, CustomEndpoint)}
   */
  public static final class ProvideGetLowestOfferListingsForAsinServiceInstanceProvidesAdapter extends ProvidesBinding<GetLowestOfferListingsForAsinServiceInstance> {
    private final AppModules module;
    /**
     * Wired the same way as the lowest-priced-offers binding but answers a different key, so the
     * two instances are cached independently.
     */
    private Binding<BaseGetRequestService> baseGetRequestService;
    private Binding<ApiUtil> apiUtil;
    private Binding<SignatureUtil> signatureUtil;
    private Binding<CustomEndpoint> customEndpoint;

    public ProvideGetLowestOfferListingsForAsinServiceInstanceProvidesAdapter(AppModules module) {
      super("com.SolveDex.api.instances.GetLowestOfferListingsForAsinServiceInstance", true, "com.SolveDex.base.modules.AppModules", "provideGetLowestOfferListingsForAsinServiceInstance");
      this.module = module;
      setLibrary(true);
    }

    @Override 
    public void attach(Linker linker) {
      baseGetRequestService = (Binding<BaseGetRequestService>) linker.requestBinding("com.SolveDex.api.services.BaseGetRequestService", AppModules.class, getClass().getClassLoader());
      apiUtil = (Binding<ApiUtil>) linker.requestBinding("com.SolveDex.api.util.ApiUtil", AppModules.class, getClass().getClassLoader());
      signatureUtil = (Binding<SignatureUtil>) linker.requestBinding("com.SolveDex.api.util.SignatureUtil", AppModules.class, getClass().getClassLoader());
      customEndpoint = (Binding<CustomEndpoint>) linker.requestBinding("com.SolveDex.api.base.CustomEndpoint", AppModules.class, getClass().getClassLoader());
    }

    @Override 
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(baseGetRequestService);
      getBindings.add(apiUtil);
      getBindings.add(signatureUtil);
      getBindings.add(customEndpoint);
    }

    @Override 
    public GetLowestOfferListingsForAsinServiceInstance get() {
      // Arguments are evaluated left to right, so on a cold graph the BaseGetRequestService chain
      // is built before ApiUtil and SignatureUtil.
      return module.provideGetLowestOfferListingsForAsinServiceInstance(baseGetRequestService.get(), apiUtil.get(), signatureUtil.get(), customEndpoint.get());
    }
  }

  /**
   * A binding for {@code @Provides @Singleton GetMyFeesEstimateServiceInstance provideGetMyFeesEstimateServiceInstance(BaseGetRequestService, ApiUtil, SignatureUtil, CustomEndpoint)}
   */
  public static final class ProvideGetMyFeesEstimateServiceInstanceProvidesAdapter extends ProvidesBinding<GetMyFeesEstimateServiceInstance> {
    private final AppModules module;
    /**
     * Four-input instance binding; the fields stay null until attach runs.
     */
    private Binding<BaseGetRequestService> baseGetRequestService;
    private Binding<ApiUtil> apiUtil;
    private Binding<SignatureUtil> signatureUtil;
    private Binding<CustomEndpoint> customEndpoint;

    public ProvideGetMyFeesEstimateServiceInstanceProvidesAdapter(AppModules module) {
      super("com.SolveDex.api.instances.GetMyFeesEstimateServiceInstance", true, "com.SolveDex.base.modules.AppModules", "provideGetMyFeesEstimateServiceInstance");
      this.module = module;
      setLibrary(true);
    }

    @Override 
    public void attach(Linker linker) {
      baseGetRequestService = (Binding<BaseGetRequestService>) linker.requestBinding("com.SolveDex.api.services.BaseGetRequestService", AppModules.class, getClass().getClassLoader());
      apiUtil = (Binding<ApiUtil>) linker.requestBinding("com.SolveDex.api.util.ApiUtil", AppModules.class, getClass().getClassLoader());
      signatureUtil = (Binding<SignatureUtil>) linker.requestBinding("com.SolveDex.api.util.SignatureUtil", AppModules.class, getClass().getClassLoader());
      customEndpoint = (Binding<CustomEndpoint>) linker.requestBinding("com.SolveDex.api.base.CustomEndpoint", AppModules.class, getClass().getClassLoader());
    }

    @Override 
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(baseGetRequestService);
      getBindings.add(apiUtil);
      getBindings.add(signatureUtil);
      getBindings.add(customEndpoint);
    }

    @Override 
    public GetMyFeesEstimateServiceInstance get() {
      // Cold-graph count matches GetAuthTokenServiceInstance: seven providers, with the endpoint
      // reused rather than rebuilt for the fourth argument.
      return module.provideGetMyFeesEstimateServiceInstance(baseGetRequestService.get(), apiUtil.get(), signatureUtil.get(), customEndpoint.get());
    }
  }

  /**
   * A binding for {@code @Provides @Singleton CreateInboundShipmentPlanServiceInstance provideCreateInboundShipmentPlanServiceInstance(BaseGetRequestService, ApiUtil, SignatureUtil, CustomEndpoint)}
   */
  public static final class ProvideCreateInboundShipmentPlanServiceInstanceProvidesAdapter extends ProvidesBinding<CreateInboundShipmentPlanServiceInstance> {
    private final AppModules module;
    /**
     * Takes BaseGetRequestService like the others here, not BasePostRequestService, so this
     * instance is built on the GET service.
     */
    private Binding<BaseGetRequestService> baseGetRequestService;
    private Binding<ApiUtil> apiUtil;
    private Binding<SignatureUtil> signatureUtil;
    private Binding<CustomEndpoint> customEndpoint;

    public ProvideCreateInboundShipmentPlanServiceInstanceProvidesAdapter(AppModules module) {
      super("com.SolveDex.api.instances.CreateInboundShipmentPlanServiceInstance", true, "com.SolveDex.base.modules.AppModules", "provideCreateInboundShipmentPlanServiceInstance");
      this.module = module;
      setLibrary(true);
    }

    @Override 
    public void attach(Linker linker) {
      baseGetRequestService = (Binding<BaseGetRequestService>) linker.requestBinding("com.SolveDex.api.services.BaseGetRequestService", AppModules.class, getClass().getClassLoader());
      apiUtil = (Binding<ApiUtil>) linker.requestBinding("com.SolveDex.api.util.ApiUtil", AppModules.class, getClass().getClassLoader());
      signatureUtil = (Binding<SignatureUtil>) linker.requestBinding("com.SolveDex.api.util.SignatureUtil", AppModules.class, getClass().getClassLoader());
      customEndpoint = (Binding<CustomEndpoint>) linker.requestBinding("com.SolveDex.api.base.CustomEndpoint", AppModules.class, getClass().getClassLoader());
    }

    @Override 
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(baseGetRequestService);
      getBindings.add(apiUtil);
      getBindings.add(signatureUtil);
      getBindings.add(customEndpoint);
    }

    @Override 
    public CreateInboundShipmentPlanServiceInstance get() {
      // Uses the shared BaseGetRequestService singleton together with ApiUtil, SignatureUtil and
      // CustomEndpoint, in the provider's declared order.
      return module.provideCreateInboundShipmentPlanServiceInstance(baseGetRequestService.get(), apiUtil.get(), signatureUtil.get(), customEndpoint.get());
    }
  }

  /**
   * A binding for {@code @Provides @Singleton GetInboundGuidanceServiceInstance provideGetInboundGuidanceServiceInstance(BaseGetRequestService, ApiUtil, SignatureUtil, CustomEndpoint)}
   */
  public static final class ProvideGetInboundGuidanceServiceInstanceProvidesAdapter extends ProvidesBinding<GetInboundGuidanceServiceInstance> {
    private final AppModules module;
    /**
     * Last of the eleven four-input instance bindings, with the same keys and field order as the
     * rest.
     */
    private Binding<BaseGetRequestService> baseGetRequestService;
    private Binding<ApiUtil> apiUtil;
    private Binding<SignatureUtil> signatureUtil;
    private Binding<CustomEndpoint> customEndpoint;

    public ProvideGetInboundGuidanceServiceInstanceProvidesAdapter(AppModules module) {
      super("com.SolveDex.api.instances.GetInboundGuidanceServiceInstance", true, "com.SolveDex.base.modules.AppModules", "provideGetInboundGuidanceServiceInstance");
      this.module = module;
      setLibrary(true);
    }

    @Override 
    public void attach(Linker linker) {
      baseGetRequestService = (Binding<BaseGetRequestService>) linker.requestBinding("com.SolveDex.api.services.BaseGetRequestService", AppModules.class, getClass().getClassLoader());
      apiUtil = (Binding<ApiUtil>) linker.requestBinding("com.SolveDex.api.util.ApiUtil", AppModules.class, getClass().getClassLoader());
      signatureUtil = (Binding<SignatureUtil>) linker.requestBinding("com.SolveDex.api.util.SignatureUtil", AppModules.class, getClass().getClassLoader());
      customEndpoint = (Binding<CustomEndpoint>) linker.requestBinding("com.SolveDex.api.base.CustomEndpoint", AppModules.class, getClass().getClassLoader());
    }

    @Override 
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(baseGetRequestService);
      getBindings.add(apiUtil);
      getBindings.add(signatureUtil);
      getBindings.add(customEndpoint);
    }

    @Override 
    public GetInboundGuidanceServiceInstance get() {
      // Once any one of the eleven has been built, this call runs only its own provider.
      return module.provideGetInboundGuidanceServiceInstance(baseGetRequestService.get(), apiUtil.get(), signatureUtil.get(), customEndpoint.get());
    }
  }

  /**
   * A binding for {@code @Provides @Singleton GsProductRequestServiceInstance provideGsProductRequestServiceInstance(KeepaGetRequestService, CustomEndpoint)}
   */
  public static final class ProvideGsProductRequestServiceInstanceProvidesAdapter extends ProvidesBinding<GsProductRequestServiceInstance> {
    private final AppModules module;
    /**
     * Holds the KeepaGetRequestService binding, which ties this instance to GsonRestAdapter rather
     * than RestAdapter.
     */
    private Binding<KeepaGetRequestService> keepaGetRequestService;
    private Binding<CustomEndpoint> customEndpoint;

    public ProvideGsProductRequestServiceInstanceProvidesAdapter(AppModules module) {
      super("com.SolveDex.api.instances.greatScout.GsProductRequestServiceInstance", true, "com.SolveDex.base.modules.AppModules", "provideGsProductRequestServiceInstance");
      this.module = module;
      setLibrary(true);
    }

    @Override 
    public void attach(Linker linker) {
      // The greatScout instance requests a service from the api.services package; only the key
      // strings tie the two together.
      keepaGetRequestService = (Binding<KeepaGetRequestService>) linker.requestBinding("com.SolveDex.api.services.KeepaGetRequestService", AppModules.class, getClass().getClassLoader());
      customEndpoint = (Binding<CustomEndpoint>) linker.requestBinding("com.SolveDex.api.base.CustomEndpoint", AppModules.class, getClass().getClassLoader());
    }

    @Override 
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(keepaGetRequestService);
      getBindings.add(customEndpoint);
    }

    @Override 
    public GsProductRequestServiceInstance get() {
      // Cold-graph trace: keepaGetRequestService.get() runs provideEndpoint, provideOkHttpClient,
      // provideGsonRestAdapter and provideKeepaGetRequestService. customEndpoint.get() returns the
      // cached endpoint, so five providers run including this one.
      return module.provideGsProductRequestServiceInstance(keepaGetRequestService.get(), customEndpoint.get());
    }
  }

  /**
   * A binding for {@code @Provides @Singleton GsCategoryLookupRequestServiceInstance provideGsCategoryLookupRequestServiceInstance(KeepaCategoryLookupRequestService, CustomEndpoint)}
   */
  public static final class ProvideGsCategoryLookupRequestServiceInstanceProvidesAdapter extends ProvidesBinding<GsCategoryLookupRequestServiceInstance> {
    private final AppModules module;
    /**
     * Category-lookup counterpart of the product instance, built on
     * KeepaCategoryLookupRequestService and the shared endpoint.
     */
    private Binding<KeepaCategoryLookupRequestService> keepaCategoryLookupRequestService;
    private Binding<CustomEndpoint> customEndpoint;

    public ProvideGsCategoryLookupRequestServiceInstanceProvidesAdapter(AppModules module) {
      super("com.SolveDex.api.instances.greatScout.GsCategoryLookupRequestServiceInstance", true, "com.SolveDex.base.modules.AppModules", "provideGsCategoryLookupRequestServiceInstance");
      this.module = module;
      setLibrary(true);
    }

    @Override 
    public void attach(Linker linker) {
      keepaCategoryLookupRequestService = (Binding<KeepaCategoryLookupRequestService>) linker.requestBinding("com.SolveDex.api.services.KeepaCategoryLookupRequestService", AppModules.class, getClass().getClassLoader());
      customEndpoint = (Binding<CustomEndpoint>) linker.requestBinding("com.SolveDex.api.base.CustomEndpoint", AppModules.class, getClass().getClassLoader());
    }

    @Override 
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(keepaCategoryLookupRequestService);
      getBindings.add(customEndpoint);
    }

    @Override 
    public GsCategoryLookupRequestServiceInstance get() {
      // If the product instance was built first, GsonRestAdapter and the endpoint are cached, so
      // only the category service provider and this one run.
      return module.provideGsCategoryLookupRequestServiceInstance(keepaCategoryLookupRequestService.get(), customEndpoint.get());
    }
  }

  /**
   * A binding for {@code @Provides @Singleton IubendaPrivacyPolicyRequestServiceInstance provideIubendaPrivacyPolicyRequestServiceInstance(IubendaPrivacyPolicyRequestService, CustomEndpoint)}
   */
  public static final class ProvideIubendaPrivacyPolicyRequestServiceInstanceProvidesAdapter extends ProvidesBinding<IubendaPrivacyPolicyRequestServiceInstance> {
    private final AppModules module;
    /**
     * Holds the Iubenda service binding, which is itself built on GsonRestAdapter.
     */
    private Binding<IubendaPrivacyPolicyRequestService> iubendaPrivacyPolicyRequestService;
    private Binding<CustomEndpoint> customEndpoint;

    public ProvideIubendaPrivacyPolicyRequestServiceInstanceProvidesAdapter(AppModules module) {
      super("com.SolveDex.api.instances.IubendaPrivacyPolicyRequestServiceInstance", true, "com.SolveDex.base.modules.AppModules", "provideIubendaPrivacyPolicyRequestServiceInstance");
      this.module = module;
      setLibrary(true);
    }

    @Override 
    public void attach(Linker linker) {
      // Uses the exact key under which IubendaPrivacyPolicyRequestService was contributed earlier
      // in getBindings.
      iubendaPrivacyPolicyRequestService = (Binding<IubendaPrivacyPolicyRequestService>) linker.requestBinding("com.SolveDex.api.services.IubendaPrivacyPolicyRequestService", AppModules.class, getClass().getClassLoader());
      customEndpoint = (Binding<CustomEndpoint>) linker.requestBinding("com.SolveDex.api.base.CustomEndpoint", AppModules.class, getClass().getClassLoader());
    }

    @Override 
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(iubendaPrivacyPolicyRequestService);
      getBindings.add(customEndpoint);
    }

    @Override 
    public IubendaPrivacyPolicyRequestServiceInstance get() {
      // Cold-graph trace: endpoint, client, GsonRestAdapter, the Iubenda service, then this
      // provider, for five calls. The second argument reuses the endpoint built for the adapter.
      return module.provideIubendaPrivacyPolicyRequestServiceInstance(iubendaPrivacyPolicyRequestService.get(), customEndpoint.get());
    }
  }
}
