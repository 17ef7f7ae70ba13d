package com.prinorex.myclock.util.app.chat;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;

/**
 * Hides the edit text's cursor while the soft keyboard is down, so it does not blink behind the
 * emoji or extra panel; InputConflictView shows it again when the edit text is tapped.
 */
public class ConflictViewHelper {

	public ConflictViewHelper(final View root, final EditText editText, Context context) {
		editText.setCursorVisible(false);
		root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			private final Rect visibleFrame = new Rect();

			@Override
			public void onGlobalLayout() {
				root.getWindowVisibleDisplayFrame(visibleFrame);
				int height = root.getRootView().getHeight();
				// Same test as InputConflictView: the keyboard is up when it covers over a fifth.
				if (height - visibleFrame.bottom <= height / 5) {
					editText.setCursorVisible(false);
				}
			}
		});
	}
}
