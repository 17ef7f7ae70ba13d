/*
 * Inflates a row only when none is recycled, and caches its views in a Holder kept as the row's
 * tag, including the five star images in order. Each bind then refills every field and repaints
 * all five stars, so a recycled row never keeps another evaluation's stars.
 */
package com.prinorex.myclock.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordario.alarmclock.entites.ext.Evaluate;
import com.prinorex.myclock.R;

import java.util.List;

/**
 * Rows of the evaluations list (MyEvaluationActivity): the evaluator's photo and name, the stars
 * given (one to five), the comment and its time.
 */
public class EvaluationAdapter extends ItemsAdapter<Evaluate> {
	public EvaluationAdapter(Context context, List<Evaluate> evaluations) {
		super(context, evaluations);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_ui_evaluation, parent, false);
			holder = new Holder();
			holder.head = (ImageView) convertView.findViewById(R.id.item_head_img);
			holder.name = (TextView) convertView.findViewById(R.id.item_name);
			holder.content = (TextView) convertView.findViewById(R.id.item_content);
			holder.time = (TextView) convertView.findViewById(R.id.item_time);
			// The array order matches star1 to star5, which the fill loop relies on to light stars
			// from the left.
			holder.stars = new ImageView[] {
					(ImageView) convertView.findViewById(R.id.item_star1),
					(ImageView) convertView.findViewById(R.id.item_star2),
					(ImageView) convertView.findViewById(R.id.item_star3),
					(ImageView) convertView.findViewById(R.id.item_star4),
					(ImageView) convertView.findViewById(R.id.item_star5) };
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		Evaluate evaluate = items.get(position);
		showHead(holder.head, evaluate.getImg_path());
		holder.name.setText(evaluate.getNickName());
		holder.content.setText(evaluate.getContent());
		holder.time.setText(evaluate.getIns_ymdhms());
		for (int i = 0; i < holder.stars.length; i++) {
			// Index i is lit when it is below the star count: 3 lights indexes 0 to 2 and dims 3
			// and 4, 0 dims all of them, and any count above 5 lights all five.
			holder.stars[i].setImageResource(i < evaluate.getStar() ? R.mipmap.star10 : R.mipmap.star0);
		}
		return convertView;
	}

	private static class Holder {
		ImageView head;
		TextView name, content, time;
		ImageView[] stars;
	}
}
