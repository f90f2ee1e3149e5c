/*
 * Dagger 1 module that builds the app's shared singletons: Android system services taken from the
 * application context, one OkHttpClient, an image loader on that client, and two Retrofit 1
 * adapters on that client. Data moves in layers. The CustomEndpoint and OkHttpClient feed the
 * adapters. The adapters generate the service interfaces. Each service interface, together with
 * the shared utilities and the endpoint, is wrapped in a ServiceInstance object. Because every
 * provider is @Singleton, all consumers in one graph share the same client, endpoint, adapters and
 * wrappers.
 */
package com.SolveDex.base.modules;

import android.content.Context;
import android.location.LocationManager;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;

import com.SolveDex.R;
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
import com.SolveDex.base.annotations.ForApplication;
import com.SolveDex.util.instances.AmazonInstanceUtil;
import com.SolveDex.util.instances.SignatureInstanceUtil;
import com.jakewharton.retrofit.Ok3Client;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import dagger.Provides;

import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import okhttp3.OkHttpClient;

import retrofit.RestAdapter;

@dagger.Module(
        complete = false,
        library = true
)
public class AppModules {

    @Provides
    @Singleton
    LayoutInflater provideLayoutInflater(@ForApplication Context context) {
        return (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Provides
    @Singleton
    LocationManager provideLocationManager(@ForApplication Context context) {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Delegating to the static factory lets code in this package build a client with identical
     * settings without going through the graph. The graph itself still hands out only this one
     * instance.
     */
    @Provides
    @Singleton
    OkHttpClient provideOkHttpClient() {
        return createOkHttpClient();
    }

    /**
     * Every call returns a new client with its own connection pool, so direct callers do not share
     * connections with the injected singleton.
     */
    static OkHttpClient createOkHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Connect, read and write are each capped at 7 seconds. A request that stalls longer in
        // any phase fails with an IO exception instead of blocking its thread indefinitely.
        builder.connectTimeout(7, TimeUnit.SECONDS);
        builder.readTimeout(7, TimeUnit.SECONDS);
        builder.writeTimeout(7, TimeUnit.SECONDS);
        return builder.build();
    }

    /**
     * Picasso downloads through the shared OkHttpClient, so image fetches obey the same 7-second
     * timeouts and reuse its connection pool.
     */
    @Provides
    @Singleton
    Picasso providePicasso(OkHttpClient client, @ForApplication final Context context) {
        return new Picasso.Builder(context)
                .downloader(new OkHttp3Downloader(client))
                .listener(new Picasso.Listener() {
                    @Override
                    public void onImageLoadFailed(Picasso picasso, Uri uri, Exception exception) {
                        // Only the failing URI is written to the log; the exception passed in is
                        // not logged, so its cause is lost here.
                        Log.e("Picasso_related", "Failed to load image: " + uri);
                    }
                })
                .loggingEnabled(true)
                .memoryCache(new LruCache(context.getResources().getInteger(R.integer.LRU_MAX_SIZE)))
                .build();
    }

    /**
     * A single CustomEndpoint object is injected into both adapters and into every ServiceInstance
     * below, so all of them read their target from the same instance.
     */
    @Provides
    @Singleton
    CustomEndpoint provideEndpoint() {
        return new CustomEndpoint();
    }

    @Provides
    @Singleton
    RestAdapter provideRestAdapter(CustomEndpoint endpoint, OkHttpClient client) {

        // Ok3Client adapts the OkHttp 3 client to Retrofit 1's Client interface. LogLevel.NONE
        // keeps request and response bodies out of the log for every service built on this
        // adapter.
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setClient(new Ok3Client(client))
                .setEndpoint(endpoint)
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .build();
        return restAdapter;
    }

    @Provides
    @Singleton
    GsonRestAdapter provideGsonRestAdapter(CustomEndpoint endpoint, OkHttpClient client) {

        // The provider calls init before returning. Every consumer therefore receives an adapter
        // already bound to the shared endpoint and to its own Ok3Client wrapper around the same
        // OkHttpClient.
        GsonRestAdapter gsonRestAdapter = new GsonRestAdapter();
        gsonRestAdapter.initGsonRestAdapter(endpoint, new Ok3Client(client));
        return gsonRestAdapter;
    }

    @Provides
    @Singleton
    BaseGetRequestService provideBaseGetRequestService(RestAdapter retrofit){
        // Retrofit's create builds a runtime proxy for the interface, and each method call on it
        // is turned into an HTTP request through the plain RestAdapter.
        return retrofit.create(BaseGetRequestService.class);
    }

    @Provides
    @Singleton
    GsonBaseGetRequestService provideGsonBaseGetRequestService(GsonRestAdapter gsonRetrofit){
        // Services in this group are created from the adapter held inside GsonRestAdapter rather
        // than from the plain RestAdapter. Swapping which adapter a provider takes changes how
        // that service's requests and responses are handled.
        return gsonRetrofit.getRestAdapter().create(GsonBaseGetRequestService.class);
    }

    @Provides
    @Singleton
    KeepaGetRequestService provideKeepaGetRequestService(GsonRestAdapter gsonRetrofit){
        return gsonRetrofit.getRestAdapter().create(KeepaGetRequestService.class);
    }

    @Provides
    @Singleton
    KeepaCategoryLookupRequestService provideKeepaCategoryLookupRequestService(GsonRestAdapter gsonRetrofit){
        return gsonRetrofit.getRestAdapter().create(KeepaCategoryLookupRequestService.class);
    }

    @Provides
    @Singleton
    IubendaPrivacyPolicyRequestService provideIubendaPrivacyPolicyRequestService(GsonRestAdapter gsonRetrofit){
        return gsonRetrofit.getRestAdapter().create(IubendaPrivacyPolicyRequestService.class);
    }

    /**
     * Both BaseGetRequestService and BasePostRequestService come from the same plain RestAdapter,
     * so they share its endpoint, client and log level.
     */
    @Provides
    @Singleton
    BasePostRequestService provideBasePostRequestService(RestAdapter retrofit){
        return retrofit.create(BasePostRequestService.class);
    }

    /**
     * The four utility objects have no dependencies and are plain singletons. Every
     * ServiceInstance below that takes ApiUtil or SignatureUtil therefore receives the same
     * object.
     */
    @Provides
    @Singleton
    AmazonInstanceUtil provideAmazonInstanceUtil(){
        return new AmazonInstanceUtil();
    }

    @Provides
    @Singleton
    SignatureInstanceUtil provideSignatureInstanceUtil(){
        return new SignatureInstanceUtil();
    }

    @Provides
    @Singleton
    SignatureUtil provideSignatureUtil(){
        return new SignatureUtil();
    }

    @Provides
    @Singleton
    ApiUtil provideApiUtil(){
        return new ApiUtil();
    }

    @Provides
    @Singleton
    SelleryTokenAndUrlService provideSelleryTokenAndUrlService(RestAdapter retrofit) {
        return retrofit.create(SelleryTokenAndUrlService.class);
    }

    @Provides
    @Singleton
    SelleryTokenAndUrlServiceInstance provideSelleryTokenAndUrlServiceInstance(SelleryTokenAndUrlService service, CustomEndpoint ENDPOINT) {
        return new SelleryTokenAndUrlServiceInstance(service, ENDPOINT);
    }

    @Provides
    @Singleton
    SelleryCheckTokenService provideSelleryCheckTokenService(RestAdapter retrofit) {
        return retrofit.create(SelleryCheckTokenService.class);
    }

    @Provides
    @Singleton
    SelleryCheckTokenServiceInstance provideSelleryCheckTokenServiceInstance(SelleryCheckTokenService service, CustomEndpoint ENDPOINT) {
        return new SelleryCheckTokenServiceInstance(service, ENDPOINT);
    }

    @Provides
    @Singleton
    MwsAuthTokenSelleryService provideMwsAuthTokenService(RestAdapter retrofit) {
        return retrofit.create(MwsAuthTokenSelleryService.class);
    }

    @Provides
    @Singleton
    MwsAuthTokenSelleryServiceInstance provideMwsAuthTokenServiceInstance(MwsAuthTokenSelleryService service, GetAuthTokenServiceInstance getAuthTokenInstance, CustomEndpoint ENDPOINT) {
        return new MwsAuthTokenSelleryServiceInstance(service, getAuthTokenInstance, ENDPOINT);
    }

    @Provides
    @Singleton
    GetAuthTokenServiceInstance provideGetAuthTokenService(BaseGetRequestService service, ApiUtil apiUtil, SignatureUtil signatureUtil, CustomEndpoint ENDPOINT) {
        return new GetAuthTokenServiceInstance(service, apiUtil, signatureUtil, ENDPOINT);
    }

    @Provides
    @Singleton
    ListMarketplaceParticipationsServiceInstance provideListMarketplaceParticipationsServiceInstance(BaseGetRequestService service, ApiUtil apiUtil, SignatureUtil signatureUtil, CustomEndpoint ENDPOINT) {
        return new ListMarketplaceParticipationsServiceInstance(service, apiUtil, signatureUtil, ENDPOINT);
    }

    @Provides
    @Singleton
    GetMatchingProductForIdServiceInstance provideGetMatchingProductForIdServiceInstance(BaseGetRequestService service, ApiUtil apiUtil, SignatureUtil signatureUtil, CustomEndpoint ENDPOINT) {
        return new GetMatchingProductForIdServiceInstance(service, apiUtil, signatureUtil, ENDPOINT);
    }

    @Provides
    @Singleton
    ListMatchingProductsServiceInstance provideListMatchingProductsServiceInstance(BaseGetRequestService service, ApiUtil apiUtil, SignatureUtil signatureUtil, CustomEndpoint ENDPOINT) {
        return new ListMatchingProductsServiceInstance(service, apiUtil, signatureUtil, ENDPOINT);
    }

    @Provides
    @Singleton
    GetCompetitivePricingForAsinServiceInstance provideGetCompetitivePricingForAsinServiceInstance(BaseGetRequestService service, ApiUtil apiUtil, SignatureUtil signatureUtil, CustomEndpoint ENDPOINT) {
        return new GetCompetitivePricingForAsinServiceInstance(service, apiUtil, signatureUtil, ENDPOINT);
    }

    @Provides
    @Singleton
    SelleryGetSalesRanksService provideSelleryGetSalesRanksService(RestAdapter retrofit) {
        return retrofit.create(SelleryGetSalesRanksService.class);
    }

    @Provides
    @Singleton
    SelleryGetSalesRanksServiceInstance provideSelleryGetSalesRanksServiceInstance(SelleryGetSalesRanksService service, CustomEndpoint ENDPOINT) {
        return new SelleryGetSalesRanksServiceInstance(service, ENDPOINT);
    }

    @Provides
    @Singleton
    GetCompetitivePricingForAsinSalesRankingsServiceInstance provideGetCompetitivePricingForAsinSalesRankingsServiceInstance(BaseGetRequestService service, ApiUtil apiUtil, SignatureUtil signatureUtil, CustomEndpoint ENDPOINT) {
        return new GetCompetitivePricingForAsinSalesRankingsServiceInstance(service, apiUtil, signatureUtil, ENDPOINT);
    }

    @Provides
    @Singleton
    GetLowestPricedOffersForAsinServiceInstance provideGetLowestPricedOffersForAsinServiceInstance(BaseGetRequestService service, ApiUtil apiUtil, SignatureUtil signatureUtil, CustomEndpoint ENDPOINT) {
        return new GetLowestPricedOffersForAsinServiceInstance(service, apiUtil, signatureUtil, ENDPOINT);
    }

    @Provides
    @Singleton
    GetLowestOfferListingsForAsinServiceInstance provideGetLowestOfferListingsForAsinServiceInstance(BaseGetRequestService service, ApiUtil apiUtil, SignatureUtil signatureUtil, CustomEndpoint ENDPOINT) {
        return new GetLowestOfferListingsForAsinServiceInstance(service, apiUtil, signatureUtil, ENDPOINT);
    }

    @Provides
    @Singleton
    GetMyFeesEstimateServiceInstance provideGetMyFeesEstimateServiceInstance(BaseGetRequestService service, ApiUtil apiUtil, SignatureUtil signatureUtil, CustomEndpoint ENDPOINT) {
        return new GetMyFeesEstimateServiceInstance(service, apiUtil, signatureUtil, ENDPOINT);
    }

    @Provides
    @Singleton
    CreateInboundShipmentPlanServiceInstance provideCreateInboundShipmentPlanServiceInstance(BaseGetRequestService service, ApiUtil apiUtil, SignatureUtil signatureUtil, CustomEndpoint ENDPOINT) {
        return new CreateInboundShipmentPlanServiceInstance(service, apiUtil, signatureUtil, ENDPOINT);
    }

    @Provides
    @Singleton
    GetInboundGuidanceServiceInstance provideGetInboundGuidanceServiceInstance(BaseGetRequestService service, ApiUtil apiUtil, SignatureUtil signatureUtil, CustomEndpoint ENDPOINT) {
        return new GetInboundGuidanceServiceInstance(service, apiUtil, signatureUtil, ENDPOINT);
    }

    @Provides
    @Singleton
    GsProductRequestServiceInstance provideGsProductRequestServiceInstance(KeepaGetRequestService service, CustomEndpoint ENDPOINT) {
        return new GsProductRequestServiceInstance(service, ENDPOINT);
    }

    @Provides
    @Singleton
    GsCategoryLookupRequestServiceInstance provideGsCategoryLookupRequestServiceInstance(KeepaCategoryLookupRequestService service, CustomEndpoint ENDPOINT) {
        return new GsCategoryLookupRequestServiceInstance(service, ENDPOINT);
    }

    @Provides
    @Singleton
    IubendaPrivacyPolicyRequestServiceInstance provideIubendaPrivacyPolicyRequestServiceInstance(IubendaPrivacyPolicyRequestService service, CustomEndpoint ENDPOINT) {
        return new IubendaPrivacyPolicyRequestServiceInstance(service, ENDPOINT);
    }

}
