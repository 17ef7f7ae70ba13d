/*
 * A full-screen activity that shows one photo from its launching intent and closes when the photo
 * is tapped. The "type" extra picks the source: "0" loads the "paht" extra as a local file, and
 * any other value, including none, passes it to Glide as a string. The launcher icon is shown
 * while the photo loads and if loading fails.
 */
package com.prinorex.myclock.util.app.chat;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.prinorex.myclock.AbsActivity;
import com.prinorex.myclock.R;

import java.io.File;

public class ShowPhotoActivity extends AbsActivity {

    private ImageView photoView;

    @Override
    public void onMessage(Message message) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_show_photo);
        String photoType = getIntent().getStringExtra("type");
        String photopath = getIntent().getStringExtra("paht");
        photoView = (ImageView) findViewById(R.id.photo_img);

        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Calling equals on the constant keeps a missing type extra from throwing, and a null type
        // falls through to the string branch.
        if("0".equals(photoType)){
            File file = new File(photopath);
            Glide.with(this)
                    .load(file)
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .into(photoView);
        }else{
            Glide.with(this)
                    .load(photopath)
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .into(photoView);
        }
    }
}
