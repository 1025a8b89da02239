/*
 * Abstract dashboard activity base whose subclasses must handle list item clicks.
 */
package com.mivorio.dev666270.app663430;

import android.widget.AdapterView;

public abstract class ActionBarListDashboardActivity extends DashboardActivity implements AdapterView.OnItemClickListener {

}
