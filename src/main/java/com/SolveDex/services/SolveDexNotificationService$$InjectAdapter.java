/*
 * Wires SolveDexNotificationService into a Dagger object graph. attach asks the Linker for one
 * binding per injected field, and getDependencies reports those bindings as members-injection
 * dependencies. injectMembers copies each binding's current value into the matching field of the
 * service. get builds the service with its no-argument constructor and then injects it. attach
 * must run before getDependencies, get or injectMembers, since until then every binding field is
 * null.
 */
package com.SolveDex.services;

import com.SolveDex.api.instances.ListOrderItemsServiceInstance;
import com.SolveDex.api.instances.ListOrdersServiceInstance;
import com.SolveDex.sharedPreferences.api.IntPreference;
import com.SolveDex.sharedPreferences.api.StringPreference;
import com.SolveDex.util.instances.ConnectivityInstance;
import com.SolveDex.util.instances.OrdersInstance;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<SolveDexNotificationService>} implementation which satisfies
 * Dagger's infrastructure requirements, injecting the Dagger-managed fields of
 * instances created via a no-arguments constructor.
 */
public final class SolveDexNotificationService$$InjectAdapter extends Binding<SolveDexNotificationService> implements MembersInjector<SolveDexNotificationService>, Provider<SolveDexNotificationService> {
    private Binding<ListOrdersServiceInstance> listOrdersServiceInstance;
    private Binding<ListOrderItemsServiceInstance> listOrderItemsServiceInstance;
    private Binding<OrdersInstance> ordersInstance;
    private Binding<ConnectivityInstance> connectivityInstance;
    private Binding<StringPreference> notifiedOrdersPrefs;
    private Binding<IntPreference> localePrefs;
    private Binding<StringPreference> ordersLastCheckedPrefs;

    public SolveDexNotificationService$$InjectAdapter() {
        // The first key is the provider key and the second the members-injection key; false marks
        // this binding as not a singleton.
        super("com.SolveDex.services.SolveDexNotificationService", "members/com.SolveDex.services.SolveDexNotificationService", false, SolveDexNotificationService.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
        listOrdersServiceInstance = (Binding<ListOrdersServiceInstance>) linker.requestBinding("com.SolveDex.api.instances.ListOrdersServiceInstance", SolveDexNotificationService.class, getClass().getClassLoader());
        listOrderItemsServiceInstance = (Binding<ListOrderItemsServiceInstance>) linker.requestBinding("com.SolveDex.api.instances.ListOrderItemsServiceInstance", SolveDexNotificationService.class, getClass().getClassLoader());
        ordersInstance = (Binding<OrdersInstance>) linker.requestBinding("com.SolveDex.util.instances.OrdersInstance", SolveDexNotificationService.class, getClass().getClassLoader());
        connectivityInstance = (Binding<ConnectivityInstance>) linker.requestBinding("com.SolveDex.util.instances.ConnectivityInstance", SolveDexNotificationService.class, getClass().getClassLoader());
        // A qualified key puts the qualifier annotation before the slash, so NotifiedOrdersPrefs
        // and OrdersLastCheckedPrefs resolve to two separate StringPreference bindings even though
        // their type is the same.
        notifiedOrdersPrefs = (Binding<StringPreference>) linker.requestBinding("@com.SolveDex.sharedPreferences.data.NotifiedOrdersPrefs()/com.SolveDex.sharedPreferences.api.StringPreference", SolveDexNotificationService.class, getClass().getClassLoader());
        localePrefs = (Binding<IntPreference>) linker.requestBinding("@com.SolveDex.sharedPreferences.data.LocalePrefs()/com.SolveDex.sharedPreferences.api.IntPreference", SolveDexNotificationService.class, getClass().getClassLoader());
        ordersLastCheckedPrefs = (Binding<StringPreference>) linker.requestBinding("@com.SolveDex.sharedPreferences.data.OrdersLastCheckedPrefs()/com.SolveDex.sharedPreferences.api.StringPreference", SolveDexNotificationService.class, getClass().getClassLoader());
    }

    /**
     * Used internally to collect dependencies for bindings/providers.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // All seven go into the members-injection set and none into getBindings, because the
        // service receives its dependencies through fields rather than constructor arguments.
        injectMembersBindings.add(listOrdersServiceInstance);
        injectMembersBindings.add(listOrderItemsServiceInstance);
        injectMembersBindings.add(ordersInstance);
        injectMembersBindings.add(connectivityInstance);
        injectMembersBindings.add(notifiedOrdersPrefs);
        injectMembersBindings.add(localePrefs);
        injectMembersBindings.add(ordersLastCheckedPrefs);
    }

    @Override
    public SolveDexNotificationService get() {
        // The constructor takes no arguments, so every dependency arrives only through
        // injectMembers afterwards.
        SolveDexNotificationService result = new SolveDexNotificationService();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(SolveDexNotificationService object) {
        // Each get() asks the linked binding for its value at call time; the assignments reach the
        // service's package-private fields directly, which works because this class is in the same
        // package.
        object.listOrdersServiceInstance = listOrdersServiceInstance.get();
        object.listOrderItemsServiceInstance = listOrderItemsServiceInstance.get();
        object.ordersInstance = ordersInstance.get();
        object.connectivityInstance = connectivityInstance.get();
        object.notifiedOrdersPrefs = notifiedOrdersPrefs.get();
        object.localePrefs = localePrefs.get();
        object.ordersLastCheckedPrefs = ordersLastCheckedPrefs.get();
    }

}
