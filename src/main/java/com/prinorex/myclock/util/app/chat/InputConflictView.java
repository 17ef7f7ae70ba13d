/*
 * A linear layout for a chat screen that coordinates the soft keyboard with two footer panels, an
 * input panel tied to the emoji button and an extra panel tied to the more button, so that one of
 * them can take the space below the text field. Child views are found by resource ids given as XML
 * attributes once inflation finishes, and their listeners are bound after that. A global layout
 * listener measures how much of the display the keyboard covers, sets keyboardShown, and sizes
 * both panels to that height, saving it through KeyboardHeightStore so later instances start at
 * the same height. Button clicks read keyboardShown to choose between hiding the keyboard behind a
 * panel and switching back to it, moving the window's soft input mode between adjust-nothing and
 * adjust-resize.
 */
package com.prinorex.myclock.util.app.chat;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.prinorex.myclock.R;
import com.prinorex.myclock.util.app.LogUtil;

public class InputConflictView extends LinearLayout {


    /**
     * The context passed to the constructor. The click handlers cast it to Activity to change the
     * window's soft input mode, so the view must be created with an Activity context.
     */
    private Context context;
    /**
     * Ids of the child views, read from XML. A value of -1 means the attribute was absent, and
     * bindViews then leaves that view null.
     */
    private int editTextId;
    private int listViewId;
    private int inputPanelId;
    private int extraPanelId;
    private int emojiButtonId;
    private int moreButtonId;
    private int toggleTextId;

    private EditText editText;
    private ListView listView;

    private View inputPanel;
    private View extraPanel;
    private ImageView emojiButton;
    private ImageView moreButton;
    private TextView toggleText;
    private InputMethodManager inputMethodManager;
    /**
     * Set on every global layout by KeyboardLayoutListener. The emoji and more click handlers
     * branch on it.
     */
    private boolean keyboardShown = false;
    public InputConflictView(Context context) {
        super(context);
        this.context = context;
        this.initAttributes(null);
    }

    public InputConflictView(Context context,
                             AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.initAttributes(attrs);
    }

    public InputConflictView(Context context,
                             AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        this.initAttributes(attrs);
    }

    /**
     * All the constructors share this method. It registers the keyboard listener before any layout
     * happens, then reads the seven ids. The TypedArray is recycled once it has been read and
     * cannot be used after that.
     */
    private void initAttributes(AttributeSet attrs) {
        getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener());
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        TypedArray a = getContext().obtainStyledAttributes(attrs,
                R.styleable.InputConflictView);

        // A resource id of -1 means the attribute is unset.
        editTextId = a.getResourceId(R.styleable.InputConflictView_conflictEditText, -1);
        listViewId = a.getResourceId(R.styleable.InputConflictView_conflictListView, -1);
        inputPanelId = a.getResourceId(R.styleable.InputConflictView_conflictInputPanel, -1);
        extraPanelId = a.getResourceId(R.styleable.InputConflictView_conflictExtraPanel, -1);
        emojiButtonId = a.getResourceId(R.styleable.InputConflictView_conflictEmojiButton, -1);
        moreButtonId = a.getResourceId(R.styleable.InputConflictView_conflictMoreButton, -1);
        toggleTextId = a.getResourceId(R.styleable.InputConflictView_conflictToggleText, -1);

