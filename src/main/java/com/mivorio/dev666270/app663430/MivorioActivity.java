package com.mivorio.dev666270.app663430;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base of the app's screens. Subclasses override one name of each hook pair; the other name
 * reaches the same behaviour.
 */
public abstract class MivorioActivity extends AppCompatActivity {

    /**
     * The purchase gate: true when the product that unlocks a screen is not owned.
     */
    public static class RedirectChecker {
        public boolean check(Activity activity, String product) {
            return !ActivityHelper.isActivityEnabled(activity, product);
        }
    }

    /** Whether this screen is the root; the others get the up button. */
    protected boolean isRootActivity() {
        // Root by default: isEnabled returns false unless a subclass overrides one of the pair.
        return !isEnabled();
    }

    /** Whether the up button is enabled, the same as not being the root. */
    protected boolean isEnabled() {
        return false;
    }

    /** The purchase gate said negatively: true sends the user away from this screen. */
    protected boolean shouldRedirect() {
        // Never redirects by default, since checkActivityEnabled returns true.
        return !checkActivityEnabled();
    }

    /** The purchase gate said positively: true opens this screen. */
    protected boolean checkActivityEnabled() {
        return true;
    }

    /** Sets the content view. */
    protected void setContentLayout() {
    }

    /** The package-relative class names of the app's screens. */
    public String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set right after super, so subclasses can find their views once
        // super.onCreate returns.
        setContentLayout();
    }

    /**
     * Closes a screen that the purchase gate keeps shut, and gives the others their up button.
     */
    protected void initActivity() {
        // Checked first, so a shut screen finishes without touching the action bar.
        if (shouldRedirect()) {
            finish();
            return;
        }
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar returns null when the theme has no action bar.
        if (actionBar != null && !isRootActivity()) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up is handled here. Every other item goes on to the framework.
        return ActivityHelper.handleMenuItem(this, item) || super.onOptionsItemSelected(item);
    }
}
