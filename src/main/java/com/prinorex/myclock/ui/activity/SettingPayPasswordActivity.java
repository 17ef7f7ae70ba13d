/*
 * Collects a six-digit payment PIN twice from an on-screen keypad and finishes the screen once
 * both entries match. The keypad grid is fed by KeyboardAdapter with twelve labels and one shared
 * touch listener. Each ACTION_DOWN on a digit appends it to pinBuffer, records the new prefix in
 * pinInput and redraws the six masked slots through updateDots. The hint text doubles as the phase
 * flag: while it shows the first-entry prompt, a completed PIN is stored in firstPassword,
 * otherwise the PIN is compared with it. initViews must run before the adapter is attached,
 * because the listener writes to the views it binds.
 */
package com.prinorex.myclock.ui.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinorex.myclock.AbsActivity;
import com.prinorex.myclock.R;
import com.prinorex.myclock.util.app.StatusBarUtil;
import com.prinorex.myclock.util.app.ToastUtil;
import com.prinorex.myclock.view.and.popup.KeyboardAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 设置支付密码
 */
public class SettingPayPasswordActivity  extends AbsActivity implements View.OnClickListener{

    private LinearLayout headLayout;
    private ImageView backButton;
    private TextView headTitle;
    private TextView hintText;
    private TextView dot1;
    private TextView dot2;
    private TextView dot3;
    private TextView dot4;
    private TextView dot5;
    private TextView dot6;
    private GridView keyboardGrid;

    /**
     * Label order fixes the keypad layout: index 9 is a blank key, which the listener ignores, and
     * index 11 is the backspace key "<<-".
     */
    private List<String> keyLabels;
    /**
     * Digits typed so far as one string, or null when nothing is typed; the listener treats null
     * as "" before appending.
     */
    private String pinBuffer = null;
    /**
     * Holds the prefix after each keystroke, so its size is the digit count and its last element
     * equals pinBuffer. For example, typing 1, 2, 3 gives ["1","12","123"].
     */
    private List<String> pinInput;

    private KeyboardAdapter keyboardAdapter;

    /**
     * Full PIN from the first round; null before it completes and again after a mismatch.
     */
    private String firstPassword;

    /**
     * Raw Y of the last ACTION_DOWN, which ACTION_MOVE measures against.
     */
    private int touchStartY;

    @Override
    public void onMessage(Message message) {

    }

