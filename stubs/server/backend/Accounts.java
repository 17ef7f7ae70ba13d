/*
 * Stand-in backend: what every home asks for as it opens (app info, version, recommender, the
 * user's or company's own details).
 */
package backend;

import static backend.Call.ok;
import static backend.Call.refuse;

import com.dordario.alarmclock.entites.ext.Recommend;
import com.dordario.alarmclock.entites.request.AppInfoRequest;
import com.dordario.alarmclock.entites.request.CheckVersionReqeust;
import com.dordario.alarmclock.entites.request.CompanyRequest;
import com.dordario.alarmclock.entites.request.RecommendRequest;
import com.dordario.alarmclock.entites.request.TUserInfoRequest;
import com.dordario.alarmclock.entites.request.TUserRequest;
import com.dordario.alarmclock.entites.response.AppInfoResponse;
import com.dordario.alarmclock.entites.response.CheckVersionResponse;
import com.dordario.alarmclock.entites.response.CompanyResponse;
import com.dordario.alarmclock.entites.response.RecommendResponseRight;
import com.dordario.alarmclock.entites.response.TUserInfoResponse;
import com.dordario.alarmclock.entites.response.TUserResponse;
import com.prinorex.myclock.api.ApiUrls;

import java.util.Collections;

/**
 * Registers the account routes on a Backend. Each handler reads its request with call.param, looks
 * up or changes the shared call.store, and answers with ok(response) or refuse(response, "201",
 * message). A caller id may name a company or a personal user, and several handlers check the
 * company first and fall back to the user records. Login and the two push-id routes write
 * tuisong_id into the stored records. addRecommend writes the recommenders map that getMyRecommend
 * reads back, so a recommendation shows in later calls on the same store.
 */
class Accounts {
	static void register(Backend backend) {
		backend.route(ApiUrls.getAppInfoUrl, call -> {
			AppInfoRequest request = call.param(AppInfoRequest.class);
			AppInfoResponse info = new AppInfoResponse();
			CompanyResponse company = call.store.company(request.getUser_id());
			// A caller is refused only when the id matches neither a company nor a user; a company
			// match wins in the fields set below.
			if (company == null && call.store.user(request.getUser_id()) == null) {
				return refuse(info, "201", "用户不存在");
			}
			info.setIs_cert(company != null ? company.getIs_cert() : call.store.userInfo(request.getUser_id()).getIs_cert());
			info.setReal_name(company != null ? company.getName() : call.store.userInfo(request.getUser_id()).getReal_name());
			// Only whether a pay password key exists is reported, not its value.
			info.setIs_pay_password(call.store.payPasswords.containsKey(request.getUser_id()));
			// Companies always report "0" here.
			info.setIs_scan_qrcode(company != null ? "0" : call.store.userInfo(request.getUser_id()).getIs_scan_qrcode());
			return ok(info);
		});
		backend.route(ApiUrls.isUpdateVersionUrl, call -> {
			CheckVersionResponse latest = call.store.seed("version", CheckVersionResponse.class);
			// is_update is "0" when the seeded version is newer: seeded 12 against a caller at 11
			// gives "0", against 12 or 13 gives "1".
			latest.setIs_update(latest.getVersionCode() > call.param(CheckVersionReqeust.class).getVersionCode() ? "0" : "1");
			return ok(latest);
		});
		backend.route(ApiUrls.getMyRecommendUrl, call -> {
			RecommendResponseRight response = new RecommendResponseRight();
			String userId = call.param(RecommendRequest.class).getUser_id();
			String recommender = call.store.recommenders.get(userId);
			// The flag is true exactly when a recommender is recorded for this user id.
			response.setFlag(recommender != null);
			// Those whose recommender is the caller's phone, as the list of the recommended matches them.
			response.setRecommendNo(Collections.frequency(call.store.recommenders.values(), Shared.phoneOf(call.store, userId)));
			if (recommender != null) {
				Recommend recommend = new Recommend();
				recommend.setTel(recommender);
				response.setRecommend(recommend);
			}
			return ok(response);
		});
		backend.route(ApiUrls.addRecommendUrl, call -> {
			TUserRequest request = call.param(TUserRequest.class);
			// Refused when no phone is given, when it is the caller's own account, or when that
			// phone has no session in the store.
			if (request.getTel() == null || request.getTel().equals(call.token.getUserAccount())
					|| call.store.sessionOf(request.getTel()) == null) {
				return refuse(new TUserResponse(), "201", "推荐人不存在");
			}
			// Keyed by the request id rather than the token's user, and a later call replaces an
			// earlier recommender.
			call.store.recommenders.put(request.getId(), request.getTel());
			TUserResponse done = new TUserResponse();
			done.setMessage("提交成功");
			return ok(done);
		});
		backend.route(ApiUrls.userLoginUrl, call -> {
			TUserRequest request = call.param(TUserRequest.class);
			for (TUserResponse user : call.store.users) {
				// The first user whose phone and password text both match is taken, and the
				// request's push id is stored on that record before it is returned.
				if (user.getTel().equals(request.getTel()) && String.valueOf(user.getPwd()).equals(String.valueOf(request.getPwd()))) {
					user.setTuisong_id(request.getTuisong_id());
					return ok(user);
				}
			}
			return refuse(new TUserResponse(), "201", "账号或密码错误");
		});
		backend.route(ApiUrls.getUserInfoInterestUrl, call -> {
			String userId = call.param(TUserInfoRequest.class).getUser_id();
			// A known user gets its userInfo record as stored.
			return call.store.user(userId) == null ? refuse(new TUserInfoResponse(), "201", "用户不存在") : ok(call.store.userInfo(userId));
		});
		backend.route(ApiUrls.getCompanyUrl, call -> {
			CompanyResponse company = call.store.company(call.param(CompanyRequest.class).getId());
			return company == null ? refuse(new CompanyResponse(), "201", "企业不存在") : ok(company);
		});
		backend.route(ApiUrls.saveTeacherCidUrl, call -> {
			TUserRequest request = call.param(TUserRequest.class);
			// Every company with this phone gets the push id, not just the first, and the answer
			// is ok even when none matches.
			for (CompanyResponse teacher : call.store.companies) {
				if (teacher.getTel().equals(request.getTel())) {
					teacher.setTuisong_id(request.getTuisong_id());
				}
			}
			return ok(new TUserResponse());
		});
		backend.route(ApiUrls.saveCompanyCidUrl, call -> {
			CompanyRequest request = call.param(CompanyRequest.class);
			CompanyResponse company = call.store.company(request.getId());
			// An unknown id changes nothing and still gets ok.
			if (company != null) {
				company.setTuisong_id(request.getTuisong_id());
			}
			return ok(new CompanyResponse());
		});
	}
}
