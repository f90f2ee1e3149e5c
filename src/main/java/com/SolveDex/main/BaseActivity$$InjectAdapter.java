/*
 * Dagger 1 members-injection binding for BaseActivity. The linker calls attach to resolve one
 * binding for each injected field, plus one for the BaseKtActivity supertype. getDependencies then
 * reports all of them as members-injection dependencies so the graph can be checked. injectMembers
 * later copies each resolved instance into the matching field of an existing activity and then
 * hands over to the supertype binding. attach must run before injectMembers, because until then
 * every binding field is null and the get calls would throw. The direct field writes depend on
 * BaseActivity's injected fields being package-visible, which is why this class sits in the same
 * package.
 */
package com.SolveDex.main;

import com.SolveDex.sharedPreferences.instances.MwsAuthTokenMarketplacePrefsInstance;
import com.SolveDex.sharedPreferences.instances.ProductPrefsInstance;
import com.SolveDex.sharedPreferences.oldSchool.BluetoothConnectedPrefsUtil;
import com.SolveDex.sharedPreferences.oldSchool.ComesFromRestrictedItemDetectorPrefsUtil;
import com.SolveDex.sharedPreferences.oldSchool.ComesFromSettingsPrefsUtil;
import com.SolveDex.sharedPreferences.oldSchool.IgnoreBluetoothExtraCheckPrefsUtil;
import com.SolveDex.sharedPreferences.oldSchool.UserAcceptsOrNotNewsletterPrefsUtil;
import com.SolveDex.sharedPreferences.oldSchool.UserReviewedTheAppPrefsUtil;
import com.SolveDex.util.instances.GsProductsInstance;
import com.SolveDex.util.instances.ProductsInstance;
import com.SolveDex.util.instances.RestrictionsInstance;
import com.google.gson.Gson;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class BaseActivity$$InjectAdapter extends Binding<BaseActivity> {
  private Binding<RestrictionsInstance> restrictionsInstance;
  private Binding<Gson> gson;
  private Binding<MwsAuthTokenMarketplacePrefsInstance> mwsAuthTokenMarketplacePrefsInstance;
  private Binding<ProductPrefsInstance> productPrefsInstance;
  private Binding<GsProductsInstance> gsProductsInstance;
  private Binding<ProductsInstance> productsInstance;
  private Binding<ComesFromSettingsPrefsUtil> comesFromSettingsPrefsUtil;
  private Binding<ComesFromRestrictedItemDetectorPrefsUtil> comesFromRestrictedItemDetectorPrefsUtil;
  private Binding<BluetoothConnectedPrefsUtil> bluetoothConnectedPrefsUtil;
  private Binding<IgnoreBluetoothExtraCheckPrefsUtil> ignoreBluetoothExtraCheckPrefsUtil;
  private Binding<UserAcceptsOrNotNewsletterPrefsUtil> userAcceptsOrNotNewsletterPrefsUtil;
  private Binding<UserReviewedTheAppPrefsUtil> userReviewedTheAppPrefsUtil;
  /**
   * Members binding of the superclass, requested by its members key so that the inherited injected
   * fields are filled too.
   */
  private Binding<BaseKtActivity> supertype;

  public BaseActivity$$InjectAdapter() {
    // The null provide key means this binding can only inject members into an instance created
    // elsewhere and never constructs one, which fits BaseActivity being abstract. The members key
    // must match the key the linker uses to find this adapter, and false marks it as not a
    // singleton.
    super(null, "members/com.SolveDex.main.BaseActivity", false, com.SolveDex.main.BaseActivity.class);
  }

  @Override 
  public void attach(Linker linker) {
    // Each key is the fully qualified type name. BaseActivity is passed as the requiring class for
    // the linker's error reports, and this adapter's class loader is used to load the binding for
    // that key.
    restrictionsInstance = (Binding<RestrictionsInstance>)linker.requestBinding("com.SolveDex.util.instances.RestrictionsInstance", com.SolveDex.main.BaseActivity.class, getClass().getClassLoader());
    gson = (Binding<Gson>)linker.requestBinding("com.google.gson.Gson", com.SolveDex.main.BaseActivity.class, getClass().getClassLoader());
    mwsAuthTokenMarketplacePrefsInstance = (Binding<MwsAuthTokenMarketplacePrefsInstance>)linker.requestBinding("com.SolveDex.sharedPreferences.instances.MwsAuthTokenMarketplacePrefsInstance", com.SolveDex.main.BaseActivity.class, getClass().getClassLoader());
    productPrefsInstance = (Binding<ProductPrefsInstance>)linker.requestBinding("com.SolveDex.sharedPreferences.instances.ProductPrefsInstance", com.SolveDex.main.BaseActivity.class, getClass().getClassLoader());
    gsProductsInstance = (Binding<GsProductsInstance>)linker.requestBinding("com.SolveDex.util.instances.GsProductsInstance", com.SolveDex.main.BaseActivity.class, getClass().getClassLoader());
    productsInstance = (Binding<ProductsInstance>)linker.requestBinding("com.SolveDex.util.instances.ProductsInstance", com.SolveDex.main.BaseActivity.class, getClass().getClassLoader());
    comesFromSettingsPrefsUtil = (Binding<ComesFromSettingsPrefsUtil>)linker.requestBinding("com.SolveDex.sharedPreferences.oldSchool.ComesFromSettingsPrefsUtil", com.SolveDex.main.BaseActivity.class, getClass().getClassLoader());
    comesFromRestrictedItemDetectorPrefsUtil = (Binding<ComesFromRestrictedItemDetectorPrefsUtil>)linker.requestBinding("com.SolveDex.sharedPreferences.oldSchool.ComesFromRestrictedItemDetectorPrefsUtil", com.SolveDex.main.BaseActivity.class, getClass().getClassLoader());
    bluetoothConnectedPrefsUtil = (Binding<BluetoothConnectedPrefsUtil>)linker.requestBinding("com.SolveDex.sharedPreferences.oldSchool.BluetoothConnectedPrefsUtil", com.SolveDex.main.BaseActivity.class, getClass().getClassLoader());
    ignoreBluetoothExtraCheckPrefsUtil = (Binding<IgnoreBluetoothExtraCheckPrefsUtil>)linker.requestBinding("com.SolveDex.sharedPreferences.oldSchool.IgnoreBluetoothExtraCheckPrefsUtil", com.SolveDex.main.BaseActivity.class, getClass().getClassLoader());
    userAcceptsOrNotNewsletterPrefsUtil = (Binding<UserAcceptsOrNotNewsletterPrefsUtil>)linker.requestBinding("com.SolveDex.sharedPreferences.oldSchool.UserAcceptsOrNotNewsletterPrefsUtil", com.SolveDex.main.BaseActivity.class, getClass().getClassLoader());
    userReviewedTheAppPrefsUtil = (Binding<UserReviewedTheAppPrefsUtil>)linker.requestBinding("com.SolveDex.sharedPreferences.oldSchool.UserReviewedTheAppPrefsUtil", com.SolveDex.main.BaseActivity.class, getClass().getClassLoader());
    // The two extra flags mark the supertype binding as not required to have injectable members
    // and as library-owned, so a superclass without @Inject fields does not fail the graph check.
    supertype = (Binding<BaseKtActivity>)linker.requestBinding("members/com.SolveDex.main.BaseKtActivity", com.SolveDex.main.BaseActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override 
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(restrictionsInstance);
    injectMembersBindings.add(gson);
    injectMembersBindings.add(mwsAuthTokenMarketplacePrefsInstance);
    injectMembersBindings.add(productPrefsInstance);
    injectMembersBindings.add(gsProductsInstance);
    injectMembersBindings.add(productsInstance);
    injectMembersBindings.add(comesFromSettingsPrefsUtil);
    injectMembersBindings.add(comesFromRestrictedItemDetectorPrefsUtil);
    injectMembersBindings.add(bluetoothConnectedPrefsUtil);
    injectMembersBindings.add(ignoreBluetoothExtraCheckPrefsUtil);
    injectMembersBindings.add(userAcceptsOrNotNewsletterPrefsUtil);
    injectMembersBindings.add(userReviewedTheAppPrefsUtil);
    injectMembersBindings.add(supertype);
  }

  @Override 
  public void injectMembers(com.SolveDex.main.BaseActivity object) {
    // Each get() returns an instance according to that key's own binding and scope, and the fields
    // are filled in the order they are declared.
    object.restrictionsInstance = restrictionsInstance.get();
    object.gson = gson.get();
    object.mwsAuthTokenMarketplacePrefsInstance = mwsAuthTokenMarketplacePrefsInstance.get();
    object.productPrefsInstance = productPrefsInstance.get();
    object.gsProductsInstance = gsProductsInstance.get();
    object.productsInstance = productsInstance.get();
    object.comesFromSettingsPrefsUtil = comesFromSettingsPrefsUtil.get();
    object.comesFromRestrictedItemDetectorPrefsUtil = comesFromRestrictedItemDetectorPrefsUtil.get();
    object.bluetoothConnectedPrefsUtil = bluetoothConnectedPrefsUtil.get();
    object.ignoreBluetoothExtraCheckPrefsUtil = ignoreBluetoothExtraCheckPrefsUtil.get();
    object.userAcceptsOrNotNewsletterPrefsUtil = userAcceptsOrNotNewsletterPrefsUtil.get();
    object.userReviewedTheAppPrefsUtil = userReviewedTheAppPrefsUtil.get();
    // Runs last and fills the fields declared in BaseKtActivity; without it those inherited fields
    // would stay null.
    supertype.injectMembers(object);
  }

}
