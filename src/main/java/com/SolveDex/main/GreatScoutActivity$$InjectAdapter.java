/*
 * Supplies GreatScoutActivity instances to the Dagger 1 object graph and fills their @Inject
 * fields. attach asks the Linker for one binding per field. Plain fields are keyed by their type;
 * preference fields are keyed by qualifier and type. getDependencies reports those bindings so the
 * linker can resolve them. get and injectMembers then read a value from each binding into the
 * matching Activity field. The field bindings stay null until attach has run, so attach must come
 * before get or injectMembers.
 */
package com.SolveDex.main;

import com.SolveDex.api.instances.greatScout.GsProductRequestServiceInstance;
import com.SolveDex.sharedPreferences.api.BooleanPreference;
import com.SolveDex.sharedPreferences.api.IntPreference;
import com.SolveDex.sharedPreferences.api.LongPreference;
import com.SolveDex.sharedPreferences.api.StringPreference;
import com.SolveDex.sharedPreferences.instances.MwsAuthTokenMarketplacePrefsInstance;
import com.SolveDex.sharedPreferences.oldSchool.UserAcceptsOrNotNewsletterPrefsUtil;
import com.google.gson.Gson;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<GreatScoutActivity>} implementation which creates the Activity,
 * injects its own members and delegates the inherited members to the
 * {@link BaseGsActivity} members binding.
 */
public final class GreatScoutActivity$$InjectAdapter extends Binding<GreatScoutActivity> {
  /**
   * Each field holds the binding for the Activity field of the same name. It is null until attach
   * runs, and injectMembers calls get on it once per injection.
   */
  private Binding<GsProductRequestServiceInstance> gsProductRequestServiceInstance;
  private Binding<StringPreference> gsCountryPrefs;
  private Binding<StringPreference> countryPrefs;
  private Binding<StringPreference> currencyPrefs;
  private Binding<BooleanPreference> userActivePrefs;
  private Binding<LongPreference> lastSubscriptionRefreshPrefs;
  private Binding<IntPreference> scansRemainingPrefs;
  private Binding<Gson> gson;
  private Binding<BooleanPreference> freeScansPopupWasDisplayedPrefs;
  private Binding<StringPreference> registerDeviceIdResponsePrefs;
  private Binding<MwsAuthTokenMarketplacePrefsInstance> mwsAuthTokenMarketplacePrefsInstance;
  private Binding<UserAcceptsOrNotNewsletterPrefsUtil> userAcceptsOrNotNewsletterPrefsUtil;

  /**
   * Members-only binding of BaseGsActivity, used to fill the fields the Activity inherits rather
   * than declares.
   */
  private Binding<BaseGsActivity> supertype;

