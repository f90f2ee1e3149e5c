package com.SolveDex.main;

import com.SolveDex.util.instances.ActionBarInstance;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for {@link EnlargeImageActivity}'s members.
 */
public final class EnlargeImageActivity$$InjectAdapter extends Binding<EnlargeImageActivity> {
	private Binding<ActionBarInstance> actionBarInstance;
	private Binding<BaseActivity> supertype;

	public EnlargeImageActivity$$InjectAdapter() {
		super("com.SolveDex.main.EnlargeImageActivity", "members/com.SolveDex.main.EnlargeImageActivity", false, EnlargeImageActivity.class);
	}

	/**
	 * Used internally to link bindings/providers together at run time
	 * according to their dependency graph.
	 */
	@Override
	public void attach(Linker linker) {
		// Binding keys are fully qualified type names. The requester class is passed so that
		// linking errors can name who asked.
		actionBarInstance = (Binding<ActionBarInstance>) linker.requestBinding("com.SolveDex.util.instances.ActionBarInstance", EnlargeImageActivity.class, getClass().getClassLoader());

		// The "members/" key asks for BaseActivity's members injector rather than a provider, so
		// the base class's @Inject fields are filled too.
		supertype = (Binding<BaseActivity>) linker.requestBinding("members/com.SolveDex.main.BaseActivity", EnlargeImageActivity.class, getClass().getClassLoader(), false, true);
	}

	/**
	 * Used internally obtain dependency information, such as for cyclical
	 * graph detection.
	 */
	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		// Only members-injection dependencies exist, so getBindings is left empty.
		injectMembersBindings.add(actionBarInstance);
		injectMembersBindings.add(supertype);
	}

	@Override
	public EnlargeImageActivity get() {
		EnlargeImageActivity result = new EnlargeImageActivity();
		injectMembers(result);
		return result;
	}

	/**
	 * Injects any {@code @Inject} annotated fields in the given instance.
	 */
	@Override
	public void injectMembers(EnlargeImageActivity object) {
		object.actionBarInstance = actionBarInstance.get();

		// This class's field is set first, then the supertype injects its own fields into the same
		// object.
		supertype.injectMembers(object);
	}

}
