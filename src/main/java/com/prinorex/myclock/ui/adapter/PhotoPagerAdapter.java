package com.prinorex.myclock.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.prinorex.myclock.R;

import java.util.List;

/**
 * Full-screen pages of a post's photos (BrowsePhotoActivity), one per image address; a tap on a
 * photo runs the listener.
 */
public class PhotoPagerAdapter extends PagerAdapter {
    private Context context;
    private List<String> paths;
    private View.OnClickListener listener;

    public PhotoPagerAdapter(Context context, List<String> paths, View.OnClickListener listener) {
        this.context = context;
        this.paths = paths;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return paths == null ? 0 : paths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.photo_loser, container, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.photo_img);
        Glide.with(context).load(paths.get(position)).placeholder(R.mipmap.error_img)
                .error(R.mipmap.error_img).into(imageView);
        imageView.setOnClickListener(listener);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
