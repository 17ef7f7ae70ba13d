/*
 * Shows a single full-screen image from a fixed list, and each tap on it moves to the next image.
 * Once the last one is shown, further taps do nothing.
 */
package com.prinorex.myclock.ui.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.prinorex.myclock.AbsActivity;
import com.prinorex.myclock.R;

public class TeachActivity extends AbsActivity {

    private int[] imageResIds = {R.mipmap.ic_launcher,R.mipmap.add_clock_img,R.mipmap.audio_img,R.mipmap.audio_suspended_img};
    private int currentIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        // Starts at 1 because the image at index 0 is shown right away below.
        currentIndex = 1;
        final ImageView imageView = new ImageView(this);
        imageView.setImageResource(imageResIds[0]);
        setContentView(imageView);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bounds check stops the index at the array length, so taps after the last
                // image are ignored.
                if (imageResIds.length > currentIndex) {
                    imageView.setImageResource(imageResIds[currentIndex]);
                    currentIndex++;
                }
            }
        });
    }

    @Override
    public void onMessage(Message message) {

    }
}
