/*
 * Creates LoginActivity objects and fills their injected fields for the Dagger object graph. The
 * linker first calls attach, which looks up one binding per injected field by its string key, plus
 * a members-only binding for AccessibleActivity. getDependencies then reports those bindings so
 * the graph can link them. After that, get or injectMembers may run: each linked binding is asked
 * for a value, the value is stored in the matching LoginActivity field, and the rest is handed to
 * the supertype binding. Calling get or injectMembers before attach has run would dereference null
 * binding fields.
 */
package com.SolveDex.main;

import com.SolveDex.api.instances.MwsAuthTokenSelleryServiceInstance;
import com.SolveDex.sharedPreferences.api.BooleanPreference;
import com.SolveDex.sharedPreferences.api.IntPreference;
import com.SolveDex.sharedPreferences.api.LongPreference;
import com.SolveDex.sharedPreferences.api.StringPreference;
import com.SolveDex.sharedPreferences.instances.MwsAuthTokenMarketplacePrefsInstance;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Every dependency is field-injected, so the adapter holds one Binding per field rather than any
 * constructor arguments.
 */
public final class LoginActivity$$InjectAdapter extends Binding<LoginActivity> {
    private Binding<MwsAuthTokenMarketplacePrefsInstance> mwsAuthTokenMarketplacePrefsInstance;
    private Binding<MwsAuthTokenSelleryServiceInstance> mwsAuthTokenSelleryServiceInstance;
    private Binding<IntPreference> localePrefs;
    private Binding<BooleanPreference> userActivePrefs;
    private Binding<LongPreference> lastSubscriptionRefreshPrefs;
    private Binding<IntPreference> scansRemainingPrefs;
    private Binding<BooleanPreference> freeScansPopupWasDisplayedPrefs;
    private Binding<StringPreference> registerDeviceIdResponsePrefs;
    /**
     * Members-injection binding for the parent class, used to fill the fields that
     * AccessibleActivity declares on the same object.
     */
    private Binding<AccessibleActivity> supertype;

    public LoginActivity$$InjectAdapter() {
        // Registers both the provide key and the "members/" key for LoginActivity, with false as
        // the singleton flag, so each get returns a new object.
        super("com.SolveDex.main.LoginActivity", "members/com.SolveDex.main.LoginActivity", false, LoginActivity.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        mwsAuthTokenMarketplacePrefsInstance = (Binding<MwsAuthTokenMarketplacePrefsInstance>) linker.requestBinding("com.SolveDex.sharedPreferences.instances.MwsAuthTokenMarketplacePrefsInstance", LoginActivity.class, getClass().getClassLoader());
        mwsAuthTokenSelleryServiceInstance = (Binding<MwsAuthTokenSelleryServiceInstance>) linker.requestBinding("com.SolveDex.api.instances.MwsAuthTokenSelleryServiceInstance", LoginActivity.class, getClass().getClassLoader());
        // Keys for qualified bindings take the form "@Qualifier()/Type". That is how localePrefs
        // and scansRemainingPrefs, which are both IntPreference, resolve to different bindings.
        localePrefs = (Binding<IntPreference>) linker.requestBinding("@com.SolveDex.sharedPreferences.data.LocalePrefs()/com.SolveDex.sharedPreferences.api.IntPreference", LoginActivity.class, getClass().getClassLoader());
        userActivePrefs = (Binding<BooleanPreference>) linker.requestBinding("@com.SolveDex.sharedPreferences.data.UserActivePrefs()/com.SolveDex.sharedPreferences.api.BooleanPreference", LoginActivity.class, getClass().getClassLoader());
        lastSubscriptionRefreshPrefs = (Binding<LongPreference>) linker.requestBinding("@com.SolveDex.sharedPreferences.data.LastSubscriptionRefreshPrefs()/com.SolveDex.sharedPreferences.api.LongPreference", LoginActivity.class, getClass().getClassLoader());
        scansRemainingPrefs = (Binding<IntPreference>) linker.requestBinding("@com.SolveDex.sharedPreferences.data.ScansRemainingPrefs()/com.SolveDex.sharedPreferences.api.IntPreference", LoginActivity.class, getClass().getClassLoader());
        freeScansPopupWasDisplayedPrefs = (Binding<BooleanPreference>) linker.requestBinding("@com.SolveDex.sharedPreferences.data.FreeScansPopupWasDisplayedPrefs()/com.SolveDex.sharedPreferences.api.BooleanPreference", LoginActivity.class, getClass().getClassLoader());
        registerDeviceIdResponsePrefs = (Binding<StringPreference>) linker.requestBinding("@com.SolveDex.sharedPreferences.data.RegisterDeviceIdResponsePrefs()/com.SolveDex.sharedPreferences.api.StringPreference", LoginActivity.class, getClass().getClassLoader());
        // Uses the "members/" key because only the parent's field injection is wanted here, not a
        // way to construct an AccessibleActivity.
        supertype = (Binding<AccessibleActivity>) linker.requestBinding("members/com.SolveDex.main.AccessibleActivity", LoginActivity.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Used internally to retrieve bindings/providers for this class'
     * dependencies.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // All nine bindings go into injectMembersBindings and none into getBindings, since the
        // no-argument constructor needs nothing from the graph.
        injectMembersBindings.add(mwsAuthTokenMarketplacePrefsInstance);
        injectMembersBindings.add(mwsAuthTokenSelleryServiceInstance);
        injectMembersBindings.add(localePrefs);
        injectMembersBindings.add(userActivePrefs);
        injectMembersBindings.add(lastSubscriptionRefreshPrefs);
        injectMembersBindings.add(scansRemainingPrefs);
        injectMembersBindings.add(freeScansPopupWasDisplayedPrefs);
        injectMembersBindings.add(registerDeviceIdResponsePrefs);
        injectMembersBindings.add(supertype);
    }

    /**
     * Returns a newly-created instance.  This method assumes that all
     * Binding dependencies have already been linked.
     */
    @Override
    public LoginActivity get() {
        // Uses the plain constructor and then the same field injection that an already-created
        // activity receives.
        LoginActivity result = new LoginActivity();
        injectMembers(result);
        return result;
    }

    /**
     * Injects the members of {@code object}.  This method assumes that all
     * Linked dependencies are injected already.
     */
    @Override
    public void injectMembers(LoginActivity object) {
        // Each call to get on a binding produces the value stored at that moment, so re-injecting
        // the same object may replace its fields.
        object.mwsAuthTokenMarketplacePrefsInstance = mwsAuthTokenMarketplacePrefsInstance.get();
        object.mwsAuthTokenSelleryServiceInstance = mwsAuthTokenSelleryServiceInstance.get();
        object.localePrefs = localePrefs.get();
        object.userActivePrefs = userActivePrefs.get();
        object.lastSubscriptionRefreshPrefs = lastSubscriptionRefreshPrefs.get();
        object.scansRemainingPrefs = scansRemainingPrefs.get();
        object.freeScansPopupWasDisplayedPrefs = freeScansPopupWasDisplayedPrefs.get();
        object.registerDeviceIdResponsePrefs = registerDeviceIdResponsePrefs.get();
        // Runs after this class's own fields are set, so the AccessibleActivity fields are filled
        // last.
        supertype.injectMembers(object);
    }
}
