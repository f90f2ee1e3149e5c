/*
 * Connects BasePbActivity to Dagger's object graph. attach asks the Linker for one binding per
 * injected field, plus a members-only binding for BaseActivity. getDependencies reports all of
 * them as members-injection dependencies. injectMembers copies each binding's current value into
 * the activity's package-visible fields, then hands the same object to the BaseActivity binding.
 * attach must run before get or injectMembers, because the binding fields stay null until the
 * linker fills them.
 */
package com.SolveDex.main;

import android.view.LayoutInflater;

import com.SolveDex.api.instances.GetMyFeesEstimateServiceInstance;
import com.SolveDex.api.instances.MwsAuthTokenSelleryServiceInstance;
import com.SolveDex.sharedPreferences.instances.MwsAuthTokenMarketplacePrefsInstance;
import com.SolveDex.sharedPreferences.instances.PrefsInstance;
import com.SolveDex.util.instances.ActionBarInstance;
import com.SolveDex.util.instances.BuyListInstance;
import com.SolveDex.util.instances.ConnectivityInstance;
import com.SolveDex.util.instances.ProductsInstance;
import com.SolveDex.util.instances.ProfitCalculationInstance;
import com.SolveDex.util.instances.SellPriceInstance;
import com.SolveDex.util.instances.productRelated.MyFeesEstimateInstance;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class BasePbActivity$$InjectAdapter extends Binding<BasePbActivity> {
  private Binding<LayoutInflater> layoutInflater;
  private Binding<ActionBarInstance> actionBarInstance;
  private Binding<MwsAuthTokenSelleryServiceInstance> mwsAuthTokenSelleryServiceInstance;
  private Binding<MwsAuthTokenMarketplacePrefsInstance> mwsAuthTokenMarketplacePrefsInstance;
  private Binding<PrefsInstance> prefsInstance;
  private Binding<ConnectivityInstance> connectivityInstance;
  private Binding<GetMyFeesEstimateServiceInstance> getMyFeesEstimateServiceInstance;
  private Binding<MyFeesEstimateInstance> myFeesEstimateInstance;
  private Binding<ProductsInstance> productsInstance;
  private Binding<BuyListInstance> buyListInstance;
  private Binding<SellPriceInstance> sellPriceInstance;
  private Binding<ProfitCalculationInstance> profitCalculationInstance;
  private Binding<BaseActivity> supertype;

  public BasePbActivity$$InjectAdapter() {
    // The first key provides instances and the second injects members into existing ones. Passing
    // false marks the binding as not a singleton, so every get() builds a new activity.
    super("com.SolveDex.main.BasePbActivity", "members/com.SolveDex.main.BasePbActivity", false, BasePbActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    // Each key is the fully qualified name of the field's type, so renaming or moving one of these
    // classes without changing its key string makes the linker look up the wrong binding.
    layoutInflater = (Binding<LayoutInflater>) linker.requestBinding("android.view.LayoutInflater", BasePbActivity.class, getClass().getClassLoader());
    actionBarInstance = (Binding<ActionBarInstance>) linker.requestBinding("com.SolveDex.util.instances.ActionBarInstance", BasePbActivity.class, getClass().getClassLoader());
    mwsAuthTokenSelleryServiceInstance = (Binding<MwsAuthTokenSelleryServiceInstance>) linker.requestBinding("com.SolveDex.api.instances.MwsAuthTokenSelleryServiceInstance", BasePbActivity.class, getClass().getClassLoader());
    mwsAuthTokenMarketplacePrefsInstance = (Binding<MwsAuthTokenMarketplacePrefsInstance>) linker.requestBinding("com.SolveDex.sharedPreferences.instances.MwsAuthTokenMarketplacePrefsInstance", BasePbActivity.class, getClass().getClassLoader());
    prefsInstance = (Binding<PrefsInstance>) linker.requestBinding("com.SolveDex.sharedPreferences.instances.PrefsInstance", BasePbActivity.class, getClass().getClassLoader());
    connectivityInstance = (Binding<ConnectivityInstance>) linker.requestBinding("com.SolveDex.util.instances.ConnectivityInstance", BasePbActivity.class, getClass().getClassLoader());
    getMyFeesEstimateServiceInstance = (Binding<GetMyFeesEstimateServiceInstance>) linker.requestBinding("com.SolveDex.api.instances.GetMyFeesEstimateServiceInstance", BasePbActivity.class, getClass().getClassLoader());
    myFeesEstimateInstance = (Binding<MyFeesEstimateInstance>) linker.requestBinding("com.SolveDex.util.instances.productRelated.MyFeesEstimateInstance", BasePbActivity.class, getClass().getClassLoader());
    productsInstance = (Binding<ProductsInstance>) linker.requestBinding("com.SolveDex.util.instances.ProductsInstance", BasePbActivity.class, getClass().getClassLoader());
    buyListInstance = (Binding<BuyListInstance>) linker.requestBinding("com.SolveDex.util.instances.BuyListInstance", BasePbActivity.class, getClass().getClassLoader());
    sellPriceInstance = (Binding<SellPriceInstance>) linker.requestBinding("com.SolveDex.util.instances.SellPriceInstance", BasePbActivity.class, getClass().getClassLoader());
    profitCalculationInstance = (Binding<ProfitCalculationInstance>) linker.requestBinding("com.SolveDex.util.instances.ProfitCalculationInstance", BasePbActivity.class, getClass().getClassLoader());
    // The "members/" prefix asks for BaseActivity's member-injection binding rather than a
    // provider. The two trailing flags let that binding be resolved even when BaseActivity has no
    // injected members of its own.
    supertype = (Binding<BaseActivity>) linker.requestBinding("members/com.SolveDex.main.BaseActivity", BasePbActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every binding goes into injectMembersBindings and none into getBindings. BasePbActivity is
    // built with its no-argument constructor, so only field injection depends on them.
    injectMembersBindings.add(layoutInflater);
    injectMembersBindings.add(actionBarInstance);
    injectMembersBindings.add(mwsAuthTokenSelleryServiceInstance);
    injectMembersBindings.add(mwsAuthTokenMarketplacePrefsInstance);
    injectMembersBindings.add(prefsInstance);
    injectMembersBindings.add(connectivityInstance);
    injectMembersBindings.add(getMyFeesEstimateServiceInstance);
    injectMembersBindings.add(myFeesEstimateInstance);
    injectMembersBindings.add(productsInstance);
    injectMembersBindings.add(buyListInstance);
    injectMembersBindings.add(sellPriceInstance);
    injectMembersBindings.add(profitCalculationInstance);
    injectMembersBindings.add(supertype);
  }

  @Override
  public BasePbActivity get() {
    // get() fills a fresh instance through the same path that injectMembers uses for an instance
    // created elsewhere.
    BasePbActivity result = new BasePbActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(BasePbActivity object) {
    // The fields are assigned directly, so the matching fields in BasePbActivity must not be
    // private and must stay in this package.
    object.layoutInflater = layoutInflater.get();
    object.actionBarInstance = actionBarInstance.get();
    object.mwsAuthTokenSelleryServiceInstance = mwsAuthTokenSelleryServiceInstance.get();
    object.mwsAuthTokenMarketplacePrefsInstance = mwsAuthTokenMarketplacePrefsInstance.get();
    object.prefsInstance = prefsInstance.get();
    object.connectivityInstance = connectivityInstance.get();
    object.getMyFeesEstimateServiceInstance = getMyFeesEstimateServiceInstance.get();
    object.myFeesEstimateInstance = myFeesEstimateInstance.get();
    object.productsInstance = productsInstance.get();
    object.buyListInstance = buyListInstance.get();
    object.sellPriceInstance = sellPriceInstance.get();
    object.profitCalculationInstance = profitCalculationInstance.get();
    // The superclass members are injected after this class's fields, so BaseActivity's own
    // injected fields are set last.
    supertype.injectMembers(object);
  }
}
