/*
 * Runs a highlight that spins around eight cells. start2 starts a background thread that sleeps
 * for getInterruptTime, then posts a step to the UI thread that moves focus to the next cell.
 * startBlinking starts a second thread that swaps two background images every 250 ms. The step
 * delay shortens after the first lap and lengthens again once stopAt is called. The spin ends when
 * the delay is back at 300 ms and the highlight reaches the target, and then the GameListener is
 * told; both threads also leave their loops when reset runs on detach.
 */
package com.prinorex.myclock.view.student.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.prinorex.myclock.R;

public class LuckyMonkeyPanelView extends FrameLayout{

    private LuckyMonkeyPanelItemView item1, item2, item3, item4,  item6, item7, item8, item9;
    private ImageView bg1,bg2;
    private RelativeLayout clickGo;
    /**
     * Order of the cells along the spin path; index 7 wraps back to 0.
     */
    private com.prinorex.myclock.view.student.activity.view.Focusable[] items = new com.prinorex.myclock.view.student.activity.view.Focusable[8];
    /**
     * The cell now highlighted. start2 does not reset it, so each spin carries on from where the
     * last one stopped.
     */
    private int currentIndex = 0;
    private int tickCount = 0;//统计转动圈数tickCount / items.length等于转动遍数
    /**
     * An index into items from 0 to 7, compared with currentIndex to end the spin.
     */
    private int targetIndex = 0;
    private boolean isRunning = false;
    private boolean isStop = false;
    /**
     * Delay in ms before the next step, held between 80 and 300.
     */
    private int duration = 300;
    public LuckyMonkeyPanelView(Context context) {
        this(context, null);
    }
    public LuckyMonkeyPanelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public LuckyMonkeyPanelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_lucky_mokey_panel, this);
        bindViews();
    }
    private void bindViews(){
        bg1=(ImageView)findViewById(R.id.bg_1);
        bg2=(ImageView)findViewById(R.id.bg_2);
        item1 = (LuckyMonkeyPanelItemView)findViewById(R.id.item1);
        item2 = (LuckyMonkeyPanelItemView)findViewById(R.id.item2);
        item3 = (LuckyMonkeyPanelItemView)findViewById(R.id.item3);
        item4 = (LuckyMonkeyPanelItemView)findViewById(R.id.item4);
        item6 = (LuckyMonkeyPanelItemView)findViewById(R.id.item6);
        item7 = (LuckyMonkeyPanelItemView)findViewById(R.id.item7);
        item8 = (LuckyMonkeyPanelItemView)findViewById(R.id.item8);
        item9 = (LuckyMonkeyPanelItemView)findViewById(R.id.item9);
        // items run clockwise around the panel
        items[0] = item4;
        items[1] = item1;
        items[2] = item2;
        items[3] = item3;
        items[4] = item6;
        items[5] = item9;
        items[6] = item8;
        items[7] = item7;
        clickGo = (RelativeLayout)findViewById(R.id.click_go);
    }


    /**
     * Clearing both loop flags makes each thread leave its loop after its current sleep, and any
     * step still posted returns early.
     */
    private void reset() {
        isspin = false;
        isRunning = false;
        isStop = false;
    }

    private boolean isspin = false;

    //实现灯光闪动的调用方法
    private void startBlinking() {

        isspin = true;
        new Thread(new Runnable() {
            @Override
            public void run() {

                while (isspin) {
                    try {
                        Thread.sleep(250);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    post(new Runnable() {
                        @Override
                        public void run() {
                            //异步线程不允许更改图片和隐藏图片
                            if (bg1 == null || bg2 == null) {
                                return;
                            }
                            if (bg1.getVisibility() == VISIBLE) {
                                bg1.setVisibility(GONE);
                                bg2.setVisibility(VISIBLE);
                            } else {
                                bg1.setVisibility(VISIBLE);
                                bg2.setVisibility(GONE);

                            }
                        }
                    });

                }

            }
        }).start();
    }

    /**
     * Called once per step on the spin thread. Example: ticks 1 to 7 keep 300 ms; tick 8 finishes
     * the first lap and gives 200; tick 9 gives 100; tick 10 would give 0 and is raised to 80.
     * After stopAt each tick adds 20, so going from 80 back to 300 takes 11 ticks.
     */
    private long getInterruptTime(){
        tickCount ++;
        if(isStop){
            duration += 20;
            if(duration > 300){
                duration = 300;
            }
        }
        else{
            if(tickCount / items.length > 0) {
                duration -= 100;
            }
            if(duration < 80){
                duration = 80;
            }
        }
        return duration;
    }

    /**
     * Does not stop the spin at once; it only switches getInterruptTime to slowing down, and the
     * spin ends on the first step that lands on targetIndex after the delay is back at 300.
     */
    public void stopAt(int targetIndex){
        this.targetIndex = targetIndex;
        isStop = true;
    }

    public boolean isRunning() {
        return isRunning;
    }

    /**
     * Resets the speed and the tick count, then starts the light thread and the step thread. Check
     * isRunning first, because each call starts new threads.
     */
    public void start2(){
        isRunning = true;
        isStop = false;
        duration = 300;
        tickCount = 0;
        startBlinking();
        new Thread(new Runnable() {
            @Override
            public void run() {
                while(isRunning){
                    try {
                        Thread.sleep(getInterruptTime());
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    post(new Runnable() {
                        @Override
                        public void run() {
                            // A stop can happen between the sleep and this posted step, so the
                            // flag is checked again on the UI thread.
                            if(!isRunning){
                                return;
                            }
                            int oldIndex = currentIndex;
                            currentIndex ++;
                            if(currentIndex >= items.length){
                                currentIndex = 0;
                            }
                            items[oldIndex].setFocus(false);
                            items[currentIndex].setFocus(true);
                            // The spin ends only at full slow speed on the chosen cell. The
                            // listener is called from this posted step, so it runs on the UI
                            // thread.
                            if(isStop && duration == 300 && targetIndex == currentIndex){

                                isRunning = false;
                                isspin = false;
                                if(gameListener != null){
                                    gameListener.onFinish();
                                }
                            }
                        }
                    });
                }
            }
        }).start();
    }
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        reset();
        super.onDetachedFromWindow();
    }
    public interface GameListener{
        void onFinish();
    }
    GameListener gameListener;
    public void setGameListener(GameListener listener){
        this.gameListener = listener;
    }

    /**
     * Attaches the listener to the click_go view, not to the cells.
     */
    public void setOnclick(View.OnClickListener clickListener) {
        clickGo.setOnClickListener(clickListener);
    }
}
