/*
 * A screen whose title bar has a back image that closes it and a blanked title. When a message
 * carrying a TUserRecommendedResponse reaches dispatchMessage, it hides the progress dialog and
 * toasts the server's message.
 */
package com.prinorex.myclock;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordario.alarmclock.entites.response.TUserRecommendedResponse;
import com.prinorex.myclock.util.app.ProgressDialogUtil;
import com.prinorex.myclock.util.app.ToastUtil;
import com.prinorex.myclock.view.AbsActivity;

public class aaaSampleActivity extends AbsActivity implements View.OnClickListener {

    private ImageView    headLeftImage;
    private TextView     headTitleText;

    private void initViews(){
        headLeftImage = (ImageView) this.findViewById(R.id.head_left_img);
        headLeftImage.setVisibility(View.VISIBLE);
        headLeftImage.setOnClickListener(this);
        headTitleText = (TextView) this.findViewById(R.id.head_text);
        headTitleText.setVisibility(View.VISIBLE);
        headTitleText.setText("");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The light-status-bar flag switches the status icons to a dark colour, and the
        // layout-fullscreen flag lets content start under the status bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        setContentView(R.layout.aaa);
        initViews();
    }

    @Override
    public void dispatchMessage(Message msg) {
        // The dialog is dismissed before the null and type check, so a null or unrelated message
        // still clears any progress shown.
        ProgressDialogUtil.dismissProgress();
        if(msg==null || !(msg.obj instanceof TUserRecommendedResponse))
            return;
        TUserRecommendedResponse response = (TUserRecommendedResponse) msg.obj;
        "200".equals(response.getServerCode());
        ToastUtil.showShortToast(this, response.getMessage());
    }

    @Override
    public void onClick(View v) {
        // Only the back image has a handler; clicks from any other view fall to the default branch
        // and do nothing.
        switch (v.getId()){
            case R.id.head_left_img:
                finish();
                break;
            default:
                break;
        }
    }

}
