/*
 * Builds the content for this popup window in one of three forms: a two-option choice dialog with
 * a confirm button, a two-action photo sheet, or a bottom sheet with one text row per entry of a
 * data list under a fixed title. Each show method inflates a layout and wires its buttons. It then
 * sets the content view, a size that fills the parent, outside touch and focus on this same
 * window, replacing whatever an earlier call installed. Cancel and taps on the backdrop dismiss
 * the window, while item and confirm clicks go to the caller's listener. No method here displays
 * the window, so the caller shows it afterwards.
 */
package com.prinorex.myclock.view.and;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dordario.alarmclock.entites.ext.BasicData;
import com.dordario.alarmclock.entites.ext.Course;
import com.dordario.alarmclock.entites.ext.Education;
import com.dordario.alarmclock.entites.ext.SettleType;
import com.dordario.alarmclock.entites.ext.WorkLife;
import com.prinorex.myclock.R;

import java.util.List;

public class ChoicePopup extends PopupWindow
{
    /**
     * Used only for inflating layouts in the show methods.
     */
    private Context context;

    /**
     * Uses PopupWindow's no-argument constructor, so size, content and focus stay unset until one
     * of the show methods runs, and that call must come before the window is shown.
     */
    public ChoicePopup(Context context)
    {
        this.context = context;
    }

