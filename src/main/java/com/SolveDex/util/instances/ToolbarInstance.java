/*
 * Singleton with an injectable empty constructor and no state or behaviour.
 */
package com.SolveDex.util.instances;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ToolbarInstance {

    @Inject
    public ToolbarInstance() {}
}
