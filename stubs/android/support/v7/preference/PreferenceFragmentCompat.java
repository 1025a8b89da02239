/*
 * Stand-in for PreferenceFragmentCompat of the support library's preference-v7, which no registry
 * serves here: a plain support Fragment that shows no preferences.
 */
package android.support.v7.preference;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public abstract class PreferenceFragmentCompat extends Fragment {
    /**
     * The support library calls onCreatePreferences from onCreate, but this stub never calls it
     * and shows no view.
     */
    public abstract void onCreatePreferences(Bundle savedInstanceState, String rootKey);
}
