/*
 * Receives callbacks from the GeTui push SDK as a GTIntentService. Most callbacks only write a
 * debug log. The client id is stored in preferences under "clientid". Pass-through payloads are
 * parsed as JSON into an AndroidpnMessage and routed by its type string. Chat, group and square
 * types save the message through the MessageManager singleton with "1" and "0", while types "110"
 * and "410" record an event instead; each handled type then sends a broadcast whose action depends
 * on the type.
 */
package com.prinorex.myclock.ui.service;

import android.content.Context;
import android.content.Intent;

import com.dordario.alarmclock.entites.ext.AndroidpnMessage;
import com.prinorex.myclock.ui.message.MessageManager;
import com.prinorex.myclock.util.codec.JsonUtil;
import com.prinorex.myclock.util.app.LogUtil;
import com.prinorex.myclock.util.app.PreferencesUtil;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

/**
 * 继承 GTIntentService 接收来自个推的消息<br>
 * 1. onReceiveMessageData 处理透传消息<br>
 * 2. onReceiveClientId 接收 cid <br>
 * 3. onReceiveOnlineState cid 离线上线通知 <br>
 * 4. onReceiveCommandResult 各种事件处理回执 <br>
 */
public class DemoIntentService extends GTIntentService {

	public DemoIntentService() {
		LogUtil.debug("DemoIntentService", "");
	}

	@Override
	public void onNotificationMessageArrived(Context context,
			GTNotificationMessage msg) {
		LogUtil.debug("DemoIntentService", msg.toString()
				+ "---GTNotificationMessage");
	}

	/**
	 * 通知事件回执
	 */
	@Override
	public void onNotificationMessageClicked(Context context,
			GTNotificationMessage msg) {
		LogUtil.debug("DemoIntentService", msg.toString()
				+ "---GTNotificationMessage");
	}

	@Override
	public void onReceiveClientId(Context context, String clientid) {
		// Stores the id from the SDK so other code can read it back from preferences; a later id
		// overwrites the earlier one.
		PreferencesUtil.putString(this, "clientid", clientid);
		LogUtil.debug("GTIntentService", "onReceiveClientId -> " + "clientid = "
				+ clientid);
	}

	/**
	 * 各种事件处理回执
	 */
	@Override
	public void onReceiveCommandResult(Context context, GTCmdMessage msg) {
		LogUtil.debug("DemoIntentService", msg.toString()
				+ "---GTCmdMessage");
	}

