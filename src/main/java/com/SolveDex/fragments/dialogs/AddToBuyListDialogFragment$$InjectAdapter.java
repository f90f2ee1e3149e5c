/*
 * Supplies Dagger with instances of AddToBuyListDialogFragment and fills their injected fields.
 * The linker calls attach to resolve bindings for the layout inflater, the buy list instance, the
 * profit calculation instance and the members binding of BaseDialogFragment, and getDependencies
 * then reports those four. injectMembers copies each binding's get() into the fragment's
 * package-visible fields and passes the same object on to the base class binding. attach must run
 * before get or injectMembers, because the binding fields are null until then.
 */
package com.SolveDex.fragments.dialogs;

import android.view.LayoutInflater;

import com.SolveDex.util.instances.BuyListInstance;
import com.SolveDex.util.instances.ProfitCalculationInstance;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding} for {@link AddToBuyListDialogFragment}.
 *
 * @see AddToBuyListDialogFragment
 */
public final class AddToBuyListDialogFragment$$InjectAdapter extends Binding<AddToBuyListDialogFragment> {
  private Binding<LayoutInflater> layoutInflater;
  private Binding<BuyListInstance> buyListInstance;
  private Binding<ProfitCalculationInstance> profitCalculationInstance;

  private Binding<BaseDialogFragment> supertype;

  public AddToBuyListDialogFragment$$InjectAdapter() {
    // The first key provides the fragment and the second injects its members; false marks the
    // binding as not a singleton.
    super("com.SolveDex.fragments.dialogs.AddToBuyListDialogFragment", "members/com.SolveDex.fragments.dialogs.AddToBuyListDialogFragment", false, AddToBuyListDialogFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at runtime
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    layoutInflater = (Binding<LayoutInflater>)linker.requestBinding("android.view.LayoutInflater", AddToBuyListDialogFragment.class, getClass().getClassLoader());
    buyListInstance = (Binding<BuyListInstance>)linker.requestBinding("com.SolveDex.util.instances.BuyListInstance", AddToBuyListDialogFragment.class, getClass().getClassLoader());
    profitCalculationInstance = (Binding<ProfitCalculationInstance>)linker.requestBinding("com.SolveDex.util.instances.ProfitCalculationInstance", AddToBuyListDialogFragment.class, getClass().getClassLoader());
    // The members/ prefix requests the base class's member-injection binding rather than a
    // provider, and the trailing flags mean linking does not require the base class to declare
    // injected fields.
    supertype = (Binding<BaseDialogFragment>)linker.requestBinding("members/com.SolveDex.fragments.dialogs.BaseDialogFragment", AddToBuyListDialogFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to collect dependencies for bindings/providers
   * according to their dependency graph.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All four go into the members-injection set and none go into the get set, because
    // construction needs no dependencies.
    injectMembersBindings.add(layoutInflater);
    injectMembersBindings.add(buyListInstance);
    injectMembersBindings.add(profitCalculationInstance);
    injectMembersBindings.add(supertype);
  }

  @Override
  public AddToBuyListDialogFragment get() {
    // The fragment is built with its no-argument constructor, and everything else arrives through
    // injectMembers.
    AddToBuyListDialogFragment result = new AddToBuyListDialogFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(AddToBuyListDialogFragment object) {
    object.layoutInflater = layoutInflater.get();
    object.buyListInstance = buyListInstance.get();
    object.profitCalculationInstance = profitCalculationInstance.get();
    // Subclass fields are set first, and then the base class binding runs on the same object.
    supertype.injectMembers(object);
  }

}
