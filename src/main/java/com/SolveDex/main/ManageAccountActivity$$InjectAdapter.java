/*
 * Dagger binding that builds a ManageAccountActivity and fills its injected fields. The linker
 * calls attach first to resolve one binding for each field and one for the superclass.
 * getDependencies then reports every one of those bindings as a members-injection dependency. get
 * and injectMembers read from those bindings, so they fail with a null binding if attach has not
 * run.
 */
package com.SolveDex.main;

import com.SolveDex.sharedPreferences.api.BooleanPreference;
import com.SolveDex.sharedPreferences.api.IntPreference;
import com.SolveDex.sharedPreferences.api.LongPreference;
import com.SolveDex.util.instances.stripe.StripeUtilInstance;
import com.google.gson.Gson;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding to inject the members of {@link ManageAccountActivity}
 * and its superclass {@link AccessibleActivity}.
 */
public final class ManageAccountActivity$$InjectAdapter extends Binding<ManageAccountActivity> {
  /**
   * The linker resolves these in attach. Each one supplies the activity field of the same name.
   */
  private Binding<BooleanPreference> userActivePrefs;
  private Binding<LongPreference> lastSubscriptionRefreshPrefs;
  private Binding<IntPreference> scansRemainingPrefs;
  private Binding<Gson> gson;
  private Binding<StripeUtilInstance> stripeUtilInstance;
  /**
   * Members-injection binding for AccessibleActivity. It fills the fields declared in the
   * superclass.
   */
  private Binding<AccessibleActivity> supertype;

  public ManageAccountActivity$$InjectAdapter() {
    // Passes the provide key, the members key, a non-singleton flag and the class that needs
    // injecting.
    super("com.SolveDex.main.ManageAccountActivity", "members/com.SolveDex.main.ManageAccountActivity", false, ManageAccountActivity.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // The key strings pair a qualifier annotation with the field type. They must match the
    // qualifiers on the activity's fields, or the linker finds a different binding or none.
    userActivePrefs = (Binding<BooleanPreference>) linker.requestBinding("@com.SolveDex.sharedPreferences.data.UserActivePrefs()/com.SolveDex.sharedPreferences.api.BooleanPreference", ManageAccountActivity.class, getClass().getClassLoader());
    lastSubscriptionRefreshPrefs = (Binding<LongPreference>) linker.requestBinding("@com.SolveDex.sharedPreferences.data.LastSubscriptionRefreshPrefs()/com.SolveDex.sharedPreferences.api.LongPreference", ManageAccountActivity.class, getClass().getClassLoader());
    scansRemainingPrefs = (Binding<IntPreference>) linker.requestBinding("@com.SolveDex.sharedPreferences.data.ScansRemainingPrefs()/com.SolveDex.sharedPreferences.api.IntPreference", ManageAccountActivity.class, getClass().getClassLoader());
    gson = (Binding<Gson>) linker.requestBinding("com.google.gson.Gson", ManageAccountActivity.class, getClass().getClassLoader());
    stripeUtilInstance = (Binding<StripeUtilInstance>) linker.requestBinding("com.SolveDex.util.instances.stripe.StripeUtilInstance", ManageAccountActivity.class, getClass().getClassLoader());
    // The "members/" prefix asks for the superclass's members injector, not a provider for a new
    // AccessibleActivity.
    supertype = (Binding<AccessibleActivity>) linker.requestBinding("members/com.SolveDex.main.AccessibleActivity", ManageAccountActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every binding goes into the members-injection set and none into the get set. The linker
    // links all of them before injectMembers can run.
    injectMembersBindings.add(userActivePrefs);
    injectMembersBindings.add(lastSubscriptionRefreshPrefs);
    injectMembersBindings.add(scansRemainingPrefs);
    injectMembersBindings.add(gson);
    injectMembersBindings.add(stripeUtilInstance);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ManageAccountActivity get() {
    // Uses the no-argument constructor, then injects, so each call returns a new, fully injected
    // activity.
    ManageAccountActivity result = new ManageAccountActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ManageAccountActivity object) {
    // Each get() call fetches the current instance from its binding.
    object.userActivePrefs = userActivePrefs.get();
    object.lastSubscriptionRefreshPrefs = lastSubscriptionRefreshPrefs.get();
    object.scansRemainingPrefs = scansRemainingPrefs.get();
    object.gson = gson.get();
    object.stripeUtilInstance = stripeUtilInstance.get();
    // Runs after this class's own fields are set, so the superclass fields are filled last.
    supertype.injectMembers(object);
  }

}