	/**
	 * 接收透传消息
	 */
	@Override
	public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
		// A null payload skips parsing and goes straight to the final debug log.
		byte[] data = msg.getPayload();
		if (data != null) {
			// The bytes are decoded with the platform default charset before JSON parsing.
			AndroidpnMessage androidpnMessage = (AndroidpnMessage) JsonUtil.fromJson(
					new String(data), AndroidpnMessage.class);
			// A payload that fails to parse, or has no type, returns without logging.
			if (androidpnMessage != null && androidpnMessage.getType() != null) {
				switch (androidpnMessage.getType()) {
				// Records an event against the sender id before saving the message, then
				// broadcasts chatMessage.
				case "0":// 私信
					MessageManager.getInstance(context).addEvent(
							2,
							3,
							androidpnMessage.getSend_user_id());
					MessageManager.getInstance(context).saveMessage(
							androidpnMessage,
							"1",
							"0");
					context.sendBroadcast(new Intent("chatMessage"));
					break;
				case "1":
					MessageManager.getInstance(context).saveMessage(
							androidpnMessage,
							"1",
							"0");
					context.sendBroadcast(new Intent("square1"));
					break;
				// Type "2" does nothing, but it still reaches the final log, unlike an unknown
				// type.
				case "2":// 预留
					break;
				case "3":
					MessageManager.getInstance(context).saveMessage(
							androidpnMessage,
							"1",
							"0");
					context.sendBroadcast(new Intent("square"));
					break;
				case "4":
					MessageManager.getInstance(context).saveMessage(
							androidpnMessage,
							"1",
							"0");
					context.sendBroadcast(new Intent("square"));
					break;
				case "5":
					MessageManager.getInstance(context).saveMessage(
							androidpnMessage,
							"1",
							"0");
					context.sendBroadcast(new Intent("square"));
					break;
				// Same steps as type "0", but keyed by the group id and broadcast as
				// chatGroupMessage.
				case "6":// 群信息
					MessageManager.getInstance(context).addEvent(
							3,
							3,
							androidpnMessage.getGroup_id());
					MessageManager.getInstance(context).saveMessage(
							androidpnMessage,
							"1",
							"0");
					context.sendBroadcast(new Intent("chatGroupMessage"));
					break;
				// Records an event carrying the whole message instead of saving it, then
				// broadcasts updateUi with the alarm id and with the valid type as isClick.
				case "110":// 推送
					MessageManager.getInstance(context).addEvent(
							5,
							0,
							androidpnMessage.getPhoneAlarmId(), androidpnMessage);
					Intent intent = new Intent("updateUi");
					intent.putExtra("id",
							androidpnMessage.getPhoneAlarmId());
					intent.putExtra("isClick",
							androidpnMessage.getValid_type());
					context.sendBroadcast(intent);
					break;
				// Same pattern as "110", keyed by the help release id and broadcast as
				// updateHelpUi.
				case "410":// 推送互助
					MessageManager.getInstance(context).addEvent(
							6,
							0,
							androidpnMessage.getHelp_release_id(),
							androidpnMessage);
					Intent intent2 = new Intent("updateHelpUi");
					intent2.putExtra("id",
							androidpnMessage.getHelp_release_id());
					intent2.putExtra("isClick",
							androidpnMessage.getValid_type());
					context.sendBroadcast(intent2);
					break;
				// Types 101 to 303 all save the message and broadcast square1; 404 saves it and
				// broadcasts square, like types 3 to 5.
				case "101":
					MessageManager.getInstance(context).saveMessage(androidpnMessage,
							"1", "0");
					context.sendBroadcast(new Intent("square1"));
					break;
				case "102":
					MessageManager.getInstance(context).saveMessage(androidpnMessage,
							"1", "0");
					context.sendBroadcast(new Intent("square1"));
					break;
				case "201":
					MessageManager.getInstance(context).saveMessage(androidpnMessage,
							"1", "0");
					context.sendBroadcast(new Intent("square1"));
					break;
				case "202":
					MessageManager.getInstance(context).saveMessage(androidpnMessage,
							"1", "0");
					context.sendBroadcast(new Intent("square1"));
					break;
				case "301":
					MessageManager.getInstance(context).saveMessage(androidpnMessage,
							"1", "0");
					context.sendBroadcast(new Intent("square1"));
					break;
				case "302":
					MessageManager.getInstance(context).saveMessage(androidpnMessage,
							"1", "0");
					context.sendBroadcast(new Intent("square1"));
					break;
				case "303":
					MessageManager.getInstance(context).saveMessage(androidpnMessage,
							"1", "0");
					context.sendBroadcast(new Intent("square1"));
					break;
				case "404":
					MessageManager.getInstance(context).saveMessage(androidpnMessage,
							"1", "0");
					context.sendBroadcast(new Intent("square"));
					break;
				default:
					// Unknown types return here, so they are neither saved nor logged.
					return;
				}
			} else {
				return;
			}
		}
		// Reached for a null payload and for every type whose case ends in break.
		LogUtil.debug("DemoIntentService", msg.toString()
				+ "---GTTransmitMessage");
	}

	@Override
	public void onReceiveOnlineState(Context context, boolean online) {
		LogUtil.debug("DemoIntentService", online
				+ "---online");
	}

	@Override
	public void onReceiveServicePid(Context context, int pid) {
		LogUtil.debug("DemoIntentService", pid + "---pid");
	}

}
