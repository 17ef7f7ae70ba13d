// Stand-in for the youth banner library's ImageLoader: the app subclasses it to tell a banner
// how to show one image (path) in an ImageView.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
