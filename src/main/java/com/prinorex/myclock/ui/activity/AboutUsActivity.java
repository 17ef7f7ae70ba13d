/*
 * Screen with a header holding a back arrow that finishes the activity and the title 关于我们, plus a
 * label showing the app's current version name. It ignores handler messages.
 */
package com.prinorex.myclock.ui.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinorex.myclock.AbsActivity;
import com.prinorex.myclock.R;
import com.prinorex.myclock.util.app.AppUtil;
import com.prinorex.myclock.util.app.StatusBarUtil;

/**
 * 关于我们
 */

public class AboutUsActivity extends AbsActivity {
    private LinearLayout headLayout;
    private ImageView headLeftImg;
    private TextView headText;
    @Override
    public void onMessage(Message message) {

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBar(this);
        setContentView(R.layout.about_us_activity);
        headLayout = (LinearLayout) findViewById(R.id.head);
        // The header is inflated without a parent, so its root layout attributes are dropped.
        // addView at the end of the setup attaches it to the head container.
        View head = LayoutInflater.from(AboutUsActivity.this).inflate(R.layout.all_activity_head,null);
        headLeftImg = (ImageView) head.findViewById(R.id.head_left_img);
        headLeftImg.setVisibility(View.VISIBLE);
        headLeftImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        headText = (TextView) head.findViewById(R.id.head_text);
        headText.setVisibility(View.VISIBLE);
        headText.setText("关于我们");
        headLayout.addView(head);
        TextView versionName = (TextView) findViewById(R.id.version_name);
        // Prefixes V to the version name AppUtil returns for this package; for example, 1.2 is
        // shown as 当前版本：V1.2.
        versionName.setText("当前版本：V"+ AppUtil.getVersionName(AboutUsActivity.this,getPackageName()));

    }

}
