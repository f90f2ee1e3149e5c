package com.SolveDex;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.SolveDex.models.parse.PBUser;
import com.parse.ParseUser;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import stubs.servers.Catalog;
import stubs.servers.LocalServers;

import static org.robolectric.Shadows.shadowOf;

/** Base of the app's tests: the stub servers run, and the app is pointed at them, before the app starts. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static LocalServers servers;

    @BeforeClass
    public static void startServers() throws Exception {
        servers = LocalServers.startAll();
    }

    /** Parse keeps its current user for the process, which the tests share: each test starts with nobody logged in. */
    @Before
    public void logOut() {
        ParseUser.logOut();
    }

    /** Each test has its own external storage: FileProvider's static cache of its roots is the host's, not the app's. */
    @Before
    public void forgetFileProviderRoots() throws Exception {
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    /** Runs the main looper for the app's time, giving background work (network, Parse) real time too. */
    protected static void settle(double seconds) throws InterruptedException {
        for (long i = Math.max(1, Math.round(seconds * 10)); i > 0; i--) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** The next activity that the app started, from the given activity or the application. */
    protected static Intent nextStarted(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent != null ? intent : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Clicks the shown view with that text (or its clickable parent), as a user taps it; false when none shows it. */
    protected static boolean clickText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            while (!view.isClickable() && view.getParent() instanceof View) {
                view = (View) view.getParent();
            }
            return view.performClick();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** Signs a Pro user up (and in) and links the catalog's first seller in the settings, as the app's link flow does. */
    protected static PBUser signUpProUser(String email, boolean acceptedPrivacyPolicy) throws Exception {
        Catalog.Seller seller = servers.catalog.sellers.get(0);
        PBUser user = new PBUser();
        user.setUsername(email);
        user.setEmail(email);
        user.setPassword("secret12");
        user.signUp();
        user.setUserIsNotProOrProMerchant(false);
        user.setMerchantId(seller.sellerId, "com");
        user.setMwsAuthToken(seller.mwsAuthToken, "com");
        user.setUserAcceptedOrNotPrivacyPolicy(acceptedPrivacyPolicy);
        user.save();
        return user;
    }
}
