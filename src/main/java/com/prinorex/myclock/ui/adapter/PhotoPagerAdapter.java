/*
 * Builds one full-screen page per image address for a pager. The base class ItemsPagerAdapter
 * keeps the context and the list of paths; page turns one path into an inflated photo view. Every
 * page's image gets the same click listener passed to the constructor.
 */
package com.prinorex.myclock.ui.adapter;

import android.content.Context;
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
public class PhotoPagerAdapter extends ItemsPagerAdapter<String> {
    private View.OnClickListener listener;

    public PhotoPagerAdapter(Context context, List<String> paths, View.OnClickListener listener) {
        super(context, paths);
        this.listener = listener;
    }

    @Override
    protected View page(ViewGroup container, String path) {
        View view = LayoutInflater.from(context).inflate(R.layout.photo_loser, container, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.photo_img);
        // The same error image is shown while the photo loads and again if the load fails, so a
        // bad path still leaves a picture on the page rather than a blank one.
        Glide.with(context).load(path).placeholder(R.mipmap.error_img)
                .error(R.mipmap.error_img).into(imageView);
        imageView.setOnClickListener(listener);
        return view;
    }
}
