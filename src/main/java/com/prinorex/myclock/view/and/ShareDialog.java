/*
 * Builds and shows a family of app dialogs on one shared AlertDialog: prompts and confirmations,
 * channel pickers, a phone-number entry, plain QR codes, and bottom-anchored share cards that pair
 * a QR code with either job details or user details. Each show method inflates a fresh layout and
 * wires the caller's click listeners, which often tell buttons apart by tag. It then shows the
 * layout either through showView, which does nothing while the dialog is already visible, or
 * directly, as the two share cards do. Gravity and width set by one method stay on the shared
 * window for later ones. The root of the last share card is kept so getShareLayout can return it.
 */
package com.prinorex.myclock.view.and;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordario.alarmclock.entites.ext.JobRelease;
import com.dordario.alarmclock.entites.response.JobReleaseResponse;
import com.prinorex.myclock.R;
import com.prinorex.myclock.api.ApiUrls;
import com.prinorex.myclock.util.app.PreferencesUtil;
import com.prinorex.myclock.util.app.ProgressDialogUtil;
import com.prinorex.myclock.util.app.ToastUtil;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.util.Random;

public class ShareDialog {
    /**
     * The single dialog reused by every show method; because its window is never recreated,
     * gravity, width and background set by one call carry over to the next.
     */
    private AlertDialog dialog;

    private Context context;
    /**
     * Root of the most recent share card whose QR code was generated; null until one succeeds, and
     * not cleared when the dialog is dismissed.
     */
    private LinearLayout shareLayout;
    /**
     * Source of the default display's width, used both to size QR bitmaps and to size the dialog
     * window.
     */
    private android.view.WindowManager windowManager;

    public ShareDialog(Context context, WindowManager windowManager) {
        this.context = context;
        this.windowManager = windowManager;
        dialog = new AlertDialog.Builder(context).create();
        // A ColorDrawable built with no color is transparent, so the dialog's default frame
        // disappears and each inflated layout's own background shows instead.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
    }

    /**
     * If the dialog is already on screen the call does nothing and the current content stays, so a
     * caller that wants to swap visible content must dismiss first.
     */
    private void showView(View view) {
        //show显示
        if (!dialog.isShowing()) {
            dialog.setView(view);
            dialog.show();
            // setView takes effect only on the dialog's first show; later shows put the view in
            // directly.
            if (view.getParent() == null) {
                dialog.setContentView(view);
            }
        }
    }

    /**
     * Guarded so that calling it with nothing on screen is a no-op.
     */
    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void showRealDialog(View.OnClickListener click) {
        // Inflated with no parent, so the layout root's own layout_ attributes are not applied;
        // window width comes from whatever an earlier method left on the shared window.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_real, null);

        TextView goReal = view.findViewById(R.id.go_real);
        LinearLayout closeLine = view.findViewById(R.id.close_line);
        // Only the action button gets the caller's listener, and tapping it leaves dismissal to
        // that listener; the close row below always dismisses.
        goReal.setOnClickListener(click);

        closeLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        showView(view);
    }

    /**
     * Fills the job fields, applies a random colour theme, renders a referral QR code with a logo
     * bitmap, then shows the card full width at the bottom. If the inner JobRelease is null, only
     * the theme and QR are applied and job_id in the URL is empty. If QR generation fails, a toast
     * appears and no dialog is shown.
     */
    public void showJobShareDialog(JobReleaseResponse jobReleaseResponse, String userId, View.OnClickListener listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_share_job_img1, null);

        LinearLayout share_father_layout = view.findViewById(R.id.father_layout);
        TextView job_title = view.findViewById(R.id.job_title);
        TextView money = view.findViewById(R.id.money);
        TextView name = view.findViewById(R.id.name);
        TextView address = view.findViewById(R.id.address);
        TextView message = view.findViewById(R.id.job_message_text);
        LinearLayout job_send_money_layout = view.findViewById(R.id.job_send_money_layout);
        TextView job_send_money_text1 = view.findViewById(R.id.job_send_money_text1);
        TextView job_send_money_text2 = view.findViewById(R.id.job_send_money_text2);
        TextView job_send_money_text3 = view.findViewById(R.id.job_send_money_text3);
        TextView job_send_money_text4 = view.findViewById(R.id.job_send_money_text4);
        TextView job_send_money_text5 = view.findViewById(R.id.job_send_money_text5);
        TextView code_name = view.findViewById(R.id.code_name);
        TextView code_name1 = view.findViewById(R.id.code_name1);

