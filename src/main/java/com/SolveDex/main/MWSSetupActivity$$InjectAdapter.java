/*
 * Supplies MWSSetupActivity instances and fills their injected fields through Dagger's Binding
 * API. attach() must run first: it resolves one binding per @Inject field, plus the
 * AccessibleActivity members injector, and stores them in the fields below. getDependencies()
 * reports those bindings to the graph. injectMembers() copies a value from each binding into the
 * matching activity field and then hands the object to the supertype injector. get() builds a new
 * activity with the no-argument constructor and runs the same injection on it.
 */
package com.SolveDex.main;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for {@link com.SolveDex.main.MWSSetupActivity}'s members.
 */
public final class MWSSetupActivity$$InjectAdapter extends Binding<MWSSetupActivity> {
  /**
   * Each field stays null until attach() runs, so calling get() or injectMembers() before linking
   * would throw a NullPointerException.
   */
  private Binding<com.SolveDex.api.instances.SelleryTokenAndUrlServiceInstance> selleryTokenAndUrlServiceInstance;
  private Binding<com.SolveDex.api.instances.SelleryCheckTokenServiceInstance> selleryCheckTokenServiceInstance;
  private Binding<com.SolveDex.util.instances.MwsSignUpInstance> mwsSignUpInstance;
  private Binding<com.SolveDex.api.instances.MwsAuthTokenSelleryServiceInstance> mwsAuthTokenSelleryServiceInstance;
  private Binding<com.SolveDex.api.instances.GetAuthTokenServiceInstance> getAuthTokenServiceInstance;
  private Binding<com.SolveDex.sharedPreferences.instances.MwsAuthTokenMarketplacePrefsInstance> mwsAuthTokenMarketplacePrefsInstance;
  private Binding<com.SolveDex.api.instances.ListMarketplaceParticipationsServiceInstance> listMarketplaceParticipationsServiceInstance;
  private Binding<com.SolveDex.sharedPreferences.oldSchool.UserAcceptsOrNotNewsletterPrefsUtil> userAcceptsOrNotNewsletterPrefsUtil;
  /**
   * Injector for the fields declared on AccessibleActivity, the superclass of MWSSetupActivity.
   */
  private Binding<AccessibleActivity> supertype;

