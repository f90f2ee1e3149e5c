package com.SolveDex.util.instances;

import dagger.internal.Binding;

import javax.inject.Provider;

/**
 * A binding for {@link IabHelperInstance}
 * 
 */
public final class IabHelperInstance$$InjectAdapter extends Binding<IabHelperInstance> implements Provider<IabHelperInstance> {

	public IabHelperInstance$$InjectAdapter() {
		super("com.SolveDex.util.instances.IabHelperInstance", "members/com.SolveDex.util.instances.IabHelperInstance", true,
				IabHelperInstance.class);
	}

	/**
	 * Creates a new {@link IabHelperInstance}.
	 * 
	 * @return a new {@link IabHelperInstance}.
	 */
	@Override
	public IabHelperInstance get() {
		// Create the IabHelperInstance
		IabHelperInstance result = new IabHelperInstance();

		return result;
	}
}
