/*
 * Shows a random five-digit code and asks the user to redraw it on a 3x3 pattern view; each drawn
 * cell maps through gridNumbers to a digit, and the joined digits must equal the shown code. A
 * match sets result 102 and finishes. Each miss shows the wrong state and clears the pattern two
 * seconds later, but the fifth consecutive miss instead posts lockRunnable, which disables the
 * view for a thirty-second countdown. The forget link opens LoginActivity and exits with the
 * default result 103. onCreate must run before any pattern callback, because the listener reads
 * gridNumbers and password.
 */
package com.prinorex.myclock.util.app.lockmewidget;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.prinorex.myclock.R;
import com.prinorex.myclock.view.login.LoginActivity;

import java.util.List;

/**
 * 手势解锁页面
 */
public class UnlockGesturePasswordActivity extends Activity {
    private LockPatternView lockPatternView;
    private TextView tipView;
    private Animation shakeAnimation; // 图案密码输入错误震动动画

    /**
     * 3行3列的二维数组，对应LockPatternView中9个点的数字
     */
    private int[][] gridNumbers;
    /**
     * 判断连续输错的次数，达到5次锁定程序
     */
    private int errorCount = 0;

    /**
     * Created only inside lockRunnable and kept here so onDestroy can cancel it; without that,
     * ticks would keep writing to tipView after the activity is destroyed.
     */
    private CountDownTimer countDownTimer = null;
    /**
     * Used to delay lockRunnable by two seconds, so the wrong pattern stays visible before the
     * view is cleared and disabled.
     */
    private Handler handler = new Handler();

    private Toast toast;

    /**
     * Sent by finish(); only a correct pattern changes it to 102, so back, the forget link or any
     * other exit reports 103.
     */
    private int resultCode = 103;// 默认返回103

    Runnable lockRunnable = new Runnable() {

        @Override
        public void run() {
            lockPatternView.clearPattern();
            lockPatternView.setEnabled(false);
            // The timer runs 30001 ms with one-second ticks; onTick subtracts one from the whole
            // seconds left, so 30001 ms shows 29 and about 1001 ms gives 0, which restores the
            // prompt just before onFinish re-enables the view.
            countDownTimer = new CountDownTimer(30 * 1000 + 1, 1000) {

                @Override
                public void onFinish() {
                    // Resetting errorCount here means the next lock needs five fresh misses.
                    lockPatternView.setEnabled(true);
                    errorCount = 0;
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    int time = (int) (millisUntilFinished / 1000) - 1;
                    if (time > 0) {
                        tipView.setText(time + " 秒后重试");
                    } else {
                        tipView.setText("请绘制手势密码");
                        tipView.setTextColor(Color.WHITE);
                    }
                }
            };
            countDownTimer.start();
        }
    };

    /**
     * Empty until onCreate picks it; compared against the digits built from the drawn cells.
     */
    private String password = "";

    /**
     * Math.random() is in [0, 1), so the truncated product is always an index from 0 to length -
     * 1. The entries are five-digit numbers without zeros, which matches the five-cell check in
     * onPatternComplete. The result is the entry's decimal string.
     */
    private String randomPassword() {
        int[] passwords = {12368, 12365, 12356, 12358, 12354, 12357, 12359, 12584, 12586, 12569, 12568, 12547, 12548,
                12698, 12654, 12658, 12657, 12659, 12653,
                14785, 14786, 14752, 14753, 14756, 14758, 14759, 14523, 14563, 14569, 14589,
                25896, 25874, 23698, 21478, 25698, 25478, 23654, 21456,
                36987, 36547, 36541, 36985, 32147, 32589, 32145, 32587, 32159, 36951,
                45698, 45632, 41236, 47896, 47852, 41258, 41256, 47856, 45236, 45896,
                52369, 52147, 56321, 54123, 58741, 58963, 59632, 57412, 51478, 53698,
                65412, 65478, 69874, 63214,
                78965, 78523, 78541, 78563, 78569, 74563, 74523, 74521,
                85236, 85214, 89632, 87412, 85623, 85412,
                96358, 98756, 95236, 95478, 98745, 96325
        };
        int random = ((int) (Math.random() * passwords.length));
        return passwords[random] + "";
    }

