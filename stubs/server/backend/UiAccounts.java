/*
 * Stand-in backend: the alarm-clock version's accounts, profile, wallet, points, settings, chat and square.
 */
package backend;

import static backend.Call.ok;
import static backend.Call.refuse;

import com.dordario.alarmclock.entites.ext.GroupChat;
import com.dordario.alarmclock.entites.request.TUserInfoRequest;
import com.dordario.alarmclock.entites.response.IndexMsgResponse;
import com.dordario.alarmclock.entites.response.TUserInfoResponse;
import com.google.gson.reflect.TypeToken;
import com.prinorex.myclock.api.ApiUrls;

import java.util.ArrayList;
import java.util.List;

class UiAccounts {
	static void register(Backend backend) {
		backend.route(ApiUrls.INDEX_MSG, call -> {
			IndexMsgResponse response = new IndexMsgResponse();
			List<GroupChat> hot = new ArrayList<>(call.store.<GroupChat>list("ui.topics"));
			hot.addAll(call.store.<List<GroupChat>>seed("topics", new TypeToken<List<GroupChat>>() { }.getType()));
			response.setHotTopicList(hot);
			response.setOfficialTopic(call.store.<List<GroupChat>>seed("officialTopics", new TypeToken<List<GroupChat>>() { }.getType()));
			return ok(response);
		});
		backend.route(ApiUrls.USER_INFO, call -> {
			String userId = call.param(TUserInfoRequest.class).getUser_id();
			return call.store.user(userId) == null ? refuse(new TUserInfoResponse(), "201", "用户不存在") : ok(call.store.userInfo(userId));
		});
	}
}
