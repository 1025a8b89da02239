/*
 * Abstract dashboard screen that subclasses tailor by deciding whether to hide the action bar and
 * whether to show ads. On creation it either hides the action bar or finds this class's position
 * in getActivityClasses. It then shows a content ad if asked and always notifies AdManager. The
 * options menu adds a share item. Any selection other than share is offered first to
 * ActivityHelper and then to the superclass.
 */
package com.mivorio.dev666270.app663430;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;

public abstract class DashboardActivity extends MivorioActivity {

    protected abstract boolean shouldHideActionBar();

    protected abstract boolean showAds();

    /**
     * Position of this class in getActivityClasses(); stays -1 when the action bar is hidden or no
     * entry matches.
     */
    int dashboardIndex = -1;

    private ImageView backgroundImage;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (shouldHideActionBar()) {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }
        } else {
            if (dashboardIndex == -1) {
                String[] acts = getActivityClasses();
                String currAct = this.getClass().getName();
                // Entries are names relative to the package, so the package name plus a dot is
                // prefixed before comparing with the fully qualified class name.
                String pkg = getPackageName() + ".";
                for (int i = 0, count = acts.length; i < count; i++) {
                    if (currAct.equals(pkg + acts[i])) {
                        dashboardIndex = i;
                        break;
                    }
                }
            }
        }

        if (showAds()) {
            // The ad container is looked up here, so it must already be in the content view when
            // onCreate reaches this step.
            LinearLayout contentAdLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
            AdManager.showContentAd(this, contentAdLayout);
        }
        AdManager.onDashboardCreated();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        if (inflater != null) {
            inflater.inflate(R.menu.dashboard_options_menu, menu);
        }

        // Added in code after inflation and always shown in the action bar with a share icon.
        MenuItem shareItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
        if (shareItem != null) {
            shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            shareItem.setIcon(R.drawable.ic_share_black_24dp);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (backgroundImage != null) {
            backgroundImage.setImageDrawable(null);
            backgroundImage.setBackgroundDrawable(null);
            backgroundImage = null;
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        int itemId = item.getItemId();
        switch (itemId) {
            case R.id.share:
                startActivity(ShareIntentFactory.createShareIntent(this));
                break;
            default:
                // Reports the item as unhandled only when neither ActivityHelper nor the
                // superclass handled it.
                if (!ActivityHelper.handleMenuItem(this, item) && !super.onOptionsItemSelected(item)) {
                    handled = false;
                }
                break;
        }
        return handled;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

}