    /**
     * 吐司提示
     *
     * @param message
     */
    private void showToast(CharSequence message) {
        // Keeps a single Toast: the first call creates and centers it, and later calls only
        // replace its text before showing it again.
        if (null == toast) {
            toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
        } else {
            toast.setText(message);
        }

        toast.show();
    }

    @Override
    public void finish() {
        // setResult must come before super.finish() for the caller to receive resultCode.
        setResult(resultCode);
        super.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gesturepassword_unlock);
        // Row-major digits: the cell at row r, column c holds r * 3 + c + 1, so row 1, column 2 is
        // 6.
        gridNumbers = new int[3][3];
        gridNumbers[0][0] = 1;
        gridNumbers[0][1] = 2;
        gridNumbers[0][2] = 3;
        gridNumbers[1][0] = 4;
        gridNumbers[1][1] = 5;
        gridNumbers[1][2] = 6;
        gridNumbers[2][0] = 7;
        gridNumbers[2][1] = 8;
        gridNumbers[2][2] = 9;


        // 忘记手势密码
        TextView forgetTextView = (TextView) this.findViewById(R.id.gesturepwd_unlock_forget);
        forgetTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UnlockGesturePasswordActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }
        });

        lockPatternView = (LockPatternView) this.findViewById(R.id.gesturepwd_unlock_lockview);
        lockPatternView.setOnPatternListener(patternListener);
        lockPatternView.setTactileFeedbackEnabled(true);
        tipView = (TextView) this.findViewById(R.id.gesturepwd_unlock_text);
        // 加载震动动画
        shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake_x);
        final TextView textView = (TextView) findViewById(R.id.text_code);
        // A new code is chosen on every onCreate, so a recreated activity shows a different one.
        password = randomPassword();
        textView.setText(password);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 清除已绘制的图案
     */
    private Runnable resetRunnable = new Runnable() {
        @Override
        public void run() {
            lockPatternView.clearPattern();
        }
    };

    protected LockPatternView.OnPatternListener patternListener = new LockPatternView.OnPatternListener() {

        @Override
        public void onPatternStart() {
            // 开始绘制时移除待执行的清除任务
            lockPatternView.removeCallbacks(resetRunnable);
            resetPattern();
        }

        @Override
        public void onPatternComplete(List<LockPatternView.Cell> pattern) {
            if (pattern == null) {
                return;
            }

            // 输入的字符串密码
            String code = "";
            // 输入正确，长度与大小都要匹配
            boolean pass = false;
            // Only five-cell patterns can pass; other lengths fail without building a code. For
            // example, cells (0,0), (0,1), (0,2), (1,2), (2,1) build "12368".
            if (pattern.size() != 5) {
                pass = false;
            } else {
                for (LockPatternView.Cell cell : pattern) {
                    code += gridNumbers[cell.getRow()][cell.getColumn()];
                }
                pass = password.equals(code);
            }

            // 判断
            if (pass) {
                lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Correct);
                showToast("解锁成功");
                // Set before finish() so the overridden finish reports success.
                resultCode = 102;// 解锁成功
                finish();
            } else {
                lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);// 显示错误状态
                errorCount++;
                // On the fifth miss no reset is posted, because lockRunnable clears the pattern
                // itself before disabling the view.
                if (errorCount >= 5) {
                    handler.postDelayed(lockRunnable, 2000);
                } else {
                    lockPatternView.postDelayed(resetRunnable, 2000);
                }
            }
        }

        @Override
        public void onPatternCleared() {
            // A pattern cleared by other means cancels the pending two-second reset, so it cannot
            // clear a newer drawing.
            lockPatternView.removeCallbacks(resetRunnable);
        }

        @Override
        public void onPatternDetected(List<LockPatternView.Cell> pattern) {

        }

        private void resetPattern() {

        }

    };


}
