// Stand-in for the support library's activity base, under its shrunk name: a plain Activity
// whose a(Toolbar) makes the toolbar the action bar.
package android.support.v7.a;

import android.app.Activity;
import android.support.v7.widget.Toolbar;

public class d extends Activity {

	public void a(Toolbar toolbar) {
		setActionBar(toolbar);
	}
}
