/*
 * Builds a discount quote for the selected courses and appends it as a new card each time OK is
 * pressed. The radio groups' listeners keep payDiscount and peopleDiscount up to date. The OK
 * handler reads these factors together with the checked boxes of three layouts. Each checked box
 * contributes its text and its tag, which is parsed as an integer price. The total is multiplied
 * by both factors and reduced by 50 for each extra-discount box that is ticked. dispatchMessage
 * handles a recommendation response by showing the server message.
 */
package com.prinorex.myclock.view.traing.student.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dordario.alarmclock.entites.response.TUserRecommendedResponse;
import com.prinorex.myclock.R;
import com.prinorex.myclock.util.app.ProgressDialogUtil;
import com.prinorex.myclock.util.app.ToastUtil;
import com.prinorex.myclock.view.AbsActivity;

import java.text.DecimalFormat;

/***
 * 优惠政策
 */
public class ClassMoneyActivity extends AbsActivity implements View.OnClickListener {

    private ImageView backImage;
    private TextView titleText;
    private TextView okButton;

    /**
     * Every direct child of these three layouts is cast to CheckBox, and its tag is cast to String
     * and parsed as an int. Any other child or tag would throw an exception when OK is pressed.
     */
    private LinearLayout checkboxLayout;

    private LinearLayout checkboxLayout1;
    private LinearLayout checkboxLayout2;

    /**
     * paymentGroup sets payDiscount and groupSizeGroup sets peopleDiscount, both through the
     * listeners registered in onCreate.
     */
    private RadioGroup paymentGroup;
    private RadioGroup groupSizeGroup;

    private CheckBox registerDiscountCheckBox;
    private CheckBox discountShareCheckBox;

    /**
     * Holds one summary card per OK press; its child count gives the number of the next card.
     */
    private LinearLayout viewLayout;

    //一次性付清优惠95
    private double payDiscount = 0.95;
    //2人及以上优惠
    private double peopleDiscount = 1;

    private void initViews() {

        backImage = (ImageView) findViewById(R.id.head_left_img);
        backImage.setVisibility(View.VISIBLE);
        backImage.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.head_text);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText("优惠政策");

        okButton = (TextView) findViewById(R.id.ok_button);
        okButton.setOnClickListener(this);

        checkboxLayout = (LinearLayout) findViewById(R.id.checkbox_layout);

        checkboxLayout1 = (LinearLayout) findViewById(R.id.checkbox_layout1);
        checkboxLayout2 = (LinearLayout) findViewById(R.id.checkbox_layout2);

        paymentGroup = (RadioGroup) findViewById(R.id.radiogroup);
        groupSizeGroup = (RadioGroup) findViewById(R.id.radiogroup1);

        registerDiscountCheckBox = (CheckBox) findViewById(R.id.cb_register_discount);
        discountShareCheckBox = (CheckBox) findViewById(R.id.cb_share_discount);

