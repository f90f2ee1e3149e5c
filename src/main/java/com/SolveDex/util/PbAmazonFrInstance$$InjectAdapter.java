package com.SolveDex.util;

import dagger.internal.Binding;

/**
 * A {@code Binding} of {@link com.SolveDex.util.PbAmazonFrInstance}.
 */
public final class PbAmazonFrInstance$$InjectAdapter extends  Binding < PbAmazonFrInstance > {

    /**
     * Binds the class under its name as a singleton, so Dagger calls get() once per object graph.
     */
    public PbAmazonFrInstance$$InjectAdapter() {
        super("com.SolveDex.util.PbAmazonFrInstance", "members/com.SolveDex.util.PbAmazonFrInstance", true,
                PbAmazonFrInstance.class);
    }

    /**
     * Returns a new instance.
     * 
     * @return a new {@link PbAmazonFrInstance}.
     */
    @Override
    public PbAmazonFrInstance get() {
        // The constructor takes no arguments and there are no injected fields.
        return new PbAmazonFrInstance();
    }

}
