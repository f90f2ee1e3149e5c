package com.SolveDex.util;

import dagger.internal.Binding;

/**
 * A {@code Binding} of {@link com.SolveDex.util.PbAmazonItInstance}.
 */
public final class PbAmazonItInstance$$InjectAdapter extends  Binding < PbAmazonItInstance > {

    /**
     * Binds the class under its name as a singleton, so Dagger calls get() once per object graph.
     */
    public PbAmazonItInstance$$InjectAdapter() {
        super("com.SolveDex.util.PbAmazonItInstance", "members/com.SolveDex.util.PbAmazonItInstance", true,
                PbAmazonItInstance.class);
    }

    /**
     * Returns a new instance.
     * 
     * @return a new {@link PbAmazonItInstance}.
     */
    @Override
    public PbAmazonItInstance get() {
        // The constructor takes no arguments and there are no injected fields.
        return new PbAmazonItInstance();
    }

}