        TextView goReal = view.findViewById(R.id.go_real);
        ImageView qr_code = view.findViewById(R.id.qr_code);

        // All four channel rows share one listener; the tag strings are how that listener tells
        // them apart, so changing a tag changes which branch the caller takes.
        LinearLayout wx1 = view.findViewById(R.id.one);
        wx1.setOnClickListener(listener);
        wx1.setTag("wx0");
        LinearLayout wx2 = view.findViewById(R.id.two);
        wx2.setOnClickListener(listener);
        wx2.setTag("wx1");
        LinearLayout qq = view.findViewById(R.id.three);
        qq.setOnClickListener(listener);
        qq.setTag("qq");
        LinearLayout wb = view.findViewById(R.id.home_four);
        wb.setOnClickListener(listener);
        wb.setTag("wb");

        //用于显示用的数据
        JobRelease data = jobReleaseResponse.getJobRelease();

        if (null != data) {
            job_title.setText(data.getJob_name());

            String salaryStr = "";
            // A salary_unit of "1" picks the per-day suffix, and any other value, null included,
            // picks the per-month one; an is_negotiated of "0" replaces the figure with fixed
            // text, and any other value (null too) shows getSalary() plus the suffix.
            if ("1".equals(data.getSalary_unit())) {
                if (!"0".equals(data.getIs_negotiated())) {
                    salaryStr = data.getSalary() + "元/天";
                } else {
                    salaryStr = "面议";
                }
            } else {
                if (!"0".equals(data.getIs_negotiated())) {
                    salaryStr = data.getSalary() + "元/月";
                } else {
                    salaryStr = "面议";
                }
            }

            money.setText(salaryStr);
            name.setText(data.getCompany_name());
            address.setText("工作地点:" + data.getProvince_name() + "-" + data.getWork_address_city_name() +
                    "-" + data.getWork_address_country_name());

            // A null introduce keeps the layout's default text.
            if (null != data.getIntroduce()) {
                message.setText(data.getIntroduce());
            }
            // Payment_type "0" is a percentage of salary and "1" is a fixed amount read from
            // payment_rate; any other value hides the reward row with INVISIBLE, which keeps its
            // space in the layout.
            if ((null != data.getPayment_type()) && "0".equals(data.getPayment_type())) {
                // With type "0" but a null or empty rate, nothing is set and the row keeps its
                // layout defaults while staying visible.
                if ((null != data.getPayment_rate()) &&
                        !"".equals(data.getPayment_rate())) {
                    // parseInt throws NumberFormatException on a non-numeric rate. The math is
                    // integer and truncates: salary 4999 at rate 3 gives 14997 / 100 = 149.
                    int rate = Integer.parseInt(data.getPayment_rate());
                    int money1 = (data.getSalary() * rate) / 100;
                    job_send_money_text1.setText("推荐成功,既得");
                    job_send_money_text2.setText(money1 + "元");
                    job_send_money_text3.setText("现金奖励");
                    job_send_money_text4.setText("(月薪标准比例的" + rate + "%)!");
                }
            } else if ((null != data.getPayment_type()) && "1".equals(data.getPayment_type())) {
                job_send_money_text1.setText("推荐成功,既得");
                job_send_money_text2.setText(data.getPayment_rate() + "元");
                job_send_money_text3.setText("现金奖励");
                // The percentage note is hidden because a fixed amount has no rate to show.
                job_send_money_text4.setVisibility(View.GONE);
            } else {
                job_send_money_layout.setVisibility(View.INVISIBLE);
            }

            // Reads the stored companyName preference; code_name1 is never filled here, only
            // recoloured by applyTheme.
            code_name.setText(PreferencesUtil.getString(context, "companyName"));
        }