        a.recycle();
    }
    /**
     * Called on every global layout, not only when visibility changes. While the keyboard is up,
     * it keeps focus on the text field, closes a panel opened through the toggle, and stores and
     * applies the measured keyboard height. While the keyboard is hidden, it only logs.
     */
    private void onKeyboardVisibilityChanged(boolean isVisible, int footerHeight) {
        LogUtil.info("---------------","1");
        if (isVisible) {
            LogUtil.info("---------------","2");

            // The buttons are made non-focusable so that tapping them leaves focus on the text
            // field.
            emojiButton.setFocusable(false);
            emojiButton.setFocusableInTouchMode(false);
            moreButton.setFocusable(false);
            moreButton.setFocusableInTouchMode(false);
            editText.requestFocus();
            if(toggleText.isSelected()) {
                LogUtil.info("---------------","3");

                inputPanel.setVisibility(GONE);
                toggleText.setSelected(false);
            }
            // Example: a display height of 1920 and a visible frame bottom of 1100 give 820. That
            // value is saved and becomes the height of both panels.
            KeyboardHeightStore.putInt(context, "column_name", footerHeight);
            ViewGroup.LayoutParams params = inputPanel.getLayoutParams();
            // The height is set only when it differs, because setLayoutParams requests a new
            // layout, and that layout fires this listener again.
            if (params.height != footerHeight) {
                params.height = footerHeight;
                inputPanel.setLayoutParams(params);
            }
            ViewGroup.LayoutParams extraParams = extraPanel.getLayoutParams();
            if (extraParams.height != footerHeight) {
                extraParams.height = footerHeight;
                extraPanel.setLayoutParams(extraParams);
            }
        } else {
            LogUtil.info("---------------","4");
            if(toggleText.isSelected()) {
                LogUtil.info("---------------","5");
            }
        }
    }

    /**
     * Looks up each child whose id was given. This must run after inflation, since findViewById
     * sees only inflated children.
     */
    private void bindViews() {
        if(editTextId != -1) {
            editText = (EditText) findViewById(editTextId);
        }

        if(listViewId != -1) {
            listView = (ListView) findViewById(listViewId);
        }

        if(inputPanelId != -1) {
            inputPanel = findViewById(inputPanelId);
            // A stored height above zero sizes the panel before the keyboard is first measured in
            // this view. Otherwise the panel keeps its XML height.
            int realHeight = KeyboardHeightStore.getInt(context, "column_name");
            if (realHeight > 0) {
                ViewGroup.LayoutParams params = inputPanel.getLayoutParams();
                params.height = realHeight;
                inputPanel.setLayoutParams(params);
            }
        }

        if(extraPanelId != -1) {
            extraPanel = findViewById(extraPanelId);
            int realHeight = KeyboardHeightStore.getInt(context, "column_name");
            if (realHeight > 0) {
                ViewGroup.LayoutParams params = extraPanel.getLayoutParams();
                params.height = realHeight;
                extraPanel.setLayoutParams(params);
            }
        }

        if(emojiButtonId != -1) {
            emojiButton = (ImageView) findViewById(emojiButtonId);
            emojiButton.setSelected(false);
        }

        if(moreButtonId != -1) {
            moreButton = (ImageView) findViewById(moreButtonId);
            moreButton.setSelected(false);
        }

        if(toggleTextId != -1) {
            toggleText = (TextView) findViewById(toggleTextId);
        }

        // The helper receives this view, the text field and the context, and it is not kept in a
        // field.
        new ConflictViewHelper(this, editText,context);
    }

    /**
     * Uses the list, both buttons, the text field, both panels and the toggle text without checks,
     * so every one of these ids must be set in XML.
     */
    private void bindListeners() {
        // Touching the list hides the keyboard, collapses both panels and deselects both buttons.
        // Returning false lets the list still handle the touch, for example to scroll.
        this.listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                hideKeyboard();

                inputPanel.setVisibility(View.GONE);
                extraPanel.setVisibility(View.GONE);
                emojiButton.setVisibility(View.VISIBLE);
                emojiButton.setSelected(false);
                moreButton.setSelected(false);
                return false;
            }
        });

        // The emoji click flips the selection of both the toggle text and the emoji button and
        // clears the more button. It then picks one of four cases from keyboardShown and the new
        // emoji selection.
        this.emojiButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                toggleText.setSelected(!toggleText.isSelected());
                emojiButton.setSelected(!emojiButton.isSelected());
                moreButton.setSelected(false);
                if (keyboardShown) {
                    // Adjust-nothing is set before the keyboard is hidden, so the window does not
                    // resize as the keyboard leaves. The input panel, already sized to the
                    // keyboard, then takes its place.
                    if (emojiButton.isSelected()) {
                        ((Activity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(editText.getApplicationWindowToken(), 0);

                        extraPanel.setVisibility(View.GONE);
                        inputPanel.setVisibility(View.VISIBLE);


                    } else {
                        // Deselected while the keyboard is up: the panels close, the keyboard is
                        // hidden, and the window returns to resizing, with the keyboard requested
                        // visible.
                        inputPanel.setVisibility(View.GONE);
                        extraPanel.setVisibility(View.GONE);
                        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(editText.getApplicationWindowToken(), 0);

                        ((Activity)context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE|
                                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

                    }
                } else {
                    if (emojiButton.isSelected()) {
                        ((Activity)context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

                        extraPanel.setVisibility(View.GONE);
                        inputPanel.setVisibility(View.VISIBLE);
                    } else {
                        // No keyboard and deselected: the keyboard is toggled on, and 250 ms later
                        // the panels collapse and resizing is restored. Until then the panel still
                        // fills the footer while the keyboard opens.
                        inputMethodManager.toggleSoftInput(
                                InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_IMPLICIT_ONLY);
                        emojiButton.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                inputPanel.setVisibility(View.GONE);
                                extraPanel.setVisibility(View.GONE);
                                ((Activity)context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE|
                                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                            }
                        }, 250);
                    }
                }


            }
        });

        // Mirrors the emoji handler with the roles swapped: selecting more shows the extra panel
        // instead of the input panel and clears the emoji selection.
        this.moreButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleText.setSelected(!toggleText.isSelected());
                moreButton.setSelected(!moreButton.isSelected());
                emojiButton.setSelected(false);
                if (keyboardShown) {
                    if (moreButton.isSelected()) {
                        ((Activity)context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

                        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(editText.getApplicationWindowToken(), 0);

                        inputPanel.setVisibility(View.GONE);
                        extraPanel.setVisibility(View.VISIBLE);


                    } else {
                        inputPanel.setVisibility(View.GONE);
                        extraPanel.setVisibility(View.GONE);
                        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(editText.getApplicationWindowToken(), 0);

                        ((Activity)context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE|
                                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

                    }
                } else {
                    if (moreButton.isSelected()) {
                        ((Activity)context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);


                        inputPanel.setVisibility(View.GONE);
                        extraPanel.setVisibility(View.VISIBLE);
                    } else {
                        inputMethodManager.toggleSoftInput(
                                InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_IMPLICIT_ONLY);
                        moreButton.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                inputPanel.setVisibility(View.GONE);
                                extraPanel.setVisibility(View.GONE);
                                ((Activity)context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE|
                                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                            }
                        }, 250);
                    }
                }

            }
        });


        // Tapping the text field shows the cursor. 250 ms later it deselects both buttons, hides
        // both panels and restores adjust-resize, so the keyboard takes the footer.
        this.editText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.v("3699dianiji","haha307");
                editText.setCursorVisible(true);
                editText.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        emojiButton.setSelected(false);
                        moreButton.setSelected(false);
                        inputPanel.setVisibility(View.GONE);
                        extraPanel.setVisibility(View.GONE);
                        ((Activity)context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE|
                                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    }
                }, 250);
            }
        });
    }

    /**
     * Hides the soft keyboard using the text field's window token, so editText must already be
     * bound.
     */
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(this.editText.getApplicationWindowToken(), 0);
    }

    /**
     * Binding waits until inflation has finished so the children exist. bindViews runs first
     * because the listeners use the fields it fills.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
        bindListeners();
    }

    /**
     * Measures keyboard coverage on each global layout of the view tree as the difference between
     * the display height and the bottom of the visible window frame.
     */
    private class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        /**
         * The cached display height. Zero means it has not been read yet.
         */
        private int displayHeight = 0;
        /**
         * Reused on every callback instead of allocating a new rectangle for each layout.
         */
        Rect visibleFrame = new Rect();

        @Override
        public void onGlobalLayout() {
            InputConflictView.this.getWindowVisibleDisplayFrame(visibleFrame);
            int mDisplayHeight = getDisplayHeight();

            // The keyboard counts as shown when it covers more than a fifth of the display
            int heightDifference = mDisplayHeight - visibleFrame.bottom;
            // Example: with a 1920 display the cutoff is 384, so a difference of 100 counts as
            // hidden and 820 counts as shown. Taking the absolute value also lets a negative
            // difference of that size count as shown.
            boolean isVisible = Math.abs(heightDifference) > mDisplayHeight / 5;
            InputConflictView.this.keyboardShown =  isVisible;
            onKeyboardVisibilityChanged(InputConflictView.this.keyboardShown, heightDifference);
        }

        private int getDisplayHeight() {
            // Queries the window manager only once and returns the cached value after that.
            if (displayHeight > 0) return displayHeight;
            WindowManager wm = (WindowManager) InputConflictView.this.getContext().getSystemService(Context.WINDOW_SERVICE);
            int height = wm.getDefaultDisplay().getHeight();
            displayHeight = height;
            return height;
        }
    }
}
