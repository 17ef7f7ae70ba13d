/*
 * Full-screen ViewPager that shows, through PhotoPagerAdapter, the paths returned by
 * getLost_found_img_path, together with a listener that finishes the activity. The how extra
 * chooses which Serializable type to read from the list extra: 0 for LostAndFound, 1 for
 * FleaMarketResponse, 2 for LostAndFoundResponse.
 */
package com.prinorex.myclock.ui.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;

import com.dordario.alarmclock.entites.ext.LostAndFound;
import com.dordario.alarmclock.entites.response.FleaMarketResponse;
import com.dordario.alarmclock.entites.response.LostAndFoundResponse;
import com.prinorex.myclock.AbsActivity;
import com.prinorex.myclock.R;
import com.prinorex.myclock.ui.adapter.PhotoPagerAdapter;

/**
 *  大图浏览
 */

public class BrowsePhotoActivity extends AbsActivity  {
    private ViewPager viewPager;

    @Override
    public void onMessage(Message message) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the fullscreen window flag before the layout is set.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_browse_photo);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        String how = getIntent().getStringExtra("how");
        PhotoPagerAdapter photoPagerAdapter=null;
        // how is compared by calling equals on the constant, so a missing extra matches no branch
        // without throwing.
        if ("0".equals(how)){
            LostAndFound lostAndFound = (LostAndFound) getIntent().getSerializableExtra("list");

            photoPagerAdapter = new PhotoPagerAdapter(this,lostAndFound.getLost_found_img_path(),new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }else if ("1".equals(how)){
            FleaMarketResponse fleaMarketResponse = (FleaMarketResponse) getIntent().getSerializableExtra("list");
            photoPagerAdapter = new PhotoPagerAdapter(this,fleaMarketResponse.getLost_found_img_path(),new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }else if ("2".equals(how)){
            LostAndFoundResponse fleaMarketResponse = (LostAndFoundResponse) getIntent().getSerializableExtra("list");
            photoPagerAdapter = new PhotoPagerAdapter(this,fleaMarketResponse.getLost_found_img_path(),new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }

        // When how is missing or unmatched, the adapter is still null here and the pager gets no
        // adapter.
        viewPager.setAdapter(photoPagerAdapter);
    }





}
