/*
 * Supplies and fills SettingsActivity instances for a Dagger object graph. The linker first calls
 * attach, which looks up one binding per injected field by its fully qualified type name.
 * getDependencies then reports those same twelve bindings so the graph can resolve them. Finally,
 * get or injectMembers copies each binding's value into the matching field of the activity. The
 * bindings live in fields shared by these methods, so attach must run before injectMembers or get;
 * until then every field read there is still null.
 */
package com.SolveDex.main;

import com.SolveDex.api.instances.GetAuthTokenServiceInstance;
import com.SolveDex.api.instances.ListMarketplaceParticipationsServiceInstance;
import com.SolveDex.api.instances.MwsAuthTokenSelleryServiceInstance;
import com.SolveDex.api.instances.SelleryCheckTokenServiceInstance;
import com.SolveDex.api.instances.SelleryTokenAndUrlServiceInstance;
import com.SolveDex.sharedPreferences.instances.MwsAuthTokenMarketplacePrefsInstance;
import com.SolveDex.sharedPreferences.instances.ProductPrefsInstance;
import com.SolveDex.sharedPreferences.oldSchool.UserAcceptsOrNotNewsletterPrefsUtil;
import com.SolveDex.sharedPreferences.oldSchool.UserSwitchedPlansPrefsUtil;
import com.SolveDex.util.instances.GsProductsInstance;
import com.SolveDex.util.instances.MwsSignUpInstance;
import com.SolveDex.util.instances.ProductsInstance;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A class for Dagger to perform injections of activity "com.SolveDex.main.SettingsActivity".
 */
public final class SettingsActivity$$InjectAdapter extends Binding<SettingsActivity> {

    private Binding<SelleryTokenAndUrlServiceInstance> selleryTokenAndUrlServiceInstance;
    private Binding<SelleryCheckTokenServiceInstance> selleryCheckTokenServiceInstance;
    private Binding<MwsAuthTokenSelleryServiceInstance> mwsAuthTokenSelleryServiceInstance;
    private Binding<MwsSignUpInstance> mwsSignUpInstance;
    private Binding<ListMarketplaceParticipationsServiceInstance> listMarketplaceParticipationsServiceInstance;
    private Binding<MwsAuthTokenMarketplacePrefsInstance> mwsAuthTokenMarketplacePrefsInstance;
    private Binding<GetAuthTokenServiceInstance> getAuthTokenServiceInstance;
    private Binding<UserAcceptsOrNotNewsletterPrefsUtil> userAcceptsOrNotNewsletterPrefsUtil;
    private Binding<UserSwitchedPlansPrefsUtil> userSwitchedPlansPrefsUtil;
    private Binding<ProductPrefsInstance> productPrefsInstance;
    private Binding<GsProductsInstance> gsProductsInstance;
    private Binding<ProductsInstance> productsInstance;

