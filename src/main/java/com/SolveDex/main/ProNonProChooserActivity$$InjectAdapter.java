/*
 * Lets Dagger build and inject ProNonProChooserActivity. attach looks up three qualified
 * preference bindings plus the members binding of AccessibleActivity. injectMembers copies a value
 * from each preference binding into the activity's fields, then hands the same object to the
 * base-class binding so that inherited fields are filled as well. get() is a plain constructor
 * call followed by that injection.
 */
package com.SolveDex.main;

import com.SolveDex.sharedPreferences.api.BooleanPreference;
import com.SolveDex.sharedPreferences.api.IntPreference;
import com.SolveDex.sharedPreferences.api.LongPreference;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ProNonProChooserActivity$$InjectAdapter extends Binding<ProNonProChooserActivity> {
  private Binding<BooleanPreference> userActivePrefs;

  private Binding<LongPreference> lastSubscriptionRefreshPrefs;

  private Binding<IntPreference> scansRemainingPrefs;

  private Binding<AccessibleActivity> supertype;

  public ProNonProChooserActivity$$InjectAdapter() {
    super("com.SolveDex.main.ProNonProChooserActivity", "members/com.SolveDex.main.ProNonProChooserActivity", false, ProNonProChooserActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    // attach must run before get or injectMembers; until it does, these binding fields are null.
    userActivePrefs = (Binding<BooleanPreference>) linker.requestBinding("@com.SolveDex.sharedPreferences.data.UserActivePrefs()/com.SolveDex.sharedPreferences.api.BooleanPreference", ProNonProChooserActivity.class, getClass().getClassLoader());
    lastSubscriptionRefreshPrefs = (Binding<LongPreference>) linker.requestBinding("@com.SolveDex.sharedPreferences.data.LastSubscriptionRefreshPrefs()/com.SolveDex.sharedPreferences.api.LongPreference", ProNonProChooserActivity.class, getClass().getClassLoader());
    scansRemainingPrefs = (Binding<IntPreference>) linker.requestBinding("@com.SolveDex.sharedPreferences.data.ScansRemainingPrefs()/com.SolveDex.sharedPreferences.api.IntPreference", ProNonProChooserActivity.class, getClass().getClassLoader());
    supertype = (Binding<AccessibleActivity>) linker.requestBinding("members/com.SolveDex.main.AccessibleActivity", ProNonProChooserActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All four go into injectMembersBindings, and getBindings stays empty because the constructor
    // takes no parameters.
    injectMembersBindings.add(userActivePrefs);
    injectMembersBindings.add(lastSubscriptionRefreshPrefs);
    injectMembersBindings.add(scansRemainingPrefs);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ProNonProChooserActivity get() {
    ProNonProChooserActivity result = new ProNonProChooserActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ProNonProChooserActivity object) {
    // The subclass's own fields are set first, and the superclass's fields after them.
    object.userActivePrefs = userActivePrefs.get();
    object.lastSubscriptionRefreshPrefs = lastSubscriptionRefreshPrefs.get();
    object.scansRemainingPrefs = scansRemainingPrefs.get();
    supertype.injectMembers(object);
  }
}
