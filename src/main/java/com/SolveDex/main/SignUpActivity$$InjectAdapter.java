/*
 * Builds SignUpActivity instances and fills their injected fields from the dependency graph.
 * attach must run first: it asks the Linker for one Binding per injected field, plus a
 * members-only binding for AccessibleActivity, and stores them in the fields below.
 * getDependencies reports those same bindings so the graph can be checked and linked. get and
 * injectMembers then read a value from each stored binding into the activity's fields, and finally
 * let the superclass binding inject the fields AccessibleActivity declares.
 */
package com.SolveDex.main;

import com.SolveDex.api.instances.MwsAuthTokenSelleryServiceInstance;
import com.SolveDex.sharedPreferences.api.BooleanPreference;
import com.SolveDex.sharedPreferences.api.IntPreference;
import com.SolveDex.sharedPreferences.api.LongPreference;
import com.SolveDex.sharedPreferences.api.StringPreference;
import com.SolveDex.sharedPreferences.oldSchool.UserAcceptsOrNotNewsletterPrefsUtil;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A class for Dagger to inject dependencies in the fields
 * annotated with {@literal @}Inject.
 */
public final class SignUpActivity$$InjectAdapter extends Binding<SignUpActivity>
{
	private Binding<IntPreference>			localePrefs;
	private Binding<BooleanPreference>		freeScansPopupWasDisplayedPrefs;
	private Binding<StringPreference>		registerDeviceIdResponsePrefs;
	private Binding<BooleanPreference>		userActivePrefs;
	private Binding<LongPreference>			lastSubscriptionRefreshPrefs;
	private Binding<IntPreference>			scansRemainingPrefs;
	private Binding<MwsAuthTokenSelleryServiceInstance>	mwsAuthTokenSelleryServiceInstance;
	private Binding<UserAcceptsOrNotNewsletterPrefsUtil> userAcceptsOrNotNewsletterPrefsUtil;
	/**
	 * Injects only the fields declared in AccessibleActivity and never creates an instance, so the
	 * activity's inherited dependencies are filled alongside its own.
	 */
	private Binding<AccessibleActivity>		supertype;


	public SignUpActivity$$InjectAdapter()
	{
		// Passes the provide key, the members-injection key, false so a new activity is built on
		// every get call, and the class that requires these bindings.
		super("com.SolveDex.main.SignUpActivity", "members/com.SolveDex.main.SignUpActivity", false,
			  SignUpActivity.class);
	}

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @SuppressWarnings("unchecked")
    @Override
	public void attach(Linker linker)
	{
		// Each key is "@Qualifier()/type" and must match the qualifier annotation and field type
		// declared on SignUpActivity exactly, or the Linker will not find the provider.
		localePrefs					= (Binding<IntPreference>)				linker.requestBinding("@com.SolveDex.sharedPreferences.data.LocalePrefs()/com.SolveDex.sharedPreferences.api.IntPreference",									SignUpActivity.class, getClass().getClassLoader());
		freeScansPopupWasDisplayedPrefs = (Binding<BooleanPreference>)	linker.requestBinding("@com.SolveDex.sharedPreferences.data.FreeScansPopupWasDisplayedPrefs()/com.SolveDex.sharedPreferences.api.BooleanPreference",	SignUpActivity.class, getClass().getClassLoader());
		registerDeviceIdResponsePrefs	= (Binding<StringPreference>)			linker.requestBinding("@com.SolveDex.sharedPreferences.data.RegisterDeviceIdResponsePrefs()/com.SolveDex.sharedPreferences.api.StringPreference", 				SignUpActivity.class, getClass().getClassLoader());
		userActivePrefs					= (Binding<BooleanPreference>)			linker.requestBinding("@com.SolveDex.sharedPreferences.data.UserActivePrefs()/com.SolveDex.sharedPreferences.api.BooleanPreference", 	SignUpActivity.class, getClass().getClassLoader());
		lastSubscriptionRefreshPrefs	= (Binding<LongPreference>)			linker.requestBinding("@com.SolveDex.sharedPreferences.data.LastSubscriptionRefreshPrefs()/com.SolveDex.sharedPreferences.api.LongPreference",		SignUpActivity.class, getClass().getClassLoader());
		scansRemainingPrefs				= (Binding<IntPreference>)				linker.requestBinding("@com.SolveDex.sharedPreferences.data.ScansRemainingPrefs()/com.SolveDex.sharedPreferences.api.IntPreference",								SignUpActivity.class, getClass().getClassLoader());
		// These two fields carry no qualifier, so their keys are just the type names.
		mwsAuthTokenSelleryServiceInstance = (Binding<MwsAuthTokenSelleryServiceInstance>) linker.requestBinding("com.SolveDex.api.instances.MwsAuthTokenSelleryServiceInstance",	SignUpActivity.class, getClass().getClassLoader());
		userAcceptsOrNotNewsletterPrefsUtil = (Binding<UserAcceptsOrNotNewsletterPrefsUtil>) linker.requestBinding("com.SolveDex.sharedPreferences.oldSchool.UserAcceptsOrNotNewsletterPrefsUtil",	SignUpActivity.class, getClass().getClassLoader());
		// The "members/" prefix requests the superclass's field injector rather than a provider
		// for the type itself.
		supertype						= (Binding<AccessibleActivity>)			linker.requestBinding("members/com.SolveDex.main.AccessibleActivity",									SignUpActivity.class, getClass().getClassLoader(), false, true);
	}