    /**
     * The first key names the activity type for provision, and the second, prefixed with members/,
     * names it for member injection. False marks the binding as not a singleton, so each get call
     * builds a new activity. The class is passed as the type that requires these bindings.
     */
    public SettingsActivity$$InjectAdapter() {
        super("com.SolveDex.main.SettingsActivity", "members/com.SolveDex.main.SettingsActivity", false, SettingsActivity.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        // Every request passes the activity class as the requester and this adapter's class loader
        // to find the requested type. The cast is unchecked because the linker hands back a
        // binding of unknown type, hence the suppression on the method.
        selleryTokenAndUrlServiceInstance = (Binding<SelleryTokenAndUrlServiceInstance>) linker.requestBinding("com.SolveDex.api.instances.SelleryTokenAndUrlServiceInstance", SettingsActivity.class, getClass().getClassLoader());
        selleryCheckTokenServiceInstance = (Binding<SelleryCheckTokenServiceInstance>) linker.requestBinding("com.SolveDex.api.instances.SelleryCheckTokenServiceInstance", SettingsActivity.class, getClass().getClassLoader());
        mwsAuthTokenSelleryServiceInstance = (Binding<MwsAuthTokenSelleryServiceInstance>) linker.requestBinding("com.SolveDex.api.instances.MwsAuthTokenSelleryServiceInstance", SettingsActivity.class, getClass().getClassLoader());
        mwsSignUpInstance = (Binding<MwsSignUpInstance>) linker.requestBinding("com.SolveDex.util.instances.MwsSignUpInstance", SettingsActivity.class, getClass().getClassLoader());
        listMarketplaceParticipationsServiceInstance = (Binding<ListMarketplaceParticipationsServiceInstance>) linker.requestBinding("com.SolveDex.api.instances.ListMarketplaceParticipationsServiceInstance", SettingsActivity.class, getClass().getClassLoader());
        mwsAuthTokenMarketplacePrefsInstance = (Binding<MwsAuthTokenMarketplacePrefsInstance>) linker.requestBinding("com.SolveDex.sharedPreferences.instances.MwsAuthTokenMarketplacePrefsInstance", SettingsActivity.class, getClass().getClassLoader());
        getAuthTokenServiceInstance = (Binding<GetAuthTokenServiceInstance>) linker.requestBinding("com.SolveDex.api.instances.GetAuthTokenServiceInstance", SettingsActivity.class, getClass().getClassLoader());
        userAcceptsOrNotNewsletterPrefsUtil = (Binding<UserAcceptsOrNotNewsletterPrefsUtil>) linker.requestBinding("com.SolveDex.sharedPreferences.oldSchool.UserAcceptsOrNotNewsletterPrefsUtil", SettingsActivity.class, getClass().getClassLoader());
        userSwitchedPlansPrefsUtil = (Binding<UserSwitchedPlansPrefsUtil>) linker.requestBinding("com.SolveDex.sharedPreferences.oldSchool.UserSwitchedPlansPrefsUtil", SettingsActivity.class, getClass().getClassLoader());
        productPrefsInstance = (Binding<ProductPrefsInstance>) linker.requestBinding("com.SolveDex.sharedPreferences.instances.ProductPrefsInstance", SettingsActivity.class, getClass().getClassLoader());
        gsProductsInstance = (Binding<GsProductsInstance>) linker.requestBinding("com.SolveDex.util.instances.GsProductsInstance", SettingsActivity.class, getClass().getClassLoader());
        productsInstance = (Binding<ProductsInstance>) linker.requestBinding("com.SolveDex.util.instances.ProductsInstance", SettingsActivity.class, getClass().getClassLoader());
    }

    /**
     * Reports all twelve bindings as members-injection dependencies and adds nothing to
     * getBindings, because the activity is built with a no-argument constructor and only its
     * fields receive values.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(selleryTokenAndUrlServiceInstance);
        injectMembersBindings.add(selleryCheckTokenServiceInstance);
        injectMembersBindings.add(mwsAuthTokenSelleryServiceInstance);
        injectMembersBindings.add(mwsSignUpInstance);
        injectMembersBindings.add(listMarketplaceParticipationsServiceInstance);
        injectMembersBindings.add(mwsAuthTokenMarketplacePrefsInstance);
        injectMembersBindings.add(getAuthTokenServiceInstance);
        injectMembersBindings.add(userAcceptsOrNotNewsletterPrefsUtil);
        injectMembersBindings.add(userSwitchedPlansPrefsUtil);
        injectMembersBindings.add(productPrefsInstance);
        injectMembersBindings.add(gsProductsInstance);
        injectMembersBindings.add(productsInstance);
    }

    /**
     * Builds a fresh activity through its no-argument constructor and then fills its fields.
     * Because the binding is not a singleton, repeated calls give distinct instances.
     */
    @Override
    public SettingsActivity get() {
        SettingsActivity result = new SettingsActivity();
        injectMembers(result);
        return result;
    }

    /**
     * Assigns fields in declaration order, taking each value from its binding at the moment of the
     * call. The activity therefore receives whatever each binding provides at injection time. A
     * null binding field, as before attach, fails at the first assignment.
     */
    @Override
    public void injectMembers(SettingsActivity object) {
        object.selleryTokenAndUrlServiceInstance = selleryTokenAndUrlServiceInstance.get();
        object.selleryCheckTokenServiceInstance = selleryCheckTokenServiceInstance.get();
        object.mwsAuthTokenSelleryServiceInstance = mwsAuthTokenSelleryServiceInstance.get();
        object.mwsSignUpInstance = mwsSignUpInstance.get();
        object.listMarketplaceParticipationsServiceInstance = listMarketplaceParticipationsServiceInstance.get();
        object.mwsAuthTokenMarketplacePrefsInstance = mwsAuthTokenMarketplacePrefsInstance.get();
        object.getAuthTokenServiceInstance = getAuthTokenServiceInstance.get();
        object.userAcceptsOrNotNewsletterPrefsUtil = userAcceptsOrNotNewsletterPrefsUtil.get();
        object.userSwitchedPlansPrefsUtil = userSwitchedPlansPrefsUtil.get();
        object.productPrefsInstance = productPrefsInstance.get();
        object.gsProductsInstance = gsProductsInstance.get();
        object.productsInstance = productsInstance.get();
    }
}