        // Initial random theme. A go_real tap draws a new one, and since nextInt(7) can repeat, a
        // tap may leave the look unchanged.
        applyTheme(share_father_layout, job_send_money_layout,
                job_send_money_text1, job_send_money_text2,
                job_send_money_text3, job_send_money_text4,
                job_send_money_text5, code_name, code_name1);
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyTheme(share_father_layout, job_send_money_layout,
                        job_send_money_text1, job_send_money_text2,
                        job_send_money_text3, job_send_money_text4,
                        job_send_money_text5, code_name, code_name1);
            }
        };
        goReal.setOnClickListener(clickListener);

        // Every exit after this point dismisses the progress dialog, on both the failure return
        // and the success path.
        ProgressDialogUtil.showCustomProgress(context, "正在生成二维码");
        // Passed as the logo bitmap argument of createImage; the URL is built the same way with or
        // without it.
        Bitmap bit = BitmapFactory.decodeResource(context.getResources(), R.mipmap.b0002);

        // QR side is 22% of display width in integer math: a 1080 px display gives 23760 / 100 =
        // 237 px, used for both width and height.
        int qrWidth = (int) (windowManager.getDefaultDisplay().getWidth() * 22) / 100;
        // The type value 5 here differs from the 3 and 4 that showShareImageDialog puts in the
        // same register URL.
        Bitmap qrImage = CodeUtils.createImage(ApiUrls.webRegisterUrl + "?user_id=" +
                userId + "&job_id=" + (null != data ? data.getId() : "") + "&type=5", qrWidth, qrWidth, bit);

        // On failure the dialog is never shown, and shareLayout and the window settings stay as
        // they were.
        if (qrImage == null) {
            ToastUtil.showShortToast(context, "生成二维码失败");
            ProgressDialogUtil.dismissProgress();
            return;
        }

        qr_code.setImageBitmap(qrImage);
        ProgressDialogUtil.dismissProgress();

        // Set only after the QR succeeds, so a failed attempt leaves the previous card in place
        // for getShareLayout.
        this.shareLayout = share_father_layout;

        //在底部显示
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        // Bypasses showView, so the card is shown even if the dialog is already visible;
        // setContentView covers the repeat-show case where setView no longer takes effect.
        dialog.setView(view);
        dialog.show();
        if (view.getParent() == null) {
            dialog.setContentView(view);
        }

        // Done after show(), once the window content exists; full screen width stays on the shared
        // window until another method sets a different one.
        Display d = windowManager.getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = d.getWidth();    //宽度为屏幕的宽度
        dialog.getWindow().setAttributes(p);     //设置生效
    }

    // 随机选择一套背景和文字颜色
    private void applyTheme(LinearLayout linearLayout, LinearLayout linearLayout1, TextView textView,
                            TextView textView2, TextView textView3, TextView textView4, TextView textView5,
                            TextView textView6, TextView textView7) {
        // Picks one of seven themes with equal chance (0 to 6). Each case sets the card
        // background, the reward row background and all seven text colours, so every call fully
        // overwrites the previous theme.
        Random random = new Random();
        int ran = random.nextInt(7);
        // Parameter order must match the call sites: textView2 is the reward amount and gets a
        // colour different from textView in every theme, and textView6 and textView7 are the two
        // code name views.
        switch (ran) {
            case 0:
                linearLayout.setBackgroundResource(R.mipmap.j09);
                linearLayout1.setBackgroundResource(R.drawable.bg_e2ff2c_1);
                textView.setTextColor(context.getResources().getColor(R.color.C000000));
                textView2.setTextColor(context.getResources().getColor(R.color.C3377ff));
                textView3.setTextColor(context.getResources().getColor(R.color.C000000));
                textView4.setTextColor(context.getResources().getColor(R.color.C000000));
                textView5.setTextColor(context.getResources().getColor(R.color.white));
                textView6.setTextColor(context.getResources().getColor(R.color.white));
                textView7.setTextColor(context.getResources().getColor(R.color.white));
                break;
            case 1:
                linearLayout.setBackgroundResource(R.mipmap.j03);
                linearLayout1.setBackgroundResource(R.drawable.bg_ff1800_1);
                textView.setTextColor(context.getResources().getColor(R.color.white));
                textView2.setTextColor(context.getResources().getColor(R.color.C000000));
                textView3.setTextColor(context.getResources().getColor(R.color.white));
                textView4.setTextColor(context.getResources().getColor(R.color.white));
                textView5.setTextColor(context.getResources().getColor(R.color.white));
                textView6.setTextColor(context.getResources().getColor(R.color.white));
                textView7.setTextColor(context.getResources().getColor(R.color.white));
                break;
            case 2:
                linearLayout.setBackgroundResource(R.mipmap.j04);
                linearLayout1.setBackgroundResource(R.drawable.bg_00d08b_1);
                textView.setTextColor(context.getResources().getColor(R.color.white));
                textView2.setTextColor(context.getResources().getColor(R.color.C000000));
                textView3.setTextColor(context.getResources().getColor(R.color.white));
                textView4.setTextColor(context.getResources().getColor(R.color.white));
                textView5.setTextColor(context.getResources().getColor(R.color.white));
                textView6.setTextColor(context.getResources().getColor(R.color.white));
                textView7.setTextColor(context.getResources().getColor(R.color.white));
                break;
            case 3:
                linearLayout.setBackgroundResource(R.mipmap.j08);
                linearLayout1.setBackgroundResource(R.drawable.bg_e71532_1);
                textView.setTextColor(context.getResources().getColor(R.color.white));
                textView2.setTextColor(context.getResources().getColor(R.color.C000000));
                textView3.setTextColor(context.getResources().getColor(R.color.white));
                textView4.setTextColor(context.getResources().getColor(R.color.white));
                textView5.setTextColor(context.getResources().getColor(R.color.white));
                textView6.setTextColor(context.getResources().getColor(R.color.white));
                textView7.setTextColor(context.getResources().getColor(R.color.white));
                break;
            // The only theme in which textView5 to textView7 turn black instead of white.
            case 4:
                linearLayout.setBackgroundResource(R.mipmap.j05);
                linearLayout1.setBackgroundResource(R.drawable.bg_3377ff_);
                textView.setTextColor(context.getResources().getColor(R.color.white));
                textView2.setTextColor(context.getResources().getColor(R.color.C1eff00));
                textView3.setTextColor(context.getResources().getColor(R.color.white));
                textView4.setTextColor(context.getResources().getColor(R.color.white));
                textView5.setTextColor(context.getResources().getColor(R.color.C000000));
                textView6.setTextColor(context.getResources().getColor(R.color.C000000));
                textView7.setTextColor(context.getResources().getColor(R.color.C000000));
                break;
            case 5:
                linearLayout.setBackgroundResource(R.mipmap.j06);
                linearLayout1.setBackgroundResource(R.drawable.bg_ffb11c_1);
                textView.setTextColor(context.getResources().getColor(R.color.white));
                textView2.setTextColor(context.getResources().getColor(R.color.Ce81532));
                textView3.setTextColor(context.getResources().getColor(R.color.white));
                textView4.setTextColor(context.getResources().getColor(R.color.white));
                textView5.setTextColor(context.getResources().getColor(R.color.white));
                textView6.setTextColor(context.getResources().getColor(R.color.white));
                textView7.setTextColor(context.getResources().getColor(R.color.white));
                break;
            case 6:
                linearLayout.setBackgroundResource(R.mipmap.j07);
                linearLayout1.setBackgroundResource(R.drawable.bg_0055ff_1);
                textView.setTextColor(context.getResources().getColor(R.color.white));
                textView2.setTextColor(context.getResources().getColor(R.color.C00ff30));
                textView3.setTextColor(context.getResources().getColor(R.color.white));
                textView4.setTextColor(context.getResources().getColor(R.color.white));
                textView5.setTextColor(context.getResources().getColor(R.color.white));
                textView6.setTextColor(context.getResources().getColor(R.color.white));
                textView7.setTextColor(context.getResources().getColor(R.color.white));

                break;
        }
    }


    /**
     * Renders a fixed 400 by 400 px code with no logo. Because it goes through showView, an
     * already visible dialog stays unchanged even though the bitmap is still generated and the
     * progress dialog still appears and closes.
     */
    public void showQrDialog(String qrUrl) {
        ProgressDialogUtil.showCustomProgress(context, "正在生成二维码");
        Bitmap qrImage = CodeUtils.createImage(qrUrl, 400, 400, null);

        View qr_view = LayoutInflater.from(context).inflate(R.layout.dialog_ewm, null);
        ImageView image = qr_view.findViewById(R.id.ewm);
        // Both branches dismiss the progress dialog, so it never outlives this call.
        if (qrImage != null) {
            image.setImageBitmap(qrImage);

            ImageView close = qr_view.findViewById(R.id.close);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            ProgressDialogUtil.dismissProgress();
            // 显示
            showView(qr_view);
        } else {
            ToastUtil.showShortToast(context, "生成二维码失败");
            ProgressDialogUtil.dismissProgress();
        }
    }

    /**
     * The view bound to R.id.cancel (held as confirm_quit) dismisses, while the one bound to
     * R.id.confirm runs confirmClick, which must dismiss the dialog itself if it should close.
     */
    public void showPromptDialog(String text, View.OnClickListener confirmClick) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_prompt, null);

        TextView t = view.findViewById(R.id.text);
        TextView confirm_quit = view.findViewById(R.id.cancel);
        TextView quit = view.findViewById(R.id.confirm);
        t.setText(text);
        confirm_quit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        quit.setOnClickListener(confirmClick);

        showView(view);

        // Sizing runs even when showView skipped the show, so it resizes whatever dialog is on
        // screen to 70% of display width: 1080 px gives 756 px.
        Window dialogWindow = dialog.getWindow();
        dialogWindow.getAttributes();
        Display d = windowManager.getDefaultDisplay();  //获取屏幕宽、高
        WindowManager.LayoutParams p = dialogWindow.getAttributes();  //获取对话框当前的参数值
        p.width = (int) (d.getWidth() * 0.7);    //宽度为屏幕宽度的70%
        dialogWindow.setAttributes(p);     //设置生效
    }

    /**
     * Builds the personal share card: number and name text, a QR code at 30% of display width, and
     * the same four tagged channel rows as the job card, shown full width at the bottom in the
     * same way.
     */
    public void showShareImageDialog(String number, String userId, String name, String shareType, View.OnClickListener listener) {
        final View view = LayoutInflater.from(context).inflate(R.layout.dialog_share_img, null);

        LinearLayout share_layout = view.findViewById(R.id.share_layout);
        TextView number_text = view.findViewById(R.id.number_text);
        number_text.setText(number);
        TextView name_text = view.findViewById(R.id.name_text);
        // The name is wrapped in quotes, and a null name prints as the text null through string
        // concatenation.
        name_text.setText("'" + name + "'" + "的专属二维码");

        ImageView qr_code = view.findViewById(R.id.qr_code);

        LinearLayout wx1 = view.findViewById(R.id.one);
        wx1.setOnClickListener(listener);
        wx1.setTag("wx0");
        LinearLayout wx2 = view.findViewById(R.id.two);
        wx2.setOnClickListener(listener);
        wx2.setTag("wx1");
        LinearLayout qq = view.findViewById(R.id.three);
        qq.setOnClickListener(listener);
        qq.setTag("qq");
        LinearLayout wb = view.findViewById(R.id.home_four);
        wb.setOnClickListener(listener);
        wb.setTag("wb");

        ProgressDialogUtil.showCustomProgress(context, "正在生成二维码");
        Bitmap bit = BitmapFactory.decodeResource(context.getResources(), R.mipmap.b0002);
        // A shareType of "0" maps to type 3, and any other value, null included, maps to 4.
        String type = "0".equals(shareType) ? "3" : "4";
        // A 1080 px display gives 3240 / 10 = 324 px.
        int qrWidth = (windowManager.getDefaultDisplay().getWidth() * 3) / 10;
        Bitmap qrImage = CodeUtils.createImage(ApiUrls.webRegisterUrl + "?user_id=" + userId +
                "&type=" + type, qrWidth, qrWidth, bit);
        if (qrImage == null) {
            ToastUtil.showShortToast(context, "生成二维码失败");
            ProgressDialogUtil.dismissProgress();
            return;
        }

        qr_code.setImageBitmap(qrImage);
        ProgressDialogUtil.dismissProgress();

        // As in the job card, only a successful QR replaces the kept layout.
        this.shareLayout = share_layout;

        //在底部显示
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.setView(view);
        dialog.show();
        if (view.getParent() == null) {
            dialog.setContentView(view);
        }

        Display d = windowManager.getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = d.getWidth();    //宽度为屏幕的宽度
        dialog.getWindow().setAttributes(p);     //设置生效
    }

    /**
     * Reuses the prompt layout but also fills the title and relabels both buttons; a null
     * negative_text hides the cancel button and the xian divider, leaving confirm as the only
     * button.
     */
    public void showConfirmDialog(String text, String title, String negative_text, String confirm_text, View.OnClickListener confirmClick, View.OnClickListener confirmQuitClick) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_prompt, null);

        TextView t_title = view.findViewById(R.id.title);
        TextView t = view.findViewById(R.id.text);
        TextView confirm_quit = view.findViewById(R.id.cancel);
        TextView confirm = view.findViewById(R.id.confirm);
        TextView xian = view.findViewById(R.id.xian);

        t_title.setText(title);
        t.setText(text);

        if (null == negative_text) {
            confirm_quit.setVisibility(View.GONE);
            xian.setVisibility(View.GONE);
        } else {
            confirm_quit.setVisibility(View.VISIBLE);
            xian.setVisibility(View.VISIBLE);

            confirm_quit.setText(negative_text);
        }

        confirm.setText(confirm_text);

        // Both listeners come from the caller, so neither button closes the dialog by itself.
        confirm_quit.setOnClickListener(confirmQuitClick);
        confirm.setOnClickListener(confirmClick);

        // 显示
        showView(view);

        // 修改样式
        Window dialogWindow = dialog.getWindow();
        dialogWindow.getAttributes();
        // Same 70% sizing as showPromptDialog, applied to whichever dialog is visible.
        Display d = windowManager.getDefaultDisplay();  //获取屏幕宽、高
        WindowManager.LayoutParams p = dialogWindow.getAttributes();  //获取对话框当前的参数值
        p.width = (int) (d.getWidth() * 0.7);    //宽度为屏幕宽度的70%
        dialogWindow.setAttributes(p);     //设置生效
    }

    /**
     * Returns the root of the last share card whose QR code was generated, or null if none has
     * been; the reference survives dismissal.
     */
    public LinearLayout getShareLayout() {
        return shareLayout;
    }

    public void showRecommendWhereDialog(View.OnClickListener click) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_recommend_where, null);

        TextView weixin1 = (TextView) view.findViewById(R.id.weixin1);
        // Tags "0" to "3" identify the four channel buttons to the shared listener, which must
        // dismiss the dialog itself if needed; the close row dismisses directly.
        weixin1.setTag("0");
        weixin1.setOnClickListener(click);
        TextView weixin2 = (TextView) view.findViewById(R.id.weixin2);
        weixin2.setTag("1");
        weixin2.setOnClickListener(click);
        TextView qq = (TextView) view.findViewById(R.id.qq);
        qq.setTag("2");
        qq.setOnClickListener(click);
        TextView weibo = (TextView) view.findViewById(R.id.weibo);
        weibo.setTag("3");
        weibo.setOnClickListener(click);

        LinearLayout closeLine = view.findViewById(R.id.close_line);
        closeLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        showView(view);
    }

    public void showSimpleQrDialog(String qrUrl) {
        ProgressDialogUtil.showCustomProgress(context, "正在生成二维码");
        // Same flow as showQrDialog, including the no-op when already showing, but inflates the
        // dialog_ewm1 layout.
        Bitmap qrImage = CodeUtils.createImage(qrUrl, 400, 400, null);

        View qr_view = LayoutInflater.from(context).inflate(R.layout.dialog_ewm1, null);
        ImageView image = qr_view.findViewById(R.id.ewm);
        if (qrImage != null) {
            image.setImageBitmap(qrImage);

            ImageView close = qr_view.findViewById(R.id.close);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            ProgressDialogUtil.dismissProgress();

            // 显示
            showView(qr_view);
        } else {
            ToastUtil.showShortToast(context, "生成二维码失败");
            ProgressDialogUtil.dismissProgress();
        }
    }

    public void showShareDialog(String title, String message, String negativeButton, String confirmButton, View.OnClickListener cancelListener, View.OnClickListener confirmListener) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_share, null);

        TextView title_tv = view.findViewById(R.id.title);
        TextView message_tv = view.findViewById(R.id.message);
        TextView cancel = view.findViewById(R.id.cancel);
        TextView confirm = view.findViewById(R.id.confirm);

        // Title, message and both button labels come straight from the caller, and the two
        // listeners decide whether the dialog closes.
        title_tv.setText(title);
        message_tv.setText(message);
        cancel.setText(negativeButton);
        confirm.setText(confirmButton);

        cancel.setOnClickListener(cancelListener);
        confirm.setOnClickListener(confirmListener);

        // 显示
        showView(view);
    }

    /**
     * 推荐对话框，发送按钮的tag为手机号输入框
     *
     * @param sendListener
     */
    public void showRecommendDialog(View.OnClickListener sendListener) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_recommend, null);

        EditText phone = view.findViewById(R.id.edit_phone);

        TextView send = view.findViewById(R.id.go_real);
        // The listener has to cast v.getTag() to EditText to read the typed number; nothing is
        // checked here, and the dialog stays open unless the listener dismisses it.
        send.setTag(phone);
        send.setOnClickListener(sendListener);

        LinearLayout closeLine = view.findViewById(R.id.close_line);
        closeLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        showView(view);
    }
}
