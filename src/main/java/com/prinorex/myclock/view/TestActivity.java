/*
 * Test screen in which a click on the start button animates a new BubbleView along a curve from
 * the start button to the end button. The view is added to the window's decor view, so it can move
 * over the whole layout.
 */
package com.prinorex.myclock.view;

import android.app.Activity;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.prinorex.myclock.R;
import com.prinorex.myclock.view.and.bubble.BubbleView;

public class TestActivity extends Activity implements View.OnClickListener
{
	Button startButton;
	Button endButton;

	@Override
	public void onClick(View v)
	{
		if (v.getId() == R.id.btnStart)
		{
			// getLocationInWindow gives the top-left corner, and adding half the width moves x to
			// the centre: a left of 100 and a width of 60 give x 130, while y stays at the top
			// edge.
			int[] startPoint = new int[2];
			startButton.getLocationInWindow(startPoint);
			int xx = startButton.getRight() - startButton.getLeft();
			startPoint[0] = startPoint[0] + xx / 2;

			int[] endPoint = new int[2];
			endButton.getLocationInWindow(endPoint);
			xx = endButton.getRight() - endButton.getLeft();
			endPoint[0] = endPoint[0] + xx / 2;

			Point start = new Point(startPoint[0], startPoint[1]);
			Point end = new Point(endPoint[0], endPoint[1]);
			BubbleView bubbleView = new BubbleView(TestActivity.this);
			bubbleView.animateCurve(start, end);
			((ViewGroup) getWindow().getDecorView()).addView(bubbleView);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aaatest);
	}
}