  public MWSSetupActivity$$InjectAdapter() {
    // The binding is registered under both the plain class key and the "members/" key, so it can
    // create activities and also inject into existing ones. The false flag marks it as not a
    // singleton, so each get() builds a fresh activity.
    super("com.SolveDex.main.MWSSetupActivity", "members/com.SolveDex.main.MWSSetupActivity", false, MWSSetupActivity.class);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // Each key is the fully qualified type name of the field, and MWSSetupActivity is passed as
    // the requirer so a missing binding can be reported against it.
    selleryTokenAndUrlServiceInstance = (Binding<com.SolveDex.api.instances.SelleryTokenAndUrlServiceInstance>) linker.requestBinding("com.SolveDex.api.instances.SelleryTokenAndUrlServiceInstance", MWSSetupActivity.class, getClass().getClassLoader());
    selleryCheckTokenServiceInstance = (Binding<com.SolveDex.api.instances.SelleryCheckTokenServiceInstance>) linker.requestBinding("com.SolveDex.api.instances.SelleryCheckTokenServiceInstance", MWSSetupActivity.class, getClass().getClassLoader());
    mwsSignUpInstance = (Binding<com.SolveDex.util.instances.MwsSignUpInstance>) linker.requestBinding("com.SolveDex.util.instances.MwsSignUpInstance", MWSSetupActivity.class, getClass().getClassLoader());
    mwsAuthTokenSelleryServiceInstance = (Binding<com.SolveDex.api.instances.MwsAuthTokenSelleryServiceInstance>) linker.requestBinding("com.SolveDex.api.instances.MwsAuthTokenSelleryServiceInstance", MWSSetupActivity.class, getClass().getClassLoader());
    getAuthTokenServiceInstance = (Binding<com.SolveDex.api.instances.GetAuthTokenServiceInstance>) linker.requestBinding("com.SolveDex.api.instances.GetAuthTokenServiceInstance", MWSSetupActivity.class, getClass().getClassLoader());
    mwsAuthTokenMarketplacePrefsInstance = (Binding<com.SolveDex.sharedPreferences.instances.MwsAuthTokenMarketplacePrefsInstance>) linker.requestBinding("com.SolveDex.sharedPreferences.instances.MwsAuthTokenMarketplacePrefsInstance", MWSSetupActivity.class, getClass().getClassLoader());
    listMarketplaceParticipationsServiceInstance = (Binding<com.SolveDex.api.instances.ListMarketplaceParticipationsServiceInstance>) linker.requestBinding("com.SolveDex.api.instances.ListMarketplaceParticipationsServiceInstance", MWSSetupActivity.class, getClass().getClassLoader());
    userAcceptsOrNotNewsletterPrefsUtil = (Binding<com.SolveDex.sharedPreferences.oldSchool.UserAcceptsOrNotNewsletterPrefsUtil>) linker.requestBinding("com.SolveDex.sharedPreferences.oldSchool.UserAcceptsOrNotNewsletterPrefsUtil", MWSSetupActivity.class, getClass().getClassLoader());
    // The "members/" prefix asks for the superclass's field injector rather than a provider of
    // AccessibleActivity. The two trailing flags make the request lenient: the false one allows
    // the superclass to have no @Inject fields.
    supertype = (Binding<AccessibleActivity>) linker.requestBinding("members/com.SolveDex.main.AccessibleActivity", MWSSetupActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All of the bindings go into injectMembersBindings and getBindings is left empty, because
    // building the activity needs no constructor arguments and only field injection depends on
    // them.
    injectMembersBindings.add(selleryTokenAndUrlServiceInstance);
    injectMembersBindings.add(selleryCheckTokenServiceInstance);
    injectMembersBindings.add(mwsSignUpInstance);
    injectMembersBindings.add(mwsAuthTokenSelleryServiceInstance);
    injectMembersBindings.add(getAuthTokenServiceInstance);
    injectMembersBindings.add(mwsAuthTokenMarketplacePrefsInstance);
    injectMembersBindings.add(listMarketplaceParticipationsServiceInstance);
    injectMembersBindings.add(userAcceptsOrNotNewsletterPrefsUtil);
    injectMembersBindings.add(supertype);
  }

  @Override
  public MWSSetupActivity get() {
    // Construction uses the no-argument constructor, then fills the fields in a separate step.
    MWSSetupActivity result = new MWSSetupActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(MWSSetupActivity object) {
    // Each get() call asks the bound provider for a value. Whether that value is shared or new
    // depends on how that binding is scoped.
    object.selleryTokenAndUrlServiceInstance = selleryTokenAndUrlServiceInstance.get();
    object.selleryCheckTokenServiceInstance = selleryCheckTokenServiceInstance.get();
    object.mwsSignUpInstance = mwsSignUpInstance.get();
    object.mwsAuthTokenSelleryServiceInstance = mwsAuthTokenSelleryServiceInstance.get();
    object.getAuthTokenServiceInstance = getAuthTokenServiceInstance.get();
    object.mwsAuthTokenMarketplacePrefsInstance = mwsAuthTokenMarketplacePrefsInstance.get();
    object.listMarketplaceParticipationsServiceInstance = listMarketplaceParticipationsServiceInstance.get();
    object.userAcceptsOrNotNewsletterPrefsUtil = userAcceptsOrNotNewsletterPrefsUtil.get();
    // The subclass fields are filled first and the superclass fields last, so anything
    // AccessibleActivity injects is not yet set while the lines above run.
    supertype.injectMembers(object);
  }
}
