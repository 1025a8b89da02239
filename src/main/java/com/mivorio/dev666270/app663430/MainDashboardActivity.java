/*
 * Builds the launcher list from the app's screen class names, showing each screen's manifest
 * label, and starts the screen whose row is tapped. The titles array and getActivityClasses stay
 * index-aligned, which is how a tapped position maps back to its class.
 */
package com.mivorio.dev666270.app663430;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * The launcher: lists the app's screens by title and opens the tapped one.
 */
public class MainDashboardActivity extends ActionBarListDashboardActivity {

    @Override
    protected boolean shouldHideActionBar() {
        return false;
    }

    @Override
    protected boolean showAds() {
        return true;
    }

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.dashboard_main);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String[] names = getActivityClasses();
        String[] titles = new String[names.length];
        PackageManager packageManager = getPackageManager();
        for (int i = 0; i < names.length; i++) {
            try {
                // The label comes from the activity's manifest entry. A name the package manager
                // does not know shows its package-relative class name instead.
                titles[i] = packageManager.getActivityInfo(new ComponentName(this, getPackageName() + "." + names[i]), 0)
                        .loadLabel(packageManager).toString();
            } catch (PackageManager.NameNotFoundException e) {
                titles[i] = names[i];
            }
        }

        ListView list = (ListView) findViewById(R.id.list);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles));
        list.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // Re-reads the class array rather than keeping it, relying on the order the titles were
        // built in.
        intent.setClassName(this, getPackageName() + "." + getActivityClasses()[position]);
        MenuActions.launch(this, intent);
    }
}
