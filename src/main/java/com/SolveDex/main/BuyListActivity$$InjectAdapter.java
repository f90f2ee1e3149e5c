/*
 * Wires the buy list screen's injected fields by resolving each dependency through a linker and
 * copying the results onto an activity instance. attach must run first: it looks up one binding
 * per field by key string, and get or injectMembers would dereference null bindings without it.
 * getDependencies reports those same bindings so the graph can check and order them. injectMembers
 * assigns the activity's own fields first and then hands the same object to the base-class
 * binding, so inherited fields are filled by their own adapter.
 */
package com.SolveDex.main;

import android.view.LayoutInflater;

import com.SolveDex.sharedPreferences.api.FloatPreference;
import com.SolveDex.sharedPreferences.api.IntPreference;
import com.SolveDex.sharedPreferences.api.StringPreference;
import com.SolveDex.util.instances.ActionBarInstance;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code dagger.internal.Binding} implementation that implements constructor, members and
 * providers injection.
 */
public final class BuyListActivity$$InjectAdapter extends Binding<BuyListActivity> {
  private Binding<LayoutInflater> layoutInflater;
  private Binding<ActionBarInstance> actionBarInstance;
  private Binding<IntPreference> localePrefs;
  private Binding<FloatPreference> sellPricePrefs;
  private Binding<FloatPreference> buyCostPrefs;
  private Binding<StringPreference> currencyCodePrefs;
  private Binding<StringPreference> conditionPrefs;
  private Binding<BaseWriteExternalStorageRelatedActivity> supertype;

  public BuyListActivity$$InjectAdapter() {
    // The first key is the one used to provide the activity, the second the one used to inject its
    // members; the boolean is passed as false and the class is given as the owner of the binding.
    super("com.SolveDex.main.BuyListActivity", "members/com.SolveDex.main.BuyListActivity", false, BuyListActivity.class);
  }

  /**
   * Used internally to link bindings/providers together at run time according to their
   * dependencies.
   */
  @Override public void attach(Linker linker) {
    // Each lookup names BuyListActivity as the requester and uses this adapter's class loader to
    // find bindings by key string.
    layoutInflater = (Binding<LayoutInflater>) linker.requestBinding("android.view.LayoutInflater", BuyListActivity.class, getClass().getClassLoader());
    actionBarInstance = (Binding<ActionBarInstance>) linker.requestBinding("com.SolveDex.util.instances.ActionBarInstance", BuyListActivity.class, getClass().getClassLoader());
    // The qualifier annotation at the start of the key is what separates bindings of the same
    // type, such as the two FloatPreference keys for sell price and buy cost, or the two
    // StringPreference keys for currency code and condition.
    localePrefs = (Binding<IntPreference>) linker.requestBinding("@com.SolveDex.sharedPreferences.data.LocalePrefs()/com.SolveDex.sharedPreferences.api.IntPreference", BuyListActivity.class, getClass().getClassLoader());
    sellPricePrefs = (Binding<FloatPreference>) linker.requestBinding("@com.SolveDex.sharedPreferences.data.SellPricePrefs()/com.SolveDex.sharedPreferences.api.FloatPreference", BuyListActivity.class, getClass().getClassLoader());
    buyCostPrefs = (Binding<FloatPreference>) linker.requestBinding("@com.SolveDex.sharedPreferences.data.BuyCostPrefs()/com.SolveDex.sharedPreferences.api.FloatPreference", BuyListActivity.class, getClass().getClassLoader());
    currencyCodePrefs = (Binding<StringPreference>) linker.requestBinding("@com.SolveDex.sharedPreferences.data.CurrencyCodePrefs()/com.SolveDex.sharedPreferences.api.StringPreference", BuyListActivity.class, getClass().getClassLoader());
    conditionPrefs = (Binding<StringPreference>) linker.requestBinding("@com.SolveDex.sharedPreferences.data.ConditionPrefs()/com.SolveDex.sharedPreferences.api.StringPreference", BuyListActivity.class, getClass().getClassLoader());
    // The "members/" key asks only for the field injection of the base activity rather than a way
    // to construct it, so the base adapter can fill the inherited fields of an existing object.
    supertype = (Binding<BaseWriteExternalStorageRelatedActivity>) linker.requestBinding("members/com.SolveDex.main.BaseWriteExternalStorageRelatedActivity", BuyListActivity.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to obtain dependency information.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every binding goes into the members set and none into the get set, because the activity is
    // built with its no-argument constructor and only its fields need dependencies.
    injectMembersBindings.add(layoutInflater);
    injectMembersBindings.add(actionBarInstance);
    injectMembersBindings.add(localePrefs);
    injectMembersBindings.add(sellPricePrefs);
    injectMembersBindings.add(buyCostPrefs);
    injectMembersBindings.add(currencyCodePrefs);
    injectMembersBindings.add(conditionPrefs);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns the fully injected instance.
   */
  @Override public BuyListActivity get() {
    // A new activity is built on each call and then filled in, so no instance is shared between
    // calls.
    BuyListActivity result = new BuyListActivity();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} fields and methods in the provided instance.
   */
  @Override public void injectMembers(BuyListActivity object) {
    // Each binding's get() is read at injection time, so a field receives whatever instance that
    // binding supplies at that point.
    object.layoutInflater = layoutInflater.get();
    object.actionBarInstance = actionBarInstance.get();
    object.localePrefs = localePrefs.get();
    object.sellPricePrefs = sellPricePrefs.get();
    object.buyCostPrefs = buyCostPrefs.get();
    object.currencyCodePrefs = currencyCodePrefs.get();
    object.conditionPrefs = conditionPrefs.get();
    // Base-class fields are injected after the subclass fields, on the same object.
    supertype.injectMembers(object);
  }
}
