/*
 * Stand-in backend: jobs that companies post, banners, training institutions (companies with flag "1").
 */
package backend;

import static backend.Call.ok;

import com.dordario.alarmclock.entites.ext.Banner;
import com.dordario.alarmclock.entites.ext.Company;
import com.dordario.alarmclock.entites.ext.JobRelease;
import com.dordario.alarmclock.entites.request.CompanyRequest;
import com.dordario.alarmclock.entites.request.JobReleaseRequest;
import com.dordario.alarmclock.entites.response.CompanyResponse;
import com.dordario.alarmclock.entites.response.IndexMsgResponse;
import com.dordario.alarmclock.entites.response.JobReleaseResponse;
import com.dordario.alarmclock.entites.util.CompanyPageView;
import com.dordario.alarmclock.entites.util.JobReleasePageView;
import com.google.gson.reflect.TypeToken;
import com.prinorex.myclock.api.ApiUrls;
import com.prinorex.myclock.util.codec.JsonUtil;

import java.util.ArrayList;
import java.util.List;

class Jobs {
	/** Where the institutions' pages are served. */
	static final String PAGE = "/institution/";

	static void register(Backend backend) {
		backend.route(ApiUrls.getBannerUrl, call -> banners(call, "banners"));
		backend.route(ApiUrls.getBannerByTrainUrl, call -> banners(call, "trainBanners"));
		backend.route(ApiUrls.getJobReleaseListByUserUrl, call -> {
			JobReleaseRequest request = call.param(JobReleaseRequest.class);
			List<JobRelease> shown = new ArrayList<>();
			for (JobRelease job : call.store.jobs) {
				if ("0".equals(job.getPut_away())) {
					shown.add(Students.forUser(call.store, job, request.getUser_id()));
				}
			}
			return jobPage(call.store, shown, request);
		});
		backend.route(ApiUrls.getJobReleaseListByMeUrl, call -> {
			JobReleaseRequest request = call.param(JobReleaseRequest.class);
			List<JobRelease> mine = new ArrayList<>();
			for (JobRelease job : call.store.jobs) {
				if (job.getCompany_id().equals(request.getCompany_id())) {
					mine.add(job);
				}
			}
			return jobPage(call.store, mine, request);
		});
		backend.route(ApiUrls.getCompanyListUrl, call -> {
			CompanyRequest request = call.param(CompanyRequest.class);
			List<Company> institutions = new ArrayList<>();
			for (CompanyResponse company : call.store.companies) {
				if ("2".equals(company.getBos()) && "1".equals(company.getFlag())) {
					Company institution = (Company) JsonUtil.fromJson(JsonUtil.toJson(company), Company.class);
					institution.setUrl1(backend.url() + PAGE + company.getId());
					institution.setUrl2(institution.getUrl1());
					institutions.add(institution);
				}
			}
			CompanyResponse response = new CompanyResponse();
			response.setCompanyPageView(Paging.page(new CompanyPageView(), institutions, request.getPageNow(), request.getPageSize()));
			return ok(response);
		});
	}

	private static IndexMsgResponse banners(Call call, String seedKey) {
		IndexMsgResponse response = new IndexMsgResponse();
		response.setBannerList(call.store.<List<Banner>>seed(seedKey, new TypeToken<List<Banner>>() { }.getType()));
		return ok(response);
	}

	/** The institution's own page, whose address its rows carry: its name and business range. */
	static String page(Store store, String id) {
		CompanyResponse company = store.company(id);
		return "<html><body><h1>" + company.getName() + "</h1><p>" + company.getJy_range() + "</p></body></html>";
	}

	/** A page of jobs; the header counts the student accounts. */
	private static JobReleaseResponse jobPage(Store store, List<JobRelease> jobs, JobReleaseRequest request) throws Exception {
		JobReleaseResponse response = new JobReleaseResponse();
		response.setUserCount((int) store.users.stream().filter(user -> "0".equals(user.getBos())).count());
		response.setJobReleasePageView(Paging.page(new JobReleasePageView(), jobs, request.getPageNow(), request.getPageSize()));
		return ok(response);
	}
}
