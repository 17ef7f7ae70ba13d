/*
 * Builds each banner page as an image whose tap handler reads the banner when it runs. Any user id
 * added to the url comes from the saved preferences.
 */
package com.prinorex.myclock.view.student.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dordario.alarmclock.entites.ext.Banner;
import com.prinorex.myclock.R;
import com.prinorex.myclock.ui.adapter.ItemsPagerAdapter;
import com.prinorex.myclock.util.app.PreferencesUtil;
import com.prinorex.myclock.view.student.activity.WebBannerActivity;

import java.util.List;

/**
 * Banner pager of the home screens: one full-size image per banner, loaded from its img_path.
 * A tap opens the banner's url (with the user id when it asks for one) in WebBannerActivity.
 */
public class BannerPagerAdapter extends ItemsPagerAdapter<Banner> {

    public BannerPagerAdapter(List<Banner> banners, Context context) {
        super(context, banners);
    }

    @Override
    protected View page(ViewGroup container, final Banner banner) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // The same picture stands in while the image loads and when loading fails.
        Glide.with(context).load(banner.getImg_path())
                .placeholder(R.mipmap.error_img).error(R.mipmap.error_img).into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = banner.getUrl();
                // A banner with no url shows its image but does nothing on a tap.
                if (url == null || "".equals(url)) {
                    return;
                }
                if ("1".equals(banner.getIs_need_user_id())) {
                    // The query separator depends on the url: "a.html" becomes "a.html?user_id=7",
                    // and "a.html?k=1" becomes "a.html&user_id=7" placed after the existing query,
                    // as in "a.html?k=1&user_id=7".
                    url += (url.contains("?") ? "&" : "?") + "user_id=" + PreferencesUtil.getString(context, "id");
                }
                Intent intent = new Intent(context, WebBannerActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("title", banner.getImg_name());
                context.startActivity(intent);
            }
        });
        return imageView;
    }
}
