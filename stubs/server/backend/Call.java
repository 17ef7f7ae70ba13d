/*
 * Stand-in backend: one decoded request, its token, and the account the token names.
 */
package backend;

import com.dordario.alarmclock.entites.AbstractResponse;
import com.dordario.alarmclock.entites.request.VerifyTokenRequest;
import com.prinorex.myclock.api.ApiUrls;
import com.prinorex.myclock.util.codec.JsonUtil;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class Call {
	public final String path;
	public final String json;
	public final VerifyTokenRequest token;
	public final Store store;

	Call(String path, String json, VerifyTokenRequest token, Store store) {
		this.path = path;
		this.json = json;
		this.token = token;
		this.store = store;
	}

	@SuppressWarnings("unchecked")
	public <T> T param(Class<T> type) {
		return (T) JsonUtil.fromJson(json, type);
	}

	/** The calls a user makes before having a session: login, registration, third-party login and binding, password reset. */
	private static final Set<String> OPEN = new HashSet<>(Arrays.asList(ApiUrls.userRegisterUrl, ApiUrls.companyRegisterUrl,
			ApiUrls.companyLoginUrl, ApiUrls.otherLoginUrl, ApiUrls.forgetUserPwdUrl, ApiUrls.forgetCompanyPwdUrl));

	/**
	 * The calls in OPEN are answered whatever the token carries. Any other call whose token carries neither phone
	 * nor session is anonymous; one that carries just one of them is refused (a login half cleared); one with both
	 * must match the account's session and password.
	 */
	boolean sessionMatches() {
		if (OPEN.contains(path)) {
			return true;
		}
		String phone = token.getUserAccount();
		String session = token.getSession_id();
		boolean noPhone = phone == null || phone.isEmpty(), noSession = session == null || session.isEmpty();
		if (noPhone || noSession) {
			return noPhone && noSession;
		}
		String[] credentials = store.credentialsOf(phone);
		return credentials != null && session.equals(credentials[0])
				&& (credentials[1] == null || credentials[1].isEmpty() || credentials[1].equals(token.getPassword()));
	}

	public static <T extends AbstractResponse> T ok(T response) {
		response.setServerCode("200");
		return response;
	}

	public static <T extends AbstractResponse> T refuse(T response, String code, String message) {
		response.setServerCode(code);
		response.setMessage(message);
		return response;
	}
}
