/*
 * Stand-in backend: logging in, registering, binding a phone, settings, passwords, phone, feedback.
 * A phone belongs to one account, a user or a company (teachers are companies with bos "3").
 * The register endpoints double as SMS-code login: without a password they find or make the account
 * of that phone; with one they register and refuse a phone that has an account. Third-party
 * accounts are bound to an account id in the list "login.thirdParty" (TUserRequest rows: id,
 * other_id, other_type); feedback goes to "login.feedback" (FeedbackRequest rows).
 */
package backend;

import static backend.Call.ok;
import static backend.Call.refuse;

import com.dordario.alarmclock.entites.AbstractResponse;
import com.dordario.alarmclock.entites.request.CompanyRequest;
import com.dordario.alarmclock.entites.request.FeedbackRequest;
import com.dordario.alarmclock.entites.request.TUserForgetPwdRequest;
import com.dordario.alarmclock.entites.request.TUserRequest;
import com.dordario.alarmclock.entites.request.TUserUpdateTelRequest;
import com.dordario.alarmclock.entites.response.CompanyResponse;
import com.dordario.alarmclock.entites.response.FeedbackResponse;
import com.dordario.alarmclock.entites.response.TUserInfoResponse;
import com.dordario.alarmclock.entites.response.TUserResponse;
import com.prinorex.myclock.api.ApiUrls;
import com.prinorex.myclock.util.codec.JsonUtil;

import java.util.List;
import java.util.UUID;

