package com.prinorex.myclock.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dordario.alarmclock.entites.ext.SingleChat;
import com.prinorex.myclock.R;
import com.prinorex.myclock.util.app.PreferencesUtil;
import com.prinorex.myclock.util.app.chat.ShowPhotoActivity;

import java.io.File;
import java.util.List;

/**
 * The messages of a one-to-one chat (ChatActivity): the user's own (send_user_id the saved "id")
 * on the right, the partner's on the left, each a text (type "0") or a photo (type "1", a local
 * file when whoSend is "local"); a tap on a photo opens it in ShowPhotoActivity.
 */
public class ChatAdapter extends ItemsAdapter<SingleChat> {
	/** Whether the last message is one the user just sent, and whether it went through. */
	private boolean lastSent;
	private boolean lastSucceeded = true;

	public ChatAdapter(Context context, List<SingleChat> chats) {
		super(context, chats);
	}

	/**
	 * @param lastSent the last message was just sent from this screen
	 * @param lastSucceeded false marks that message as not sent
	 */
	public void setData(List<SingleChat> chats, boolean lastSent, boolean lastSucceeded) {
		this.lastSent = lastSent;
		this.lastSucceeded = lastSucceeded;
		setItems(chats);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = row(convertView, parent, R.layout.item_ui_chat);
		SingleChat chat = items.get(position);
		boolean mine = chat.getSend_user_id() != null
				&& chat.getSend_user_id().equals(PreferencesUtil.getString(context, "id"));
		View left = convertView.findViewById(R.id.chat_left_layout);
		View right = convertView.findViewById(R.id.chat_right_layout);
		left.setVisibility(mine ? View.GONE : View.VISIBLE);
		right.setVisibility(mine ? View.VISIBLE : View.GONE);
		ImageView head = (ImageView) convertView.findViewById(mine ? R.id.chat_right_head : R.id.chat_left_head);
		TextView content = (TextView) convertView.findViewById(mine ? R.id.chat_right_content : R.id.chat_left_content);
		ImageView photo = (ImageView) convertView.findViewById(mine ? R.id.chat_right_photo : R.id.chat_left_photo);
		TextView failed = (TextView) convertView.findViewById(R.id.chat_right_failed);
		failed.setVisibility(mine && lastSent && !lastSucceeded && position == items.size() - 1
				? View.VISIBLE : View.GONE);

		showHead(head, chat.getSend_user_img_path());

		if ("1".equals(chat.getType())) {
			content.setVisibility(View.GONE);
			photo.setVisibility(View.VISIBLE);
			final boolean local = "local".equals(chat.getWhoSend());
			final String path = chat.getPath();
			if (local) {
				Glide.with(context).load(new File(path)).placeholder(R.mipmap.error_img)
						.error(R.mipmap.error_img).into(photo);
			} else {
				Glide.with(context).load(path).placeholder(R.mipmap.error_img)
						.error(R.mipmap.error_img).into(photo);
			}
			photo.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, ShowPhotoActivity.class);
					intent.putExtra("type", local ? "0" : "1");
					intent.putExtra("paht", path);
					context.startActivity(intent);
				}
			});
		} else {
			photo.setVisibility(View.GONE);
			photo.setOnClickListener(null);
			content.setVisibility(View.VISIBLE);
			content.setText(chat.getContent());
		}
		return convertView;
	}
}
