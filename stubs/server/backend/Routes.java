/*
 * Stand-in backend: which endpoint answers each path of api.ApiUrls.
 */
package backend;

import com.dordario.alarmclock.entites.response.BasicDataResponse;
import com.prinorex.myclock.api.ApiUrls;

class Routes {
	static void register(Backend backend) {
		backend.route(ApiUrls.getBasicDataAllUrl, call -> Call.ok(call.store.seed("basicData", BasicDataResponse.class)));
		Accounts.register(backend);
		Jobs.register(backend);
		Login.register(backend);
		Students.register(backend);
		Companies.register(backend);
		Training.register(backend);
		Shared.register(backend);
		Clocks.register(backend);
		Errands.register(backend);
		UiAccounts.register(backend);
	}
}