    /**
     * Two mutually exclusive options whose state lives in view tags. Each image's tag is a Boolean
     * for checked, and the confirm view's tag is "0" with nothing checked, "1" for the first
     * option or "2" for the second. The caller's listener is attached to confirm, so it receives
     * that view and can read the choice from v.getTag().
     */
    public void showApplyMoneyPopup(OnClickListener listener)
    {
        View popup = LayoutInflater.from(context).inflate(R.layout.pop_apply_money, null);
        TextView confirm = (TextView) popup.findViewById(R.id.confirm);
        // Starts with nothing selected; the click handlers cast these tags, so they must be set
        // before any click.
        confirm.setTag("0");
        ImageView chooseOneImg = (ImageView) popup.findViewById(R.id.choose_one_img);
        chooseOneImg.setTag(false);
        ImageView chooseTwoImg = (ImageView) popup.findViewById(R.id.choose_two_img);
        chooseTwoImg.setTag(false);
        chooseOneImg.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Clearing the other option first keeps at most one checked. Example: with the
                // first checked (confirm "1"), a tap on the second sets the first to false, the
                // second to true and confirm to "2". A second tap on it sets the second to false
                // and confirm to "0".
                chooseTwoImg.setImageResource(R.mipmap.a124);
                chooseTwoImg.setTag(false);
                confirm.setTag("0");
                // Tapping an already checked option unchecks it, leaving confirm at "0".
                if ((Boolean) chooseOneImg.getTag())
                {
                    chooseOneImg.setImageResource(R.mipmap.a124);
                    chooseOneImg.setTag(false);
                    confirm.setTag("0");
                }
                else
                {
                    chooseOneImg.setImageResource(R.mipmap.a123);
                    chooseOneImg.setTag(true);
                    confirm.setTag("1");
                }
            }
        });
        // Mirrors the first option's handler, recording "2" instead of "1" on confirm.
        chooseTwoImg.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                chooseOneImg.setImageResource(R.mipmap.a124);
                chooseOneImg.setTag(false);
                confirm.setTag("0");
                if ((Boolean) chooseTwoImg.getTag())
                {
                    chooseTwoImg.setImageResource(R.mipmap.a124);
                    chooseTwoImg.setTag(false);
                    confirm.setTag("0");
                }
                else
                {
                    chooseTwoImg.setImageResource(R.mipmap.a123);
                    chooseTwoImg.setTag(true);
                    confirm.setTag("2");
                }
            }
        });
        TextView cancel = (TextView) popup.findViewById(R.id.cancel);
        cancel.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Cancel only closes the window; the confirm tag is not reported to the caller.
                dismiss();
            }
        });
        // Confirm does not dismiss the window itself; the caller's listener must call dismiss() if
        // the popup should close after a choice.
        confirm.setOnClickListener(listener);
        LinearLayout parent = (LinearLayout) popup.findViewById(R.id.pop_layout);
        // This dialog sits in the middle of the window, unlike the other popups, which anchor
        // their content to the bottom.
        parent.setGravity(Gravity.CENTER);
        setOutsideTouchable(true);
        // The root view fills the window, so a tap that no child consumes lands here and closes
        // the popup; the isShowing check skips dismissal when the window is not up.
        popup.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (isShowing())
                {
                    dismiss();
                }
            }
        });
        // Gives the pop_layout container a partly transparent color, alpha 0x44 in the ARGB value.
        parent.setBackgroundColor(0x44ffffff);

        // setContentView replaces any layout installed by an earlier show call on this instance,
        // so the last call made before showing wins.
        setContentView(popup);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable so the popup takes input focus while it is shown.
        setFocusable(true);
    }

    /**
     * A bottom sheet with two action rows whose clicks go straight to photo1 and photo2; neither
     * row dismisses the window, so those listeners must do it if needed.
     */
    public void showPhotoPopup(OnClickListener photo1, OnClickListener photo2)
    {
        View popup = LayoutInflater.from(context).inflate(R.layout.c_pop_photo, null);
        TextView tv = (TextView) popup.findViewById(R.id.photo1);
        tv.setOnClickListener(photo1);
        tv = (TextView) popup.findViewById(R.id.photo2);
        tv.setOnClickListener(photo2);
        tv = (TextView) popup.findViewById(R.id.pop_cancel);
        tv.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dismiss();
            }
        });
        LinearLayout parent = (LinearLayout) popup.findViewById(R.id.pop_layout);
        parent.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        setOutsideTouchable(true);
        popup.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (isShowing())
                {
                    dismiss();
                }
            }
        });
        parent.setBackgroundColor(0x44ffffff);

        setContentView(popup);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
    }

    /**
     * Lists one row per course, labelled with the course name. Each row's tag holds its Course
     * object, so the shared listener can tell rows apart with (Course) v.getTag(). An empty list
     * leaves just the title and the cancel row.
     */
    public void showCoursePopup(List<Course> courses, OnClickListener listener)
    {
        View popup = LayoutInflater.from(context).inflate(R.layout.c_pop_settlement, null);
        TextView tv = (TextView) popup.findViewById(R.id.title_text);
        tv.setText("选择计划");
        LinearLayout father = (LinearLayout) popup.findViewById(R.id.father_layout);
        for (Course course : courses)
        {
            // Inflated without a parent, so the item layout's root parameters are dropped and
            // addView gives it the LinearLayout defaults.
            View text = LayoutInflater.from(context).inflate(R.layout.c_pop_item_text, null);
            tv = (TextView) text.findViewById(R.id.text);
            tv.setText(course.getCourse_name());
            tv.setTag(course);
            tv.setOnClickListener(listener);
            // Rows are appended in list order after any children already in father_layout.
            father.addView(text);
        }
        // tv is reassigned here; the item rows keep the listeners already set on them in the loop.
        tv = (TextView) popup.findViewById(R.id.pop_cancel);
        tv.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dismiss();
            }
        });
        LinearLayout parent = (LinearLayout) popup.findViewById(R.id.pop_layout);
        parent.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        setOutsideTouchable(true);
        popup.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (isShowing())
                {
                    dismiss();
                }
            }
        });
        parent.setBackgroundColor(0x44ffffff);

        setContentView(popup);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
    }

    /**
     * Same row-per-entry sheet as showCoursePopup, titled for education requirements; rows show
     * Education.getName() and carry the Education object as their tag.
     */
    public void showEducationPopup(List<Education> list, OnClickListener listener)
    {
        View popup = LayoutInflater.from(context).inflate(R.layout.c_pop_settlement, null);
        TextView tv = (TextView) popup.findViewById(R.id.title_text);
        tv.setText("学历要求");
        LinearLayout father = (LinearLayout) popup.findViewById(R.id.father_layout);
        for (Education education : list)
        {
            View text = LayoutInflater.from(context).inflate(R.layout.c_pop_item_text, null);
            tv = (TextView) text.findViewById(R.id.text);
            tv.setText(education.getName());
            tv.setTag(education);
            tv.setOnClickListener(listener);
            father.addView(text);
        }
        tv = (TextView) popup.findViewById(R.id.pop_cancel);
        tv.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dismiss();
            }
        });
        LinearLayout parent = (LinearLayout) popup.findViewById(R.id.pop_layout);
        parent.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        setOutsideTouchable(true);
        popup.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (isShowing())
                {
                    dismiss();
                }
            }
        });
        parent.setBackgroundColor(0x44ffffff);

        setContentView(popup);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
    }

    /**
     * Subject list built from BasicData entries; the listener reads the tapped BasicData back from
     * the row's tag.
     */
    public void showSubjectPopup(List<BasicData> list, OnClickListener listener)
    {
        View popup = LayoutInflater.from(context).inflate(R.layout.c_pop_settlement, null);
        TextView tv = (TextView) popup.findViewById(R.id.title_text);
        tv.setText("所教科目");
        LinearLayout father = (LinearLayout) popup.findViewById(R.id.father_layout);
        for (BasicData basicData : list)
        {
            View text = LayoutInflater.from(context).inflate(R.layout.c_pop_item_text, null);
            tv = (TextView) text.findViewById(R.id.text);
            tv.setText(basicData.getName());
            tv.setTag(basicData);
            tv.setOnClickListener(listener);
            father.addView(text);
        }
        tv = (TextView) popup.findViewById(R.id.pop_cancel);
        tv.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dismiss();
            }
        });
        LinearLayout parent = (LinearLayout) popup.findViewById(R.id.pop_layout);
        parent.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        setOutsideTouchable(true);
        popup.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (isShowing())
                {
                    dismiss();
                }
            }
        });
        parent.setBackgroundColor(0x44ffffff);

        setContentView(popup);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
    }

    /**
     * Work-years list; each row shows WorkLife.getName() and tags itself with that WorkLife, so
     * one listener serves all rows.
     */
    public void showWorkLifePopup(List<WorkLife> list, OnClickListener listener)
    {
        View popup = LayoutInflater.from(context).inflate(R.layout.c_pop_settlement, null);
        TextView tv = (TextView) popup.findViewById(R.id.title_text);
        tv.setText("工作年限");
        LinearLayout father = (LinearLayout) popup.findViewById(R.id.father_layout);
        for (WorkLife workLife : list)
        {
            View text = LayoutInflater.from(context).inflate(R.layout.c_pop_item_text, null);
            tv = (TextView) text.findViewById(R.id.text);
            tv.setText(workLife.getName());
            tv.setTag(workLife);
            tv.setOnClickListener(listener);
            father.addView(text);
        }
        tv = (TextView) popup.findViewById(R.id.pop_cancel);
        tv.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dismiss();
            }
        });
        LinearLayout parent = (LinearLayout) popup.findViewById(R.id.pop_layout);
        parent.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        setOutsideTouchable(true);
        popup.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (isShowing())
                {
                    dismiss();
                }
            }
        });
        parent.setBackgroundColor(0x44ffffff);

        setContentView(popup);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
    }

    /**
     * Settlement-type list; a null list makes the for-each loop throw NullPointerException before
     * any content is set, while an empty one yields a sheet with no rows.
     */
    public void showSettleTypePopup(List<SettleType> list, OnClickListener listener)
    {
        View popup = LayoutInflater.from(context).inflate(R.layout.c_pop_settlement, null);
        TextView tv = (TextView) popup.findViewById(R.id.title_text);
        tv.setText("结算方式");
        LinearLayout father = (LinearLayout) popup.findViewById(R.id.father_layout);
        for (SettleType settleType : list)
        {
            View text = LayoutInflater.from(context).inflate(R.layout.c_pop_item_text, null);
            tv = (TextView) text.findViewById(R.id.text);
            tv.setText(settleType.getName());
            tv.setTag(settleType);
            tv.setOnClickListener(listener);
            father.addView(text);
        }
        tv = (TextView) popup.findViewById(R.id.pop_cancel);
        tv.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dismiss();
            }
        });

        // As in the other list sheets, tapping the backdrop or cancel closes the window, but
        // tapping a row only calls the listener.
        LinearLayout parent = (LinearLayout) popup.findViewById(R.id.pop_layout);
        parent.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        setOutsideTouchable(true);
        popup.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (isShowing())
                {
                    dismiss();
                }
            }
        });
        parent.setBackgroundColor(0x44ffffff);

        setContentView(popup);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focus and size are set last here, as in each show method, and take effect when the
        // caller next shows the window.
        setFocusable(true);
    }
}
