/*
 * Supplies HistoryActivity's injected fields from the dependency graph. attach must run first: it
 * resolves bindings for LayoutInflater, HistoryInstance and ActionBarInstance by their type names,
 * plus a members binding for BaseWriteExternalStorageRelatedActivity. getDependencies reports all
 * four so the graph can be checked, and injectMembers assigns the three fields and then lets the
 * superclass binding inject its own. get builds an activity with its no-argument constructor and
 * injects it.
 */
package com.SolveDex.main;

import android.view.LayoutInflater;

import com.SolveDex.util.instances.ActionBarInstance;
import com.SolveDex.util.instances.HistoryInstance;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for {@link HistoryActivity}'s members.
 */
public final class HistoryActivity$$InjectAdapter extends Binding<HistoryActivity> {
	private Binding<LayoutInflater> layoutInflater;
	private Binding<HistoryInstance> historyInstance;
	private Binding<ActionBarInstance> actionBarInstance;
	private Binding<BaseWriteExternalStorageRelatedActivity> supertype;

	public HistoryActivity$$InjectAdapter() {
		super("com.SolveDex.main.HistoryActivity", "members/com.SolveDex.main.HistoryActivity", false, HistoryActivity.class);
	}

	/**
	 * Used internally to link bindings/providers together at run time
	 * according to their dependency graph.
	 */
	@Override
	public void attach(Linker linker) {
		layoutInflater = (Binding<LayoutInflater>) linker.requestBinding("android.view.LayoutInflater", HistoryActivity.class, getClass().getClassLoader());
		historyInstance = (Binding<HistoryInstance>) linker.requestBinding("com.SolveDex.util.instances.HistoryInstance", HistoryActivity.class, getClass().getClassLoader());
		actionBarInstance = (Binding<ActionBarInstance>) linker.requestBinding("com.SolveDex.util.instances.ActionBarInstance", HistoryActivity.class, getClass().getClassLoader());

		supertype = (Binding<BaseWriteExternalStorageRelatedActivity>) linker.requestBinding("members/com.SolveDex.main.BaseWriteExternalStorageRelatedActivity", HistoryActivity.class, getClass().getClassLoader(), false, true);
	}

	/**
	 * Used internally obtain dependency information, such as for cyclical
	 * graph detection.
	 */
	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		// All four go in the members set, not getBindings, because each is used only for field
		// injection; get constructs with new.
		injectMembersBindings.add(layoutInflater);
		injectMembersBindings.add(historyInstance);
		injectMembersBindings.add(actionBarInstance);
		injectMembersBindings.add(supertype);
	}

	@Override
	public HistoryActivity get() {
		HistoryActivity result = new HistoryActivity();
		injectMembers(result);
		return result;
	}

	/**
	 * Injects any {@code @Inject} annotated fields in the given instance.
	 */
	@Override
	public void injectMembers(HistoryActivity object) {
		object.layoutInflater = layoutInflater.get();
		object.historyInstance = historyInstance.get();
		object.actionBarInstance = actionBarInstance.get();

		// Superclass fields are injected after this class's, on the same instance.
		supertype.injectMembers(object);
	}

}
