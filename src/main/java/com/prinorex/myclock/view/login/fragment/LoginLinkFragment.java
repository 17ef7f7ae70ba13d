/*
 * The last guide page is a cropped full-screen picture that leaves the guide for the login screen
 * when tapped.
 */
package com.prinorex.myclock.view.login.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.prinorex.myclock.R;
import com.prinorex.myclock.view.login.LoginActivity;

/** Last page of the guide: a tap on it opens the login screen and closes the guide. */
public class LoginLinkFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ImageView image = new ImageView(getActivity());
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		image.setImageResource(R.mipmap.guide_3);
		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Finishing the guide activity after starting login keeps Back on the login screen
				// from returning to the guide.
				startActivity(new Intent(getActivity(), LoginActivity.class));
				getActivity().finish();
			}
		});
		return image;
	}
}