        viewLayout = (LinearLayout) findViewById(R.id.view_layout);

    }

    // 消息处理
    @Override
    public void dispatchMessage(Message msg) {
        ProgressDialogUtil.dismissProgress();
        // 推荐好友接口
        if (msg != null && msg.obj instanceof TUserRecommendedResponse) {

            TUserRecommendedResponse response = (TUserRecommendedResponse) msg.obj;

            String code = response.getServerCode();
            "200".equals(code);
            // The message is shown whatever the server code is.
            ToastUtil.showShortToast(this, response.getMessage());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_left_img:
                finish();
                break;

            case R.id.ok_button:
                // This counting pass yields num, which is used for the empty check and later for
                // the installment count.
                int checkboxLayout1Count = checkboxLayout1.getChildCount();
                int num = 0;
                for (int i = 0; i < checkboxLayout1Count; i++) {
                    CheckBox checkBox = (CheckBox) checkboxLayout1.getChildAt(i);
                    if (checkBox.isChecked()) {
                        num++;
                    }
                }
                int checkboxLayoutCount = checkboxLayout.getChildCount();
                for (int i = 0; i < checkboxLayoutCount; i++) {
                    CheckBox checkBox = (CheckBox) checkboxLayout.getChildAt(i);
                    if (checkBox.isChecked()) {
                        num++;
                    }
                }
                int checkboxLayout2Count = checkboxLayout2.getChildCount();
                for (int i = 0; i < checkboxLayout2Count; i++) {
                    CheckBox checkBox = (CheckBox) checkboxLayout2.getChildAt(i);
                    if (checkBox.isChecked()) {
                        num++;
                    }
                }

                // With no course checked, a toast is shown and no card is added.
                if (num < 1) {
                    ToastUtil.showShortToast(ClassMoneyActivity.this, "请选择课程");
                    return;
                }

                View view = LayoutInflater.from(ClassMoneyActivity.this).inflate(R.layout.view_youhui, null);
                TextView oneText, twoText, threeText, fourText, fiveText, sixText;
                oneText = (TextView) view.findViewById(R.id.one_text);  //第几套模式
                twoText = (TextView) view.findViewById(R.id.two_text);   //课程名称定价
                threeText = (TextView) view.findViewById(R.id.three_text);  //付款模式
                fourText = (TextView) view.findViewById(R.id.four_text); //人数优惠模式
                fiveText = (TextView) view.findViewById(R.id.five_text); // 实付价格
                sixText = (TextView) view.findViewById(R.id.six_text);

                // The first card is numbered 1, the second 2, and so on.
                oneText.setText(viewLayout.getChildCount() + 1 + "");
                String selectCourse = "";
                String price2 = "";
                int tagSum = 0;
                for (int i = 0; i < checkboxLayout1Count; i++) {
                    CheckBox checkBox = (CheckBox) checkboxLayout1.getChildAt(i);
                    if (checkBox.isChecked()) {
                        // Whether price2 is still empty decides first line versus a joined line.
                        // Courses A(3000) then B(2000) give selectCourse "A(3000元)\nB(2000元)" and
                        // price2 "A(3000元)\n+B(2000元)".
                        if ("".equals(price2)) {
                            selectCourse += checkBox.getText() + "(" + checkBox.getTag() + "元)";
                            price2 += checkBox.getText() + "(" + checkBox.getTag() + "元)";
                        } else {
                            selectCourse += "\n" + checkBox.getText() + "(" + checkBox.getTag() + "元)";
                            price2 += "\n+" + checkBox.getText() + "(" + checkBox.getTag() + "元)";
                        }

                        // A tag that is not a plain integer string throws NumberFormatException.
                        tagSum += Integer.valueOf((String) checkBox.getTag());
                    }
                }
                for (int i = 0; i < checkboxLayoutCount; i++) {
                    CheckBox checkBox = (CheckBox) checkboxLayout.getChildAt(i);
                    if (checkBox.isChecked()) {
                        if ("".equals(price2)) {
                            selectCourse += checkBox.getText() + "(" + checkBox.getTag() + "元)";
                            price2 += checkBox.getText() + "(" + checkBox.getTag() + "元)";
                        } else {
                            selectCourse += "\n" + checkBox.getText() + "(" + checkBox.getTag() + "元)";
                            price2 += "\n+" + checkBox.getText() + "(" + checkBox.getTag() + "元)";
                        }
                        tagSum += Integer.valueOf((String) checkBox.getTag());
                    }
                }
                for (int i = 0; i < checkboxLayout2Count; i++) {
                    CheckBox checkBox = (CheckBox) checkboxLayout2.getChildAt(i);
                    if (checkBox.isChecked()) {
                        if ("".equals(price2)) {
                            selectCourse += checkBox.getText() + "(" + checkBox.getTag() + "元)";
                            price2 += checkBox.getText() + "(" + checkBox.getTag() + "元)";
                        } else {
                            selectCourse += "\n" + checkBox.getText() + "(" + checkBox.getTag() + "元)";
                            price2 += "\n+" + checkBox.getText() + "(" + checkBox.getTag() + "元)";
                        }
                        tagSum += Integer.valueOf((String) checkBox.getTag());
                    }
                }
                // Wraps the course list in parentheses before it is shown as the first part of the
                // formula.
                price2 = "(" + price2 + ")";
                twoText.append(selectCourse);

                // Only 1 and 0.95 are ever assigned, so 1 means installments and anything else the
                // 9.5-discount lump sum.
                threeText.setText(payDiscount == 1 ? "分期付款" : "一次性付清(9.5折)");

                // The label reads 2+ people only when the factor is exactly 0.95.
                fourText.setText(peopleDiscount == 0.95 ? "2人及以上(9.5折)" : "1人");

                //实付价格
                DecimalFormat def = new DecimalFormat("0.00");

                // Example: 5000 × 0.95 (lump sum) × 0.95 (group) = 4512.5, minus 50 for
                // registration gives 4462.5, shown as "4462.50". There is no floor, so a small
                // total with both deductions becomes negative.
                double realPrice = (tagSum * payDiscount) * peopleDiscount;
                if (registerDiscountCheckBox.isChecked()) {
                    realPrice -= 50;
                }
                if (discountShareCheckBox.isChecked()) {
                    realPrice -= 50;
                }
                String price = def.format(realPrice);

                //为0的话，说明就没有优惠，相当于原价
                String money = def.format(tagSum - realPrice);
                // The branch is chosen by the label text set above, which mirrors payDiscount.
                if (threeText.getText().toString().equals("分期付款")) {
                    // One checked course allows 2 installments, two allow 4, and three or more
                    // allow 8.
                    int fenqi = 2;
                    if (num >= 3) {
                        fenqi = 8;
                    } else if (num >= 2) {
                        fenqi = 4;
                    }
                    fiveText.append(price2);
                    fiveText.append("\n *" + fourText.getText().toString());
                    if (registerDiscountCheckBox.isChecked()) {
                        fiveText.append("\n- [注册App学费减免50]");
                    }
                    if (discountShareCheckBox.isChecked()) {
                        fiveText.append("\n- [连续转发朋友圈10天 学费减免50]");
                    }
                    fiveText.append("\n =" + price + "元/人");
                    fiveText.append("\n[可分" + fenqi + "期付款]");
                } else {
                    fiveText.append(price2);
                    fiveText.append("\n *" + threeText.getText().toString());
                    fiveText.append("\n *" + fourText.getText().toString());
                    if (registerDiscountCheckBox.isChecked()) {
                        fiveText.append("\n- [注册App学费减免50]");
                    }
                    if (discountShareCheckBox.isChecked()) {
                        fiveText.append("\n- [连续转发朋友圈10天 学费减免50]");
                    }
                    fiveText.append("\n =" + price + "元/人");

                }

                // The savings are the undiscounted sum minus the final price, for example 5000 −
                // 4462.5 = "537.50".
                sixText.setText(money + "元/人");

                // Cards accumulate; earlier quotes stay on screen.
                viewLayout.addView(view);
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        setContentView(R.layout.activity_ts_class_money);

        initViews();

        // No listener runs at setup, so the fields keep 0.95 and 1 until the user changes a
        // selection.
        paymentGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                switch (checkedId) {
                    // radio2 selects installments (factor 1) and radio1 the lump sum (factor
                    // 0.95).
                    case R.id.radio2:
                        payDiscount = 1;
                        break;
                    case R.id.radio1:
                        payDiscount = 0.95;
                        break;
                    default:
                        break;
                }
            }
        });

        groupSizeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    // radio5 selects the 2+ people discount (0.95) and radio4 a single person (1).
                    case R.id.radio5:
                        peopleDiscount = 0.95;
                        break;
                    case R.id.radio4:
                        peopleDiscount = 1;
                        break;
                    default:
                        break;
                }
            }
        });
    }


}
