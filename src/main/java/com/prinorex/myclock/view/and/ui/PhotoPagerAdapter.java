/*
 * Turns a list of PhotoItem into swipeable pages, one zoomable image per item. The constructor
 * keeps the caller's list, so getCount follows later changes to it. instantiateItem inflates a
 * page on demand, loads its image with Glide and adds the page to the container. destroyItem
 * removes that same page again. Every page's image gets the same click listener.
 */
package com.prinorex.myclock.view.and.ui;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.prinorex.myclock.R;
import com.prinorex.myclock.view.and.photo.ZoomImageView;
import com.prinorex.myclock.view.and.photo.PhotoItem;

import java.io.File;
import java.util.ArrayList;

/**
 * ClassName: PhotoPagerAdapter <br/>
 * Function: 图片显示（带图片放大）.
 */
public class PhotoPagerAdapter extends PagerAdapter {

  /**
   * 声明私有变量
   * listener：监听
   * photos：照片
   * context：上下文
   */
  private View.OnClickListener listener;
  private ArrayList<PhotoItem> photos;
  private Context context;

  public PhotoPagerAdapter(Context context, ArrayList<PhotoItem> photos, View.OnClickListener listener) {
    this.photos = photos;
    this.context = context;
    this.listener = listener;
  }

  @Override
  public int getCount() {
    // A null list counts as zero pages, so the pager can be built before any photos are known.
    if (photos == null || photos.size() == 0) {
      return 0;
    } else {
      return photos.size();
    }
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    // instantiateItem returns the inflated page View itself as the key, so a plain identity check
    // matches a page to its key.
    return view == object;
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    View view = LayoutInflater.from(container.getContext()).inflate(R.layout.photo_loser, container, false);
    ZoomImageView imageView = (ZoomImageView) view.findViewById(R.id.photo_img);
    DrawableTypeRequest<?> dr;
    // Source priority: a non-null URL wins, then a non-null File; only when both are null is
    // getPath wrapped in a File.
    if(photos.get(position).getUrl()!=null){
      dr = Glide
        .with(context).load(photos.get(position).getUrl());
    }else
    if(photos.get(position).getFile()!=null){
      dr = Glide
        .with(context).load(photos.get(position).getFile());
    } else{
      File file = new File(photos.get(position).getPath());
      dr = Glide
        .with(context).load(file);
    }
    // One error image is used both as the placeholder while loading and as the fallback when
    // loading fails.
    dr.placeholder(R.mipmap.error_img)
      .error(R.mipmap.error_img).into(imageView);
    imageView.setOnClickListener(listener);
    // The page is added here and returned as its own key; destroyItem removes it using that same
    // View.
    container.addView(view);
    return view;
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    container.removeView((View) object);
  }
}
