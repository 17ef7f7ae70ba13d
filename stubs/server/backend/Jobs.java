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
			return jobPage(shown, request);
		});
		backend.route(ApiUrls.getJobReleaseListByMeUrl, call -> {
			JobReleaseRequest request = call.param(JobReleaseRequest.class);
			List<JobRelease> mine = new ArrayList<>();
			for (JobRelease job : call.store.jobs) {
				if (job.getCompany_id().equals(request.getCompany_id())) {
					mine.add(job);
				}
			}
			return jobPage(mine, request);
		});
		backend.route(ApiUrls.getCompanyListUrl, call -> {
			CompanyRequest request = call.param(CompanyRequest.class);
			List<Company> institutions = new ArrayList<>();
			for (CompanyResponse company : call.store.companies) {
				if ("2".equals(company.getBos()) && "1".equals(company.getFlag())) {
					institutions.add((Company) JsonUtil.fromJson(JsonUtil.toJson(company), Company.class));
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

	private static JobReleaseResponse jobPage(List<JobRelease> jobs, JobReleaseRequest request) throws Exception {
		JobReleaseResponse response = new JobReleaseResponse();
		response.setJobReleasePageView(Paging.page(new JobReleasePageView(), jobs, request.getPageNow(), request.getPageSize()));
		return ok(response);
	}
}