  public GreatScoutActivity$$InjectAdapter() {
    // The provide key is the class name and the members key carries the "members/" prefix. false
    // marks the binding as not singleton, so each get call builds a new Activity.
    super("com.SolveDex.main.GreatScoutActivity", "members/com.SolveDex.main.GreatScoutActivity", false, GreatScoutActivity.class);
  }

  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    // Keys without a qualifier are the plain type name. Qualified keys take the form
    // "@Qualifier()/Type", so each preference field resolves to the binding provided for its
    // annotation.
    gsProductRequestServiceInstance = (Binding<GsProductRequestServiceInstance>) linker.requestBinding("com.SolveDex.api.instances.greatScout.GsProductRequestServiceInstance", GreatScoutActivity.class, getClass().getClassLoader());
    gsCountryPrefs = (Binding<StringPreference>) linker.requestBinding("@com.SolveDex.sharedPreferences.data.GsCountryPrefs()/com.SolveDex.sharedPreferences.api.StringPreference", GreatScoutActivity.class, getClass().getClassLoader());
    // countryPrefs is requested under the same GsCountryPrefs key as gsCountryPrefs, matching the
    // qualifier on that field in the Activity, so both receive what that one binding provides.
    countryPrefs = (Binding<StringPreference>) linker.requestBinding("@com.SolveDex.sharedPreferences.data.GsCountryPrefs()/com.SolveDex.sharedPreferences.api.StringPreference", GreatScoutActivity.class, getClass().getClassLoader());
    currencyPrefs = (Binding<StringPreference>) linker.requestBinding("@com.SolveDex.sharedPreferences.data.GsCurrencyPrefs()/com.SolveDex.sharedPreferences.api.StringPreference", GreatScoutActivity.class, getClass().getClassLoader());
    userActivePrefs = (Binding<BooleanPreference>) linker.requestBinding("@com.SolveDex.sharedPreferences.data.UserActivePrefs()/com.SolveDex.sharedPreferences.api.BooleanPreference", GreatScoutActivity.class, getClass().getClassLoader());
    lastSubscriptionRefreshPrefs = (Binding<LongPreference>) linker.requestBinding("@com.SolveDex.sharedPreferences.data.LastSubscriptionRefreshPrefs()/com.SolveDex.sharedPreferences.api.LongPreference", GreatScoutActivity.class, getClass().getClassLoader());
    scansRemainingPrefs = (Binding<IntPreference>) linker.requestBinding("@com.SolveDex.sharedPreferences.data.ScansRemainingPrefs()/com.SolveDex.sharedPreferences.api.IntPreference", GreatScoutActivity.class, getClass().getClassLoader());
    gson = (Binding<Gson>) linker.requestBinding("com.google.gson.Gson", GreatScoutActivity.class, getClass().getClassLoader());
    freeScansPopupWasDisplayedPrefs = (Binding<BooleanPreference>) linker.requestBinding("@com.SolveDex.sharedPreferences.data.FreeScansPopupWasDisplayedPrefs()/com.SolveDex.sharedPreferences.api.BooleanPreference", GreatScoutActivity.class, getClass().getClassLoader());
    registerDeviceIdResponsePrefs = (Binding<StringPreference>) linker.requestBinding("@com.SolveDex.sharedPreferences.data.RegisterDeviceIdResponsePrefs()/com.SolveDex.sharedPreferences.api.StringPreference", GreatScoutActivity.class, getClass().getClassLoader());
    mwsAuthTokenMarketplacePrefsInstance = (Binding<MwsAuthTokenMarketplacePrefsInstance>) linker.requestBinding("com.SolveDex.sharedPreferences.instances.MwsAuthTokenMarketplacePrefsInstance", GreatScoutActivity.class, getClass().getClassLoader());
    userAcceptsOrNotNewsletterPrefsUtil = (Binding<UserAcceptsOrNotNewsletterPrefsUtil>) linker.requestBinding("com.SolveDex.sharedPreferences.oldSchool.UserAcceptsOrNotNewsletterPrefsUtil", GreatScoutActivity.class, getClass().getClassLoader());
    // The "members/" prefix links only field injection of BaseGsActivity, not a way to construct
    // it.
    supertype = (Binding<BaseGsActivity>) linker.requestBinding("members/com.SolveDex.main.BaseGsActivity", GreatScoutActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All thirteen bindings go into injectMembersBindings and none into getBindings. get builds
    // the Activity with its no-argument constructor, so it needs them only for field injection.
    injectMembersBindings.add(gsProductRequestServiceInstance);
    injectMembersBindings.add(gsCountryPrefs);
    injectMembersBindings.add(countryPrefs);
    injectMembersBindings.add(currencyPrefs);
    injectMembersBindings.add(userActivePrefs);
    injectMembersBindings.add(lastSubscriptionRefreshPrefs);
    injectMembersBindings.add(scansRemainingPrefs);
    injectMembersBindings.add(gson);
    injectMembersBindings.add(freeScansPopupWasDisplayedPrefs);
    injectMembersBindings.add(registerDeviceIdResponsePrefs);
    injectMembersBindings.add(mwsAuthTokenMarketplacePrefsInstance);
    injectMembersBindings.add(userAcceptsOrNotNewsletterPrefsUtil);
    injectMembersBindings.add(supertype);
  }

  @Override
  public GreatScoutActivity get() {
    // The no-argument constructor is used, and then every field is filled before the instance is
    // returned.
    GreatScoutActivity result = new GreatScoutActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(GreatScoutActivity object) {
    // Each get call on a binding supplies the value for one field, in the same order as the field
    // declarations.
    object.gsProductRequestServiceInstance = gsProductRequestServiceInstance.get();
    object.gsCountryPrefs = gsCountryPrefs.get();
    object.countryPrefs = countryPrefs.get();
    object.currencyPrefs = currencyPrefs.get();
    object.userActivePrefs = userActivePrefs.get();
    object.lastSubscriptionRefreshPrefs = lastSubscriptionRefreshPrefs.get();
    object.scansRemainingPrefs = scansRemainingPrefs.get();
    object.gson = gson.get();
    object.freeScansPopupWasDisplayedPrefs = freeScansPopupWasDisplayedPrefs.get();
    object.registerDeviceIdResponsePrefs = registerDeviceIdResponsePrefs.get();
    object.mwsAuthTokenMarketplacePrefsInstance = mwsAuthTokenMarketplacePrefsInstance.get();
    object.userAcceptsOrNotNewsletterPrefsUtil = userAcceptsOrNotNewsletterPrefsUtil.get();
    // Inherited fields are filled last, after the Activity's own fields, through the
    // BaseGsActivity members binding.
    supertype.injectMembers(object);
  }

}
