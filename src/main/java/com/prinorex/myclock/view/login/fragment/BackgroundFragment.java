package com.prinorex.myclock.view.login.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prinorex.myclock.R;

/** Second page of the guide: a picture as the page background. */
public class BackgroundFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View page = new View(getActivity());
		page.setBackgroundResource(R.mipmap.guide_2);
		return page;
	}
}
