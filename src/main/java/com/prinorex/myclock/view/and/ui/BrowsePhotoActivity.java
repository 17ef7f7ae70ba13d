/*
 * Shows a full-screen, swipeable pager of photos read from the serializable "photoBean" extra, and
 * closes itself when the adapter's click listener fires.
 */
package com.prinorex.myclock.view.and.ui;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;

import com.prinorex.myclock.R;
import com.prinorex.myclock.view.AbsActivity;

/*
 * 照片浏览
 */
public class BrowsePhotoActivity extends AbsActivity{

	private ViewPager viewPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// 全屏显示
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// The full-screen flag is set before the layout is inflated.
		setContentView(R.layout.activity_browse_photo);
		viewPager=(ViewPager) this.findViewById(R.id.viewpager);
		//获取数据
		PhotoList photoList =(PhotoList) getIntent().getSerializableExtra("photoBean");
		PhotoPagerAdapter adapter=new PhotoPagerAdapter(this, photoList.getPhotos(), new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// Finishing returns straight to the screen that opened the browser.
				finish();
			}
		});
		viewPager.setAdapter(adapter);
	}

	@Override
	public void dispatchMessage(Message msg) {

	}

}
