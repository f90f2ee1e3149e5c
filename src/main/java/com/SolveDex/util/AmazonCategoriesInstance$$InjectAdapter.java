package com.SolveDex.util;

import dagger.internal.Binding;

/**
 * Used to generate the class injector, which allows for dependency injection
 */
public final class AmazonCategoriesInstance$$InjectAdapter extends Binding<AmazonCategoriesInstance> {
    public AmazonCategoriesInstance$$InjectAdapter() {
        // The true flag marks this binding as a singleton, so Dagger reuses the one instance that
        // get() creates.
        super("com.SolveDex.util.AmazonCategoriesInstance", "members/com.SolveDex.util.AmazonCategoriesInstance", true, AmazonCategoriesInstance.class);
    }

    @Override public AmazonCategoriesInstance get() {
        return new AmazonCategoriesInstance();
    }
}
