/*
 * The first guide page shows one picture, cropped to fill the page.
 */
package com.prinorex.myclock.view.login.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.prinorex.myclock.R;

/** First page of the guide: a full-screen picture. */
public class PlainFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ImageView image = new ImageView(getActivity());
		// CENTER_CROP scales the picture to cover the whole page while keeping its aspect ratio,
		// so the edges can be cut off.
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		image.setImageResource(R.mipmap.guide_1);
		return image;
	}
}