    @Override
    public void onClick(View view) {
        // Only the header back button is registered with this listener, and it simply closes the
        // screen without saving anything.
        if (view.getId() == R.id.head_left_img) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBar(this);
        setContentView(R.layout.activity_setting_pay_password);
        initViews() ;

        keyLabels = new ArrayList(Arrays.asList("1","2","3","4","5","6","7","8","9","","0","<<-"));
        pinInput = new ArrayList();

        keyboardAdapter = new KeyboardAdapter(SettingPayPasswordActivity.this,keyLabels, new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        view.setBackgroundResource(R.drawable.bt_shape1);
                        touchStartY = (int) motionEvent.getRawY();
                        // The key is identified by its tag, compared against the same strings as
                        // keyLabels; a blank tag matches neither branch and does nothing.
                        String tag = (String) view.getTag();
                        if (!tag.equals("") && !tag.equals("<<-")) {
                            pinBuffer = (pinBuffer == null ? "" : pinBuffer) + tag;
                            pinInput.add(pinBuffer);
                            updateDots();

                            // Reached on the sixth digit, because both rounds and the mismatch
                            // path clear pinInput, so it never grows past six.
                            if(6 == pinInput.size()){
                                // The first round is detected only if the hint currently holds
                                // this exact literal; the mismatch branch writes the same literal
                                // back to restart at round one.
                                if(SettingPayPasswordActivity.this.hintText.getText().equals("输入支付密码")){
                                    SettingPayPasswordActivity.this.hintText.setText("请再次输入");
                                    // Element 5 is the last prefix, which is the whole six-digit
                                    // PIN.
                                    SettingPayPasswordActivity.this.firstPassword = pinInput.get(5);
                                    pinBuffer = null ;
                                    pinInput.clear();
                                    updateDots();
                                }else{
                                    if(pinInput.get(5).equals(SettingPayPasswordActivity.this.firstPassword)){
                                        ToastUtil.showShortToast(SettingPayPasswordActivity.this,"支付密码设置完成");
                                        SettingPayPasswordActivity.this.finish();
                                    }else{
                                        ToastUtil.showShortToast(SettingPayPasswordActivity.this,"两次密码输入不一致，请重新输入");
                                        // A mismatch discards both entries, so the user must type
                                        // the PIN twice again.
                                        SettingPayPasswordActivity.this.firstPassword = null ;
                                        pinBuffer = null ;
                                        pinInput.clear();
                                        updateDots();
                                        SettingPayPasswordActivity.this.hintText.setText("输入支付密码");
                                    }
                                }

                            }
                        } else if (tag.equals("<<-") && (pinInput.size() > 0)) {
                            // Backspace drops the last prefix and restores pinBuffer from the one
                            // before it. For example, ["1","12","123"] becomes ["1","12"] and
                            // pinBuffer "12". The size guard makes backspace on empty input a
                            // no-op.
                            pinInput.remove(pinInput.size() - 1);
                            updateDots();
                            if (pinInput.size() == 0) {
                                // Nulling the buffer lets the next digit start a fresh string.
                                pinBuffer = null;
                                pinInput.clear();
                            } else {
                                pinBuffer = pinInput.get(pinInput.size() - 1);
                            }
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        view.setBackgroundResource(R.drawable.bt_shape3);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int x = (int) motionEvent.getRawX();
                        int y = (int) motionEvent.getRawY();
                        // Absolute vertical distance from the press point; a drag of more than 5
                        // pixels restores the unpressed background before ACTION_UP.
                        int s = (y > touchStartY) ? (y - touchStartY) : (touchStartY - y);
                        if (s > 5) {
                            view.setBackgroundResource(R.drawable.bt_shape3);
                        }
                        break;
                }

                // Returning false leaves the event unconsumed, so the view's own touch handling
                // still runs.
                return false;
            }
        });
        keyboardGrid.setAdapter(keyboardAdapter);
    }
    /**
     * Masks the six slots according to pinInput's size; sizes above six match no case and change
     * nothing.
     */
    private void updateDots() {
        switch (pinInput.size()) {
            case 0:
                dot1.setText("");
                dot2.setText("");
                dot3.setText("");
                dot4.setText("");
                dot5.setText("");
                dot6.setText("");
                break;
            case 1:
                dot1.setText("*");
                dot2.setText("");
                dot3.setText("");
                dot4.setText("");
                dot5.setText("");
                dot6.setText("");
                break;
            case 2:
                dot1.setText("*");
                dot2.setText("*");
                dot3.setText("");
                dot4.setText("");
                dot5.setText("");
                dot6.setText("");
                break;
            case 3:
                dot1.setText("*");
                dot2.setText("*");
                dot3.setText("*");
                dot4.setText("");
                dot5.setText("");
                dot6.setText("");
                break;
            case 4:
                dot1.setText("*");
                dot2.setText("*");
                dot3.setText("*");
                dot4.setText("*");
                dot5.setText("");
                dot6.setText("");
                break;
            case 5:
                dot1.setText("*");
                dot2.setText("*");
                dot3.setText("*");
                dot4.setText("*");
                dot5.setText("*");
                dot6.setText("");
                break;
            case 6:
                dot1.setText("*");
                dot2.setText("*");
                dot3.setText("*");
                dot4.setText("*");
                dot5.setText("*");
                dot6.setText("*");
                break;
            default:
                break;
        }
    }

    /**
     * The shared header is inflated and added to the head container. Its back button routes to
     * onClick and its title is set here.
     */
    private void initViews()
    {
        headLayout = (LinearLayout)this.findViewById(R.id.head) ;
        LayoutInflater mInflater = LayoutInflater.from(this) ;
        View dview = mInflater.inflate(R.layout.all_activity_head,null) ;
        backButton=(ImageView) dview.findViewById(R.id.head_left_img);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        headTitle=(TextView)dview.findViewById(R.id.head_text);
        headTitle.setVisibility(View.VISIBLE);
        headTitle.setText("设置支付密码");
        headLayout.addView(dview);

        hintText = (TextView)this.findViewById(R.id.hint);
        dot1 = (TextView)this.findViewById(R.id.one);
        dot2 = (TextView)this.findViewById(R.id.two);
        dot3 = (TextView)this.findViewById(R.id.three);
        dot4 = (TextView)this.findViewById(R.id.four);
        dot5 = (TextView)this.findViewById(R.id.five);
        dot6 = (TextView)this.findViewById(R.id.six);

        keyboardGrid = (GridView) findViewById(R.id.gv_keybord);
    }
}
