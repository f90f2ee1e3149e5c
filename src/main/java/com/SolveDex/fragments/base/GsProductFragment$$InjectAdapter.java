/*
 * Supplies field injection for GsProductFragment through the Dagger 1 binding API. attach asks the
 * linker for one binding per injected dependency. getDependencies reports those bindings so the
 * graph can link and validate them. injectMembers then copies each resolved value into the
 * fragment's package-visible fields and passes the same object to the base class binding. get
 * builds a new fragment and injects it. The calls must come in that order, because injectMembers
 * reads binding fields that stay null until attach has run.
 */
package com.SolveDex.fragments.base;

import com.SolveDex.api.instances.greatScout.GsCategoryLookupRequestServiceInstance;
import com.SolveDex.api.instances.greatScout.GsProductRequestServiceInstance;
import com.SolveDex.fragments.BaseGsFragment;
import com.SolveDex.sharedPreferences.api.BooleanPreference;
import com.SolveDex.sharedPreferences.api.FloatPreference;
import com.SolveDex.sharedPreferences.api.IntPreference;
import com.SolveDex.sharedPreferences.api.StringPreference;
import com.SolveDex.sharedPreferences.instances.ProductPrefsInstance;
import com.SolveDex.sharedPreferences.oldSchool.ComesFromSettingsPrefsUtil;
import com.SolveDex.sharedPreferences.oldSchool.UserSwitchedPlansPrefsUtil;
import com.SolveDex.util.instances.GsProductsInstance;
import com.SolveDex.util.instances.NavigationInstance;
import com.SolveDex.util.instances.OldDataInstance;
import com.SolveDex.util.instances.RestrictionsInstance;
import com.SolveDex.util.instances.SellPriceInstance;
import com.squareup.picasso.Picasso;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class GsProductFragment$$InjectAdapter extends Binding<GsProductFragment> {
  /**
   * One binding per injected field of the fragment, each filled by attach. The three
   * StringPreference, two FloatPreference and two BooleanPreference bindings share a type, so only
   * the qualifier in their keys tells them apart.
   */
  private Binding<GsProductRequestServiceInstance> gsProductRequestServiceInstance;
  private Binding<GsCategoryLookupRequestServiceInstance> gsCategoryLookupRequestServiceInstance;
  private Binding<Picasso> picasso;
  private Binding<ProductPrefsInstance> productPrefsInstance;
  private Binding<GsProductsInstance> productsInstance;
  private Binding<RestrictionsInstance> restrictionsInstance;
  private Binding<SellPriceInstance> sellPriceInstance;
  private Binding<StringPreference> gsCountryPrefs;
  private Binding<StringPreference> gsCurrencyPrefs;
  private Binding<FloatPreference> gsSellPricePrefs;
  private Binding<FloatPreference> gsBuyCostPrefs;
  private Binding<StringPreference> restrictedCookiesPrefs;
  private Binding<OldDataInstance> oldDataInstance;
  private Binding<NavigationInstance> navigationInstance;
  private Binding<BooleanPreference> userActivePrefs;
  private Binding<IntPreference> scansRemainingPrefs;
  private Binding<BooleanPreference> nonProPromptDisplayedPrefs;
  private Binding<ComesFromSettingsPrefsUtil> comesFromSettingsPrefsUtil;
  private Binding<UserSwitchedPlansPrefsUtil> userSwitchedPlansPrefsUtil;
  /**
   * Members binding for BaseGsFragment, so the fields that the parent declares are injected into
   * the same object.
   */
  private Binding<BaseGsFragment> supertype;

  public GsProductFragment$$InjectAdapter() {
    // The provide key is the plain class name and the members key carries the members/ prefix.
    // False marks the binding as not a singleton, so each get call returns a new fragment.
    super("com.SolveDex.fragments.base.GsProductFragment", "members/com.SolveDex.fragments.base.GsProductFragment", false, GsProductFragment.class);
  }

  @Override public void attach(Linker linker) {
    // Every request names GsProductFragment.class as the requirer, so a missing binding is
    // reported against this fragment. The adapter's own class loader resolves the key's type.
    gsProductRequestServiceInstance = (Binding<GsProductRequestServiceInstance>) linker.requestBinding("com.SolveDex.api.instances.greatScout.GsProductRequestServiceInstance", GsProductFragment.class, getClass().getClassLoader());
    gsCategoryLookupRequestServiceInstance = (Binding<GsCategoryLookupRequestServiceInstance>) linker.requestBinding("com.SolveDex.api.instances.greatScout.GsCategoryLookupRequestServiceInstance", GsProductFragment.class, getClass().getClassLoader());
    picasso = (Binding<Picasso>) linker.requestBinding("com.squareup.picasso.Picasso", GsProductFragment.class, getClass().getClassLoader());
    productPrefsInstance = (Binding<ProductPrefsInstance>) linker.requestBinding("com.SolveDex.sharedPreferences.instances.ProductPrefsInstance", GsProductFragment.class, getClass().getClassLoader());
    productsInstance = (Binding<GsProductsInstance>) linker.requestBinding("com.SolveDex.util.instances.GsProductsInstance", GsProductFragment.class, getClass().getClassLoader());
    restrictionsInstance = (Binding<RestrictionsInstance>) linker.requestBinding("com.SolveDex.util.instances.RestrictionsInstance", GsProductFragment.class, getClass().getClassLoader());
    sellPriceInstance = (Binding<SellPriceInstance>) linker.requestBinding("com.SolveDex.util.instances.SellPriceInstance", GsProductFragment.class, getClass().getClassLoader());
    // Keys for qualified bindings take the form @Qualifier()/Type. Changing or dropping the
    // qualifier here would look up a different binding from the one declared on the field.
    gsCountryPrefs = (Binding<StringPreference>) linker.requestBinding("@com.SolveDex.sharedPreferences.data.GsCountryPrefs()/com.SolveDex.sharedPreferences.api.StringPreference", GsProductFragment.class, getClass().getClassLoader());
    gsCurrencyPrefs = (Binding<StringPreference>) linker.requestBinding("@com.SolveDex.sharedPreferences.data.GsCurrencyPrefs()/com.SolveDex.sharedPreferences.api.StringPreference", GsProductFragment.class, getClass().getClassLoader());
    gsSellPricePrefs = (Binding<FloatPreference>) linker.requestBinding("@com.SolveDex.sharedPreferences.data.GsSellPricePrefs()/com.SolveDex.sharedPreferences.api.FloatPreference", GsProductFragment.class, getClass().getClassLoader());
    gsBuyCostPrefs = (Binding<FloatPreference>) linker.requestBinding("@com.SolveDex.sharedPreferences.data.GsBuyCostPrefs()/com.SolveDex.sharedPreferences.api.FloatPreference", GsProductFragment.class, getClass().getClassLoader());
    restrictedCookiesPrefs = (Binding<StringPreference>) linker.requestBinding("@com.SolveDex.sharedPreferences.data.RestrictedCookiesPrefs()/com.SolveDex.sharedPreferences.api.StringPreference", GsProductFragment.class, getClass().getClassLoader());
    oldDataInstance = (Binding<OldDataInstance>) linker.requestBinding("com.SolveDex.util.instances.OldDataInstance", GsProductFragment.class, getClass().getClassLoader());
    navigationInstance = (Binding<NavigationInstance>) linker.requestBinding("com.SolveDex.util.instances.NavigationInstance", GsProductFragment.class, getClass().getClassLoader());
    userActivePrefs = (Binding<BooleanPreference>) linker.requestBinding("@com.SolveDex.sharedPreferences.data.UserActivePrefs()/com.SolveDex.sharedPreferences.api.BooleanPreference", GsProductFragment.class, getClass().getClassLoader());
    scansRemainingPrefs = (Binding<IntPreference>) linker.requestBinding("@com.SolveDex.sharedPreferences.data.ScansRemainingPrefs()/com.SolveDex.sharedPreferences.api.IntPreference", GsProductFragment.class, getClass().getClassLoader());
    nonProPromptDisplayedPrefs = (Binding<BooleanPreference>) linker.requestBinding("@com.SolveDex.sharedPreferences.data.NonProPromptDisplayedPrefs()/com.SolveDex.sharedPreferences.api.BooleanPreference", GsProductFragment.class, getClass().getClassLoader());
    comesFromSettingsPrefsUtil = (Binding<ComesFromSettingsPrefsUtil>) linker.requestBinding("com.SolveDex.sharedPreferences.oldSchool.ComesFromSettingsPrefsUtil", GsProductFragment.class, getClass().getClassLoader());
    userSwitchedPlansPrefsUtil = (Binding<UserSwitchedPlansPrefsUtil>) linker.requestBinding("com.SolveDex.sharedPreferences.oldSchool.UserSwitchedPlansPrefsUtil", GsProductFragment.class, getClass().getClassLoader());
    // The two extra flags ask for a members binding that need not have injectable members of its
    // own and that is marked as a library binding, so the base class can be linked even when it
    // declares no injected fields.
    supertype = (Binding<BaseGsFragment>) linker.requestBinding("members/com.SolveDex.fragments.BaseGsFragment", GsProductFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Every dependency goes into the members-injection set and none into the get set, because the
   * fragment takes nothing through its constructor. A binding left out here would not be linked
   * before injectMembers calls get on it.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(gsProductRequestServiceInstance);
    injectMembersBindings.add(gsCategoryLookupRequestServiceInstance);
    injectMembersBindings.add(picasso);
    injectMembersBindings.add(productPrefsInstance);
    injectMembersBindings.add(productsInstance);
    injectMembersBindings.add(restrictionsInstance);
    injectMembersBindings.add(sellPriceInstance);
    injectMembersBindings.add(gsCountryPrefs);
    injectMembersBindings.add(gsCurrencyPrefs);
    injectMembersBindings.add(gsSellPricePrefs);
    injectMembersBindings.add(gsBuyCostPrefs);
    injectMembersBindings.add(restrictedCookiesPrefs);
    injectMembersBindings.add(oldDataInstance);
    injectMembersBindings.add(navigationInstance);
    injectMembersBindings.add(userActivePrefs);
    injectMembersBindings.add(scansRemainingPrefs);
    injectMembersBindings.add(nonProPromptDisplayedPrefs);
    injectMembersBindings.add(comesFromSettingsPrefsUtil);
    injectMembersBindings.add(userSwitchedPlansPrefsUtil);
    injectMembersBindings.add(supertype);
  }

  /**
   * Uses the no-argument constructor, so a fragment built here has none of the arguments that
   * newInstance would set.
   */
  @Override public GsProductFragment get() {
    GsProductFragment result = new GsProductFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Each get resolves the bound value at injection time. The fragment's own fields are filled
   * first, and then the supertype binding fills the fields declared on BaseGsFragment.
   */
  @Override public void injectMembers(GsProductFragment object) {
    object.gsProductRequestServiceInstance = gsProductRequestServiceInstance.get();
    object.gsCategoryLookupRequestServiceInstance = gsCategoryLookupRequestServiceInstance.get();
    object.picasso = picasso.get();
    object.productPrefsInstance = productPrefsInstance.get();
    object.productsInstance = productsInstance.get();
    object.restrictionsInstance = restrictionsInstance.get();
    object.sellPriceInstance = sellPriceInstance.get();
    object.gsCountryPrefs = gsCountryPrefs.get();
    object.gsCurrencyPrefs = gsCurrencyPrefs.get();
    object.gsSellPricePrefs = gsSellPricePrefs.get();
    object.gsBuyCostPrefs = gsBuyCostPrefs.get();
    object.restrictedCookiesPrefs = restrictedCookiesPrefs.get();
    object.oldDataInstance = oldDataInstance.get();
    object.navigationInstance = navigationInstance.get();
    object.userActivePrefs = userActivePrefs.get();
    object.scansRemainingPrefs = scansRemainingPrefs.get();
    object.nonProPromptDisplayedPrefs = nonProPromptDisplayedPrefs.get();
    object.comesFromSettingsPrefsUtil = comesFromSettingsPrefsUtil.get();
    object.userSwitchedPlansPrefsUtil = userSwitchedPlansPrefsUtil.get();
    supertype.injectMembers(object);
  }
}
