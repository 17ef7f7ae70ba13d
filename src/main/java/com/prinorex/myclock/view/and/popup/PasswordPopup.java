/*
 * A bottom popup for entering a six-digit password on its own keypad. setupKeyboard feeds the key
 * labels to a KeyboardAdapter, and key-down events on those keys update the entered list and the
 * password. refreshDots mirrors the count of entered digits in six masked fields. When the sixth
 * digit arrives, the listener receives the password and the popup dismisses itself. A release
 * above the inner layout, or a tap on the close icon, also dismisses it.
 */
package com.prinorex.myclock.view.and.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prinorex.myclock.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PasswordPopup extends PopupWindow {

    private List<String> keys;
    /**
     * Holds the password prefix after each digit, e.g. "1", "12", "123". Its size is the number of
     * digits entered, and backspace restores the previous prefix.
     */
    private List<String> entered;
    private TextView dotOne, dotTwo, dotThree, dotFour, dotFive, dotSix;
    private KeyboardAdapter keyboardAdapter;
    private GridView keyboardGrid;
    /**
     * Raw y of the last key-down, used to detect a finger sliding off a key.
     */
    private int touchStartY;
    private String password = "";

    private PasswordCompleteListener listener;
    private Context context;

    /**
     * The click listener is attached to the update_password link.
     */
    public PasswordPopup(Context context, View.OnClickListener clickListener) {
        super();
        this.context = context;
        initView(context, clickListener);
    }

    //init all key item data
    private void setupKeyboard() {
        // Twelve labels: the digits, an empty key that does nothing, and "<<-" as backspace.
        keys = new ArrayList<>(Arrays.asList("1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "<<-"));
        entered = new ArrayList<>();
        keyboardAdapter = new KeyboardAdapter(context, keys, new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int currentY;
                switch (motionEvent.getAction()) {
                    // Input is taken on key-down rather than on click, and the key is highlighted
                    // at the same moment.
                    case MotionEvent.ACTION_DOWN:
                        view.setBackgroundResource(R.drawable.bg_3377ff_1);
                        touchStartY = (int) motionEvent.getRawY();
                        String keyText = (String) view.getTag();
                        // Digit keys append to the password and record the new prefix.
                        if (!keyText.equals("") && !keyText.equals("<<-")) {
                            password += keyText;
                            entered.add(password);
                            refreshDots();
                            // On the sixth digit, the listener, if one is set, receives the full
                            // password and the popup closes.
                            if (entered.size() == 6) {
                                password = entered.get(5);
                                if (null != listener) {
                                    listener.onPasswordComplete(password);
                                }
                                dismiss();
                            }
                        } else if (keyText.equals("<<-") && entered.size() > 0) {
                            // Backspace drops the last prefix. With one digit entered, the list
                            // becomes empty and the password is reset to "".
                            entered.remove(entered.size() - 1);
                            refreshDots();
                            if (entered.size() == 0) {
                                password = "";
                                entered.clear();
                            } else {
                                password = entered.get(entered.size() - 1);
                            }
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        motionEvent.getRawX();
                        // Any vertical movement counts, in either direction. From a start of 500,
                        // a move to 493 gives 7, which is over the 5-pixel limit, so the highlight
                        // is removed.
                        currentY = (int) motionEvent.getRawY();
                        int y;
                        if (currentY > touchStartY) {
                            y = currentY - touchStartY;
                        } else {
                            y = touchStartY - currentY;
                        }
                        // moving away from the key releases its pressed look
                        if (y > 5) {
                            view.setBackgroundResource(R.drawable.bg_fff_3);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        view.setBackgroundResource(R.drawable.bg_fff_3);
                        break;
                }
                // Returning false leaves the event for the key's other handlers.
                return false;
            }
        });
        keyboardGrid.setAdapter(keyboardAdapter);
    }

    /**
     * The layout must contain the dismiss, update_password, one to six, gv_keybord and pop_layout
     * views.
     */
    private void initView(Context context, View.OnClickListener clickListener) {
        View mMenuView = LayoutInflater.from(context).inflate(R.layout.util_pop_pay_password, null);
        ImageView dismiss;
        TextView updatePassword;
        dismiss = (ImageView) mMenuView.findViewById(R.id.dismiss);
        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        updatePassword = (TextView) mMenuView.findViewById(R.id.update_password);
        updatePassword.setOnClickListener(clickListener);
        dotOne = (TextView) mMenuView.findViewById(R.id.one);
        dotTwo = (TextView) mMenuView.findViewById(R.id.two);
        dotThree = (TextView) mMenuView.findViewById(R.id.three);
        dotFour = (TextView) mMenuView.findViewById(R.id.four);
        dotFive = (TextView) mMenuView.findViewById(R.id.five);
        dotSix = (TextView) mMenuView.findViewById(R.id.six);

        keyboardGrid = (GridView) mMenuView.findViewById(R.id.gv_keybord);

        // This must run after keyboardGrid is assigned, because setupKeyboard sets the grid's
        // adapter.
        setupKeyboard();

        final LinearLayout innerPopupView = (LinearLayout) mMenuView.findViewById(R.id.pop_layout);
        this.setOutsideTouchable(true);
        // Touches on the root view are consumed. A release whose y is above the top of pop_layout,
        // in the semi-transparent area, closes the popup.
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int height = mMenuView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });
        this.setContentView(mMenuView);
        // Full width and content height, so the popup fills the bottom of the screen.
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setBackgroundDrawable(new ColorDrawable(0x05e8e8e8));
    }

    /**
     * Shows "*" in the first entered.size() fields and clears the rest. For example, a size of 3
     * fills one to three and blanks four to six. A size above 6 matches no case and leaves the
     * fields unchanged.
     */
    private void refreshDots() {
        switch (entered.size()) {
            case 0:
                dotOne.setText("");
                dotTwo.setText("");
                dotThree.setText("");
                dotFour.setText("");
                dotFive.setText("");
                dotSix.setText("");
                break;
            case 1:
                dotOne.setText("*");
                dotTwo.setText("");
                dotThree.setText("");
                dotFour.setText("");
                dotFive.setText("");
                dotSix.setText("");
                break;
            case 2:
                dotOne.setText("*");
                dotTwo.setText("*");
                dotThree.setText("");
                dotFour.setText("");
                dotFive.setText("");
                dotSix.setText("");
                break;
            case 3:
                dotOne.setText("*");
                dotTwo.setText("*");
                dotThree.setText("*");
                dotFour.setText("");
                dotFive.setText("");
                dotSix.setText("");
                break;
            case 4:
                dotOne.setText("*");
                dotTwo.setText("*");
                dotThree.setText("*");
                dotFour.setText("*");
                dotFive.setText("");
                dotSix.setText("");
                break;
            case 5:
                dotOne.setText("*");
                dotTwo.setText("*");
                dotThree.setText("*");
                dotFour.setText("*");
                dotFive.setText("*");
                dotSix.setText("");
                break;
            case 6:
                dotOne.setText("*");
                dotTwo.setText("*");
                dotThree.setText("*");
                dotFour.setText("*");
                dotFive.setText("*");
                dotSix.setText("*");
                break;
        }
    }


    /**
     * With no listener, or a null one, completion still dismisses the popup but reports nothing.
     */
    public void setListener(PasswordCompleteListener listener) {
        this.listener = listener;
    }

    /**
     * Called once when six digits have been entered, with the complete password string.
     */
    public interface PasswordCompleteListener {

        void onPasswordComplete(String password);
    }
}