class Login {
	static void register(Backend backend) {
		backend.route(ApiUrls.userRegisterUrl, call -> {
			TUserRequest request = call.param(TUserRequest.class);
			Store store = call.store;
			if (empty(request.getTel())) {
				return refuse(new TUserResponse(), "201", "请输入手机号");
			}
			TUserResponse user = userByTel(store, request.getTel());
			if (user == null && companyByTel(store, request.getTel()) != null) {
				return refuse(new TUserResponse(), "201", "该手机号已注册为企业账号");
			}
			if (!empty(request.getPwd())) {
				if (user != null) {
					return refuse(new TUserResponse(), "201", "该手机号已注册");
				}
				return ok(store.addUser(request.getTel(), request.getPwd(), "0"));
			}
			if (user == null) {
				user = store.addUser(request.getTel(), null, "0");
			}
			if (!empty(request.getOther_id())) {
				bind(store, user.getId(), request.getOther_id(), request.getOther_type());
				user.setNick_name(empty(user.getNick_name()) ? request.getNick_name() : user.getNick_name());
				user.setImg_path(empty(user.getImg_path()) ? request.getImg_path() : user.getImg_path());
			}
			return ok(user);
		});
		backend.route(ApiUrls.companyRegisterUrl, call -> {
			CompanyRequest request = call.param(CompanyRequest.class);
			Store store = call.store;
			if (empty(request.getTel())) {
				return refuse(new CompanyResponse(), "201", "请输入手机号");
			}
			CompanyResponse company = companyByTel(store, request.getTel());
			if (company == null && userByTel(store, request.getTel()) != null) {
				return refuse(new CompanyResponse(), "201", "该手机号已注册为个人账号");
			}
			if (!empty(request.getPwd())) {
				if (company != null) {
					return refuse(new CompanyResponse(), "201", "该手机号已注册");
				}
				return ok(store.addCompany(request.getTel(), request.getPwd(), "2"));
			}
			if (company == null) {
				company = store.addCompany(request.getTel(), null, "2");
			}
			if (!empty(request.getOther_id())) {
				bind(store, company.getId(), request.getOther_id(), request.getOther_type());
			}
			return ok(company);
		});
		backend.route(ApiUrls.companyLoginUrl, call -> {
			CompanyRequest request = call.param(CompanyRequest.class);
			CompanyResponse company = companyByTel(call.store, request.getTel());
			if (company == null || empty(request.getPwd()) || !request.getPwd().equals(company.getPwd())) {
				return refuse(new CompanyResponse(), "201", "账号或密码错误");
			}
			return ok(company);
		});
		backend.route(ApiUrls.otherLoginUrl, call -> {
			TUserRequest request = call.param(TUserRequest.class);
			if (empty(request.getOther_id())) {
				return refuse(new TUserResponse(), "201", "第三方授权失败");
			}
			for (TUserRequest binding : call.store.<TUserRequest>list("login.thirdParty")) {
				if (binding.getOther_id().equals(request.getOther_id()) && String.valueOf(binding.getOther_type()).equals(String.valueOf(request.getOther_type()))) {
					TUserResponse user = call.store.user(binding.getId());
					if (user != null) {
						return ok(user);
					}
					CompanyResponse company = call.store.company(binding.getId());
					if (company != null) {
						return ok(company);
					}
				}
			}
			// Not bound yet: the app goes on to bind a phone.
			TUserResponse unbound = new TUserResponse();
			unbound.setHasUserInfoDetail(false);
			return ok(unbound);
		});
		backend.route(ApiUrls.userLogoutUrl, call -> {
			TUserResponse user = userByTel(call.store, call.param(TUserRequest.class).getTel());
			if (user == null) {
				return refuse(new TUserResponse(), "201", "用户不存在");
			}
			user.setSession_id(UUID.randomUUID().toString());
			return ok(new TUserResponse());
		});
		backend.route(ApiUrls.companyLogoutUrl, call -> {
			CompanyResponse company = call.store.company(call.param(CompanyRequest.class).getId());
			if (company == null) {
				return refuse(new CompanyResponse(), "201", "企业不存在");
			}
			company.setSession_id(UUID.randomUUID().toString());
			return ok(new CompanyResponse());
		});
		backend.route(ApiUrls.forgetUserPwdUrl, call -> {
			TUserForgetPwdRequest request = call.param(TUserForgetPwdRequest.class);
			TUserResponse user = userByTel(call.store, request.getTel());
			if (user == null) {
				return refuse(new TUserResponse(), "201", "用户不存在");
			}
			String problem = newPassword(request.getNewPwd1(), request.getNewPwd2());
			if (problem != null) {
				return refuse(new TUserResponse(), "201", problem);
			}
			user.setPwd(request.getNewPwd1());
			return ok(answer(user, "密码修改成功"));
		});
		backend.route(ApiUrls.forgetCompanyPwdUrl, call -> {
			CompanyRequest request = call.param(CompanyRequest.class);
			CompanyResponse company = call.store.company(request.getId());
			if (company == null || !String.valueOf(request.getTel()).equals(company.getTel())) {
				return refuse(new CompanyResponse(), "201", "企业不存在");
			}
			String problem = newPassword(request.getNewPwd1(), request.getNewPwd2());
			if (problem != null) {
				return refuse(new CompanyResponse(), "201", problem);
			}
			company.setPwd(request.getNewPwd1());
			return ok(answer(company, "密码修改成功"));
		});
		backend.route(ApiUrls.updateUserTelUrl, call -> {
			TUserUpdateTelRequest request = call.param(TUserUpdateTelRequest.class);
			TUserResponse user = call.store.user(request.getId());
			if (user == null || !user.getTel().equals(request.getOldTel())) {
				return refuse(new TUserResponse(), "201", "原手机号不正确");
			}
			String problem = newTel(call.store, request.getNewTel());
			if (problem != null) {
				return refuse(new TUserResponse(), "201", problem);
			}
			user.setTel(request.getNewTel());
			TUserInfoResponse info = call.store.userInfos.get(user.getId());
			if (info != null) {
				info.setPhone(request.getNewTel());
			}
			return ok(answer(user, "手机号修改成功"));
		});
		backend.route(ApiUrls.updateCompanyTelUrl, call -> {
			CompanyRequest request = call.param(CompanyRequest.class);
			CompanyResponse company = call.store.company(request.getId());
			if (company == null || !company.getTel().equals(request.getOldTel())) {
				return refuse(new CompanyResponse(), "201", "原手机号不正确");
			}
			String problem = newTel(call.store, request.getNewTel());
			if (problem != null) {
				return refuse(new CompanyResponse(), "201", problem);
			}
			company.setTel(request.getNewTel());
			company.setPhone(request.getNewTel());
			return ok(answer(company, "手机号修改成功"));
		});
		backend.route(ApiUrls.setUserPaymentPwdUrl, call -> {
			TUserRequest request = call.param(TUserRequest.class);
			TUserResponse user = call.store.user(request.getId());
			if (user == null || !user.getTel().equals(request.getTel())) {
				return refuse(new TUserResponse(), "201", "用户不存在");
			}
			if (!String.valueOf(request.getPaymentPassword()).matches("\\d{6}")) {
				return refuse(new TUserResponse(), "201", "支付密码为6位数字");
			}
			call.store.payPasswords.put(user.getId(), request.getPaymentPassword());
			return ok(answer(new TUserResponse(), "支付密码设置成功"));
		});
		backend.route(ApiUrls.setCompanyPaymentPwdUrl, call -> {
			CompanyRequest request = call.param(CompanyRequest.class);
			CompanyResponse company = call.store.company(request.getId());
			if (company == null || !company.getTel().equals(request.getTel())) {
				return refuse(new CompanyResponse(), "201", "企业不存在");
			}
			if (!String.valueOf(request.getPaymentPassword()).matches("\\d{6}")) {
				return refuse(new CompanyResponse(), "201", "支付密码为6位数字");
			}
			call.store.payPasswords.put(company.getId(), request.getPaymentPassword());
			return ok(answer(new CompanyResponse(), "支付密码设置成功"));
		});
		backend.route(ApiUrls.addCompanyFeedbackUrl, call -> {
			FeedbackRequest request = call.param(FeedbackRequest.class);
			if (call.store.user(request.getUser_id()) == null && call.store.company(request.getUser_id()) == null) {
				return refuse(new FeedbackResponse(), "201", "用户不存在");
			}
			if (empty(request.getContent())) {
				return refuse(new FeedbackResponse(), "201", "反馈意见不能为空");
			}
			if (request.getImg_path_list() != null && request.getImg_path_list().size() > 3) {
				return refuse(new FeedbackResponse(), "201", "最多上传3张图片");
			}
			call.store.<FeedbackRequest>list("login.feedback").add(request);
			return ok(new FeedbackResponse());
		});
	}

