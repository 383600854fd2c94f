// Stand-in for the support library's Toolbar: the framework toolbar, with b(int, int) setting
// its start and end content insets.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

public class Toolbar extends android.widget.Toolbar {

	public Toolbar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void b(int left, int right) {
		setContentInsetsAbsolute(left, right);
	}
}
