package com.prinorex.myclock.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dordario.alarmclock.entites.ext.Evaluate;
import com.prinorex.myclock.R;
import com.prinorex.myclock.view.and.photo.CircleImageTransform;

import java.util.List;

/**
 * Rows of the evaluations list (MyEvaluationActivity): the evaluator's photo and name, the stars
 * given (one to five), the comment and its time.
 */
public class EvaluationAdapter extends BaseAdapter {
	private final Context context;
	private List<Evaluate> evaluations;

	public EvaluationAdapter(Context context, List<Evaluate> evaluations) {
		this.context = context;
		this.evaluations = evaluations;
	}

	public void setData(List<Evaluate> evaluations) {
		this.evaluations = evaluations;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return evaluations == null ? 0 : evaluations.size();
	}

	@Override
	public Evaluate getItem(int position) {
		return evaluations.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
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
		Evaluate evaluate = evaluations.get(position);
		if (evaluate.getImg_path() != null) {
			Glide.with(context).load(evaluate.getImg_path()).transform(new CircleImageTransform(context))
					.placeholder(R.mipmap.head_photo_img).error(R.mipmap.head_photo_img).into(holder.head);
		} else {
			holder.head.setImageResource(R.mipmap.head_photo_img);
		}
		holder.name.setText(evaluate.getNickName());
		holder.content.setText(evaluate.getContent());
		holder.time.setText(evaluate.getIns_ymdhms());
		for (int i = 0; i < holder.stars.length; i++) {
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