    /**
     * Used internally retrieve a list of all Dagger dependencies of the injectable class.
     */
    @Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
	{
		// Every binding goes into the members-injection set and none into getBindings, because the
		// activity is built through its no-argument constructor and needs nothing at construction
		// time.
		injectMembersBindings.add(localePrefs);
		injectMembersBindings.add(freeScansPopupWasDisplayedPrefs);
		injectMembersBindings.add(registerDeviceIdResponsePrefs);
		injectMembersBindings.add(userActivePrefs);
		injectMembersBindings.add(lastSubscriptionRefreshPrefs);
		injectMembersBindings.add(scansRemainingPrefs);
		injectMembersBindings.add(mwsAuthTokenSelleryServiceInstance);
		injectMembersBindings.add(userAcceptsOrNotNewsletterPrefsUtil);
		injectMembersBindings.add(supertype);
	}

    /**
     * Create the activity to be injected.
     */
    @Override
	public SignUpActivity get()
	{
		// Uses the no-argument constructor, then fills the fields at once, so callers of get
		// receive a fully injected activity.
		SignUpActivity activity	= new SignUpActivity();
		injectMembers(activity);
		return activity;
	}

    /**
     * Assigns values to the activity's injected fields.
     */
    @Override
	public void injectMembers(SignUpActivity activity)
	{
		// Each get call on a stored binding fails if attach has not run yet, because the fields
		// are still null until then.
		activity.localePrefs					= localePrefs.get();
		activity.freeScansPopupWasDisplayedPrefs= freeScansPopupWasDisplayedPrefs.get();
		activity.registerDeviceIdResponsePrefs	= registerDeviceIdResponsePrefs.get();
		activity.userActivePrefs				= userActivePrefs.get();
		activity.lastSubscriptionRefreshPrefs	= lastSubscriptionRefreshPrefs.get();
		activity.scansRemainingPrefs			= scansRemainingPrefs.get();
		activity.mwsAuthTokenSelleryServiceInstance = mwsAuthTokenSelleryServiceInstance.get();
		activity.userAcceptsOrNotNewsletterPrefsUtil = userAcceptsOrNotNewsletterPrefsUtil.get();
		// Runs after the subclass's own fields are set, which fills every field inherited from
		// AccessibleActivity.
		supertype.injectMembers(activity);
	}
}
