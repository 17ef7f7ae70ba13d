package com.prinorex.myclock.util.app;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dordario.alarmclock.entites.ext.Goods;
import com.dordario.alarmclock.entites.ext.GoodsProperty;
import com.prinorex.myclock.R;
import com.prinorex.myclock.ui.mall.MyBean;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.util.List;

/**
 * The ui/ version's small dialogs, one AlertDialog each: a prompt with confirm, a QR code, a
 * pickup code shown or typed, and the goods sheet (property and quantity) of the mall.
 */
public class CartDialog {
	private final Context context;
	private final WindowManager windowManager;
	private final AlertDialog dialog;
	private View.OnClickListener confirmListener;
	private View codeView;

	public CartDialog(Context context, WindowManager windowManager) {
		this.context = context;
		this.windowManager = windowManager;
		dialog = new AlertDialog.Builder(context).create();
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
	}

	private void showView(View view) {
		if (!dialog.isShowing()) {
			dialog.show();
		}
		dialog.setContentView(view);
		dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
	}

	public void dismiss() {
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	public void close() {
		dismiss();
	}

	/** The confirm listener of the next prompt shown with show(String). */
	public void setOnConfirmClickListener(View.OnClickListener listener) {
		this.confirmListener = listener;
	}

	public void setConfirmListener(View.OnClickListener listener) {
		setOnConfirmClickListener(listener);
	}

	/** A prompt whose confirm runs the listener set with setOnConfirmClickListener. */
	public void show(String text) {
		show(text, confirmListener);
	}

	/** A prompt with the text; cancel closes it, confirm runs the listener (which may close it). */
	public void show(String text, final View.OnClickListener confirm) {
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_prompt, null);
		((TextView) view.findViewById(R.id.title)).setText("提示");
		((TextView) view.findViewById(R.id.text)).setText(text);
		view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		view.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (confirm != null) {
					confirm.onClick(v);
				} else {
					dismiss();
				}
			}
		});
		showView(view);
	}

	/** The real-name prompt: confirm closes it and runs the listener (which opens that screen). */
	public void show(final View.OnClickListener goRealName) {
		show("请先完成实名认证", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				if (goRealName != null) {
					goRealName.onClick(v);
				}
			}
		});
	}

	/** The code as a QR image, at the bottom of the screen. */
	public void showQrCode(String code) {
		showQr(code, Gravity.BOTTOM);
	}

	/** The code as a QR image, in the middle of the screen. */
	public void showQrCodeInCenter(String code) {
		showQr(code, Gravity.CENTER);
	}

	private void showQr(String code, int gravity) {
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_ewm, null);
		int size = windowManager.getDefaultDisplay().getWidth() * 2 / 3;
		Bitmap bitmap = CodeUtils.createImage(code, size, size, null);
		if (bitmap != null) {
			((ImageView) view.findViewById(R.id.ewm)).setImageBitmap(bitmap);
		}
		view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		dialog.getWindow().setGravity(gravity);
		showView(view);
	}

	private View codeView() {
		if (codeView == null) {
			codeView = LayoutInflater.from(context).inflate(R.layout.dialog_cart_code, null);
			codeView.findViewById(R.id.code_close).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
		}
		return codeView;
	}

	/** The pickup code as digits, for the other side to type in. */
	public void showCode(String code) {
		View view = codeView();
		((TextView) view.findViewById(R.id.code_title)).setText("取货码");
		((TextView) view.findViewById(R.id.code_text)).setText(code);
		view.findViewById(R.id.code_text).setVisibility(View.VISIBLE);
		view.findViewById(R.id.code_edit).setVisibility(View.GONE);
		showView(view);
	}

	/** The field where the pickup code is typed (the dialog is not shown by this). */
	public EditText getEditText() {
		View view = codeView();
		view.findViewById(R.id.code_text).setVisibility(View.GONE);
		view.findViewById(R.id.code_edit).setVisibility(View.VISIBLE);
		((TextView) view.findViewById(R.id.code_title)).setText("请输入取货码");
		return (EditText) view.findViewById(R.id.code_edit);
	}

	/** Shows the pickup-code field and returns it. */
	public EditText showCodeInput() {
		EditText editText = getEditText();
		showView(codeView());
		return editText;
	}

	public void showForGoods(Goods goods, String label, View.OnClickListener listener) {
		show(goods, label, listener);
	}

	/**
	 * The goods sheet: its first property list to choose from and a quantity. The confirm button
	 * gets a MyBean (property id, quantity) as its tag before the listener runs.
	 */
	public void show(Goods goods, String label, final View.OnClickListener listener) {
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_cart_goods, null);
		Glide.with(context).load(goods.getImg_path()).placeholder(R.mipmap.error_img).error(R.mipmap.error_img)
				.into((ImageView) view.findViewById(R.id.goods_img));
		((TextView) view.findViewById(R.id.goods_name)).setText(goods.getName());
		((TextView) view.findViewById(R.id.goods_price)).setText("￥" + goods.getPrice());
		view.findViewById(R.id.goods_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		final RadioGroup group = (RadioGroup) view.findViewById(R.id.property_group);
		TextView propertyName = (TextView) view.findViewById(R.id.property_name);
		List<GoodsProperty> properties = goods.getPropertyList1();
		if (properties == null || properties.isEmpty()) {
			propertyName.setVisibility(View.GONE);
			group.setVisibility(View.GONE);
		} else {
			propertyName.setText(goods.getPropertyList1_name());
			for (GoodsProperty property : properties) {
				RadioButton button = new RadioButton(context);
				button.setId(View.generateViewId());
				button.setText(property.getGoods_property_name());
				button.setTag(property.getGoods_property_id());
				group.addView(button);
			}
			group.check(group.getChildAt(0).getId());
		}

		int min = 1;
		try {
			min = Math.max(1, Integer.parseInt(goods.getMin_buy_no()));
		} catch (NumberFormatException e) {
			// no minimum given: one
		}
		final int minimum = min;
		final TextView quantityText = (TextView) view.findViewById(R.id.quantity_text);
		quantityText.setText(String.valueOf(minimum));
		view.findViewById(R.id.quantity_minus).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int quantity = Integer.parseInt(quantityText.getText().toString());
				if (quantity > minimum) {
					quantityText.setText(String.valueOf(quantity - 1));
				}
			}
		});
		view.findViewById(R.id.quantity_plus).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int quantity = Integer.parseInt(quantityText.getText().toString());
				quantityText.setText(String.valueOf(quantity + 1));
			}
		});

		TextView confirm = (TextView) view.findViewById(R.id.goods_confirm);
		if (label != null && label.length() > 0) {
			confirm.setText(label);
		}
		confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String propertyId = null;
				View checked = group.findViewById(group.getCheckedRadioButtonId());
				if (checked != null) {
					propertyId = (String) checked.getTag();
				}
				v.setTag(new MyBean(propertyId, Integer.parseInt(quantityText.getText().toString())));
				if (listener != null) {
					listener.onClick(v);
				}
			}
		});
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		showView(view);
	}
}
