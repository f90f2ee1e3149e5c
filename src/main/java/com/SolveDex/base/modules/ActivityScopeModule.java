/*
 * Supplies activity-level objects to the dependency graph: a ForActivity-qualified Context and an
 * ActionBarInstance built from it. A module instance is built from either a BaseInjectorActivity
 * or a PreferenceActivity, and the context provider returns whichever was given. The module
 * extends the application-scope graph and names every class whose members the resulting graph may
 * inject.
 */
package com.SolveDex.base.modules;

import android.content.Context;
import android.preference.PreferenceActivity;
import android.webkit.WebViewFragment;

import com.SolveDex.base.annotations.ForActivity;
import com.SolveDex.fragments.BaseFragment;
import com.SolveDex.fragments.BaseGsFragment;
import com.SolveDex.fragments.BasePbFragment;
import com.SolveDex.fragments.base.BarcodeCaptureFragment;
import com.SolveDex.fragments.base.GsManualSearchFragment;
import com.SolveDex.fragments.base.GsOffersOrChartFragment;
import com.SolveDex.fragments.base.GsProductFragment;
import com.SolveDex.fragments.base.GsProductListFragment;
import com.SolveDex.fragments.base.GsSettingsFragment;
import com.SolveDex.fragments.base.ProOffersOrChartFragment;
import com.SolveDex.fragments.base.ProductsListFragment;
import com.SolveDex.fragments.dialogs.AddToBuyListDialogFragment;
import com.SolveDex.fragments.dialogs.BaseDialogFragment;
import com.SolveDex.fragments.dialogs.EditBuyListItemDialogFragment;
import com.SolveDex.fragments.dialogs.MenuDialogFragment;
import com.SolveDex.fragments.dialogs.PrivacyPolicyDialogFragment;
import com.SolveDex.fragments.dialogs.ProfitDetailsDialogFragment;
import com.SolveDex.fragments.dialogs.RestrictionsDialogFragment;
import com.SolveDex.fragments.dialogs.SimpleTextDialogFragment;
import com.SolveDex.fragments.dialogs.greatScout.GsFullScreenKeepaGraphDialogFragment;
import com.SolveDex.main.AccessibleActivity;
import com.SolveDex.main.BaseActivity;
import com.SolveDex.main.BaseGsActivity;
import com.SolveDex.main.BaseInjectorActivity;
import com.SolveDex.main.BasePbActivity;
import com.SolveDex.main.BaseWriteExternalStorageRelatedActivity;
import com.SolveDex.main.BuyListActivity;
import com.SolveDex.main.ConfirmEmailActivity;
import com.SolveDex.main.EnlargeImageActivity;
import com.SolveDex.main.GreatScoutActivity;
import com.SolveDex.main.HistoryActivity;
import com.SolveDex.main.LoginActivity;
import com.SolveDex.main.MWSSetupActivity;
import com.SolveDex.main.ManageAccountActivity;
import com.SolveDex.main.PluginsActivity;
import com.SolveDex.main.ProNonProChooserActivity;
import com.SolveDex.main.SolveDex;
import com.SolveDex.main.SettingsActivity;
import com.SolveDex.main.SignUpActivity;
import com.SolveDex.main.SubscribeActivity;
import com.SolveDex.main.WebViewActivity;
import com.SolveDex.util.instances.ActionBarInstance;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * complete = false lets dependencies resolve from the ApplicationScopeModule graph named in
 * addsTo. The injects list must match the INJECTS keys in the module adapter, including both
 * WebViewFragment classes: the platform one and the app's own.
 */
@Module(injects = {BaseInjectorActivity.class, BasePbActivity.class, BaseGsActivity.class,
        BaseWriteExternalStorageRelatedActivity.class, BaseDialogFragment.class, SolveDex.class,
        AccessibleActivity.class, SignUpActivity.class, ProNonProChooserActivity.class,
        LoginActivity.class, ManageAccountActivity.class, MWSSetupActivity.class,
        EnlargeImageActivity.class, PluginsActivity.class, BuyListActivity.class,
        HistoryActivity.class, WebViewActivity.class, SettingsActivity.class,
        BaseFragment.class, BasePbFragment.class, BaseGsFragment.class, WebViewFragment.class,
        AddToBuyListDialogFragment.class,
        EditBuyListItemDialogFragment.class,
        ProfitDetailsDialogFragment.class, MenuDialogFragment.class,
        ProductsListFragment.class, BarcodeCaptureFragment.class, RestrictionsDialogFragment.class,
        GreatScoutActivity.class, GsProductFragment.class, GsProductListFragment.class,
        GsOffersOrChartFragment.class, com.SolveDex.fragments.base.WebViewFragment.class, GsManualSearchFragment.class,
        GsSettingsFragment.class, GsFullScreenKeepaGraphDialogFragment.class,
        SimpleTextDialogFragment.class, PrivacyPolicyDialogFragment.class,
        ProOffersOrChartFragment.class, SubscribeActivity.class, BaseActivity.class,
        ConfirmEmailActivity.class},
        complete = false, library = true, addsTo = ApplicationScopeModule.class)
public class ActivityScopeModule {
    // Exactly one of these two fields is non-null, set by whichever constructor was used.
    private BaseInjectorActivity activity;
    private PreferenceActivity preferenceActivity;

    public ActivityScopeModule(BaseInjectorActivity activity) {
        this.activity = activity;
    }

    public ActivityScopeModule(PreferenceActivity activity) {
        this.preferenceActivity = activity;
    }

    // Returns the BaseInjectorActivity when set, otherwise the PreferenceActivity. As a singleton
    // it is resolved once per graph built with this module.
    @Provides
    @Singleton
    @ForActivity
    Context provideActivityContext() {
        return activity != null ? activity : preferenceActivity;
    }

    // Built once per graph from the ForActivity context, so objects injected from the same
    // activity graph share one ActionBarInstance.
    @Provides
    @Singleton
    ActionBarInstance provideActionBarInstance(@ForActivity Context context) {
        return new ActionBarInstance(context);
    }

}
