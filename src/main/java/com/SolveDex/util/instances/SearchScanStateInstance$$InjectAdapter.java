/*
 * Dagger binding for SearchScanStateInstance, registered under its provide and members keys with
 * the singleton flag set. get calls the empty no-argument constructor and injects no members.
 */
package com.SolveDex.util.instances;

import dagger.internal.Binding;

public final class SearchScanStateInstance$$InjectAdapter extends Binding<SearchScanStateInstance> {

  public SearchScanStateInstance$$InjectAdapter() {
    super("com.SolveDex.util.instances.SearchScanStateInstance", "members/com.SolveDex.util.instances.SearchScanStateInstance", true, SearchScanStateInstance.class);
  }

  @Override
  public SearchScanStateInstance get() {
    SearchScanStateInstance result = new SearchScanStateInstance();
    return result;
  }
}