	/** A copy of a response to answer with, carrying a message that the stored account doesn't keep. */
	@SuppressWarnings("unchecked")
	private static <T extends AbstractResponse> T answer(T response, String message) {
		T answer = (T) JsonUtil.fromJson(JsonUtil.toJson(response), response.getClass());
		answer.setMessage(message);
		return answer;
	}

	private static boolean empty(String text) {
		return text == null || text.trim().isEmpty();
	}

	private static TUserResponse userByTel(Store store, String tel) {
		return Store.first(store.users, user -> user.getTel().equals(tel));
	}

	private static CompanyResponse companyByTel(Store store, String tel) {
		return Store.first(store.companies, company -> company.getTel().equals(tel));
	}

	/** Binds a third-party account to an account id, replacing an earlier binding of it. */
	private static void bind(Store store, String accountId, String otherId, String otherType) {
		List<TUserRequest> bindings = store.list("login.thirdParty");
		bindings.removeIf(binding -> binding.getOther_id().equals(otherId) && String.valueOf(binding.getOther_type()).equals(String.valueOf(otherType)));
		TUserRequest binding = new TUserRequest();
		binding.setId(accountId);
		binding.setOther_id(otherId);
		binding.setOther_type(otherType);
		bindings.add(binding);
	}

	private static String newPassword(String pwd1, String pwd2) {
		if (pwd1 == null || pwd1.length() < 6) {
			return "密码长度不能小于6位";
		}
		return pwd1.equals(pwd2) ? null : "两次密码输入不一致";
	}

	private static String newTel(Store store, String tel) {
		if (tel == null || !tel.matches("1\\d{10}")) {
			return "请输入正确的手机号";
		}
		return userByTel(store, tel) != null || companyByTel(store, tel) != null ? "该手机号已注册" : null;
	}
}
