/*
 * Stand-in backend: the student's jobs: search, saved jobs, applications, consultations, reports, messages, résumé, insurance, prizes.
 *
 * It works on the rows that Companies keeps too: "resumes" (Resume, an application; the student's
 * accepting an offer makes it "09" hired, declining "08"), "messages" (ChatRecord, bos naming the reader;
 * type 0 system, 1 report outcome, 2 offer, 3 consultation: one row for each side, message_record_id
 * naming the thread), "job.welfare.<job>" (JobWelfare). Companies answers the job detail, the work
 * records and the message list for both sides; detail(call) and forUser(...) give a job as one
 * student sees it, and messages(store)/message(...) serve Training too.
 * Its own named lists: "student.chats" (ChatRecord, the lines of the consultations), "student.collects"
 * (UserJobCollectRequest), "student.ignores" (UserJobIgnoreRequest), "student.complaints"
 * (AppComplaintResponse), "student.insurance.<application>.<type>" (InsuranceRecord; 0 accident, 1 salary),
 * "student.intentions" (UserJobIntensionResponse), "student.resumes" (UserInfo), "student.edu.<user>"
 * (EduExperience), "student.trains.<user>" (TrainExperience), "student.practices.<user>"
 * (PracticeExperience), "student.interests.<user>" and "student.skills.<user>" (ids),
 * "student.images.<user>" (CompanyImage), "student.sentResumes" (user ids), "student.awards"
 * (AwardRecord), "student.skinTests" (JobReleaseRequest).
 */
package backend;

import static backend.Call.ok;
import static backend.Call.refuse;
import static backend.Store.now;

import com.dordario.alarmclock.entites.ext.AwardRecord;
import com.dordario.alarmclock.entites.ext.BasicData;
import com.dordario.alarmclock.entites.ext.ChatRecord;
import com.dordario.alarmclock.entites.ext.CompanyImage;
import com.dordario.alarmclock.entites.ext.CompanyImg;
import com.dordario.alarmclock.entites.ext.EduExperience;
import com.dordario.alarmclock.entites.ext.Education;
import com.dordario.alarmclock.entites.ext.Industry;
import com.dordario.alarmclock.entites.ext.IndustryDetail;
import com.dordario.alarmclock.entites.ext.InsuranceRecord;
import com.dordario.alarmclock.entites.ext.JobRelease;
import com.dordario.alarmclock.entites.ext.JobSkill;
import com.dordario.alarmclock.entites.ext.JobWelfare;
import com.dordario.alarmclock.entites.ext.Major;
import com.dordario.alarmclock.entites.ext.MajorDetail;
import com.dordario.alarmclock.entites.ext.PracticeExperience;
import com.dordario.alarmclock.entites.ext.Resume;
import com.dordario.alarmclock.entites.ext.SalaryRange;
import com.dordario.alarmclock.entites.ext.Skill;
import com.dordario.alarmclock.entites.ext.TenpayEnt;
import com.dordario.alarmclock.entites.ext.Time;
import com.dordario.alarmclock.entites.ext.TrainExperience;
import com.dordario.alarmclock.entites.ext.Unit;
import com.dordario.alarmclock.entites.ext.UserChatRecord;
import com.dordario.alarmclock.entites.ext.UserInfo;
import com.dordario.alarmclock.entites.ext.UserJobCollect;
import com.dordario.alarmclock.entites.ext.WorkRecord;
import com.dordario.alarmclock.entites.request.AppComplaintRequest;
import com.dordario.alarmclock.entites.request.AwardRequest;
import com.dordario.alarmclock.entites.request.Base64FileParam;
import com.dordario.alarmclock.entites.request.BasicDataRequest;
import com.dordario.alarmclock.entites.request.ChatRecordRequest;
import com.dordario.alarmclock.entites.request.IndustryRequest;
import com.dordario.alarmclock.entites.request.JobReleaseRequest;
import com.dordario.alarmclock.entites.request.MajorRequest;
import com.dordario.alarmclock.entites.request.ResumeRequest;
import com.dordario.alarmclock.entites.request.TUserInfoRequest;
import com.dordario.alarmclock.entites.request.UnitsRequest;
import com.dordario.alarmclock.entites.request.UserJobCollectRequest;
import com.dordario.alarmclock.entites.request.UserJobIgnoreRequest;
import com.dordario.alarmclock.entites.request.UserJobIntensionRequest;
import com.dordario.alarmclock.entites.request.UserResumeRequest;
import com.dordario.alarmclock.entites.request.UserWorkRecordRequest;
import com.dordario.alarmclock.entites.response.AppComplaintResponse;
import com.dordario.alarmclock.entites.response.AwardResponse;
import com.dordario.alarmclock.entites.response.AwardResponse1;
import com.dordario.alarmclock.entites.response.BasicDataResponse;
import com.dordario.alarmclock.entites.response.ChatRecordResponse;
import com.dordario.alarmclock.entites.response.CompanyResponse;
import com.dordario.alarmclock.entites.response.IndustryResponse;
import com.dordario.alarmclock.entites.response.JobReleaseResponse;
import com.dordario.alarmclock.entites.response.MajorResponse;
import com.dordario.alarmclock.entites.response.ResumeResponse;
import com.dordario.alarmclock.entites.response.TUserInfoResponse;
import com.dordario.alarmclock.entites.response.TUserResponse;
import com.dordario.alarmclock.entites.response.UnitsResponse;
import com.dordario.alarmclock.entites.response.UserJobCollectResponse;
import com.dordario.alarmclock.entites.response.UserJobIgnoreResponse;
import com.dordario.alarmclock.entites.response.UserJobIntensionResponse;
import com.dordario.alarmclock.entites.response.UserResumeResponse;
import com.dordario.alarmclock.entites.response.UserWorkRecordResponse;
import com.dordario.alarmclock.entites.util.AwardRecordPageView;
import com.dordario.alarmclock.entites.util.JobReleasePageView;
import com.dordario.alarmclock.entites.util.UserJobCollectPageView;
import com.dordario.alarmclock.entites.util.UserJobIgnorePageView;
import com.dordario.alarmclock.entites.util.UserWorkRecordPageView;
import com.google.gson.reflect.TypeToken;
import com.prinorex.myclock.api.ApiUrls;
import com.prinorex.myclock.util.codec.JsonUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Students {
	static void register(Backend backend) {
		registerJobs(backend);
		registerMessages(backend);
		registerInsurance(backend);
		registerProfile(backend);
		registerResume(backend);
		registerPrizes(backend);
	}

	// ---- jobs: search, detail, saved, applications ----

	private static void registerJobs(Backend backend) {
		backend.route(ApiUrls.getJobReleaseListUrl, call -> {
			JobReleaseRequest request = call.param(JobReleaseRequest.class);
			List<JobRelease> found = new ArrayList<>();
			for (JobRelease job : call.store.jobs) {
				if ("0".equals(job.getPut_away()) && !ignored(call.store, request.getUser_id(), job.getId()) && matches(call.store, job, request)) {
					found.add(forUser(call.store, job, request.getUser_id()));
				}
			}
			JobReleaseResponse response = new JobReleaseResponse();
			response.setJobReleasePageView(Paging.page(new JobReleasePageView(), found, request.getPageNow(), request.getPageSize()));
			return ok(response);
		});
		backend.route(ApiUrls.addUserJobCollectUrl, call -> {
			UserJobCollectRequest request = call.param(UserJobCollectRequest.class);
			if (call.store.user(request.getUser_id()) == null || job(call.store, request.getJob_id()) == null) {
				return refuse(new UserJobCollectResponse(), "201", "职位不存在");
			}
			if (!collected(call.store, request.getUser_id(), request.getJob_id())) {
				call.store.list("student.collects").add(request);
			}
			UserJobCollectResponse response = new UserJobCollectResponse();
			response.setCollect_flag(true);
			response.setMessage("收藏成功");
			return ok(response);
		});
		backend.route(ApiUrls.delUserJobCollectUrl, call -> {
			UserJobCollectRequest request = call.param(UserJobCollectRequest.class);
			call.store.<UserJobCollectRequest>list("student.collects").removeIf(
					row -> row.getUser_id().equals(request.getUser_id()) && row.getJob_id().equals(request.getJob_id()));
			UserJobCollectResponse response = new UserJobCollectResponse();
			response.setCollect_flag(false);
			response.setMessage("已取消收藏");
			return ok(response);
		});
		backend.route(ApiUrls.getUserJobCollectListUrl, call -> {
			JobReleaseRequest request = call.param(JobReleaseRequest.class);
			List<UserJobCollect> saved = new ArrayList<>();
			for (UserJobCollectRequest row : call.store.<UserJobCollectRequest>list("student.collects")) {
				JobRelease job = job(call.store, row.getJob_id());
				if (row.getUser_id().equals(request.getUser_id()) && job != null) {
					saved.add(0, (UserJobCollect) JsonUtil.fromJson(JsonUtil.toJson(forUser(call.store, job, row.getUser_id())), UserJobCollect.class));
				}
			}
			UserJobCollectResponse response = new UserJobCollectResponse();
			response.setUserJobCollectPageView(Paging.page(new UserJobCollectPageView(), saved, request.getPageNow(), request.getPageSize()));
			return ok(response);
		});
		backend.route(ApiUrls.getUserJobIgnoreListUrl, call -> {
			UserJobIgnoreRequest request = call.param(UserJobIgnoreRequest.class);
			List<UserJobCollect> rows = new ArrayList<>();
			for (UserJobIgnoreRequest row : call.store.<UserJobIgnoreRequest>list("student.ignores")) {
				JobRelease job = job(call.store, row.getJob_id());
				if (row.getUser_id().equals(request.getUser_id()) && job != null) {
					UserJobCollect ignored = (UserJobCollect) JsonUtil.fromJson(JsonUtil.toJson(job), UserJobCollect.class);
					ignored.setJob_ignore_id(row.getJob_ignore_id());
					rows.add(ignored);
				}
			}
			UserJobIgnoreResponse response = new UserJobIgnoreResponse();
			response.setUserJobIgnorePageView(Paging.page(new UserJobIgnorePageView(), rows, request.getPageNow(), request.getPageSize()));
			return ok(response);
		});
		backend.route(ApiUrls.delUserJobIgnoreUrl, call -> {
			UserJobIgnoreRequest request = call.param(UserJobIgnoreRequest.class);
			boolean removed = call.store.<UserJobIgnoreRequest>list("student.ignores").removeIf(row -> row.getUser_id().equals(request.getUser_id())
					&& (row.getJob_ignore_id().equals(request.getJob_ignore_id()) || row.getJob_id().equals(request.getJob_id())));
			UserJobIgnoreResponse response = new UserJobIgnoreResponse();
			return removed ? ok(response) : refuse(response, "201", "该职位未被忽略");
		});
		backend.route(ApiUrls.addResumeUrl, call -> {
			ResumeRequest request = call.param(ResumeRequest.class);
			TUserResponse user = call.store.user(request.getUser_id());
			JobRelease job = job(call.store, request.getJob_id());
			ResumeResponse response = new ResumeResponse();
			if (user == null || job == null || !"0".equals(job.getPut_away())) {
				return refuse(response, "201", "职位已下架");
			}
			if (application(call.store, user.getId(), job.getId()) != null) {
				return refuse(response, "201", "您已申请过该职位");
			}
			UserInfo resume = resume(call.store, user.getId());
			if (resume.getReal_name() == null || resume.getReal_name().isEmpty()) {
				response.setFlag("1");
				return ok(response);
			}
			Resume application = new Resume();
			application.setCompany_resume_id(call.store.nextId());
			application.setUser_id(user.getId());
			application.setJob_id(job.getId());
			application.setStatus("01");
			application.setIs_unread("0");
			applications(call.store).add(application);
			job.setResume_no(job.getResume_no() + 1);
			response.setMessage("申请成功");
			return ok(response);
		});
		backend.route(ApiUrls.editResumeStatusByUserUrl, call -> {
			ResumeRequest request = call.param(ResumeRequest.class);
			Resume application = null;
			for (Resume row : applications(call.store)) {
				if (row.getUser_id().equals(request.getUser_id()) && (row.getCompany_resume_id().equals(request.getCompany_resume_id())
						|| request.getCompany_resume_id() == null && row.getJob_id().equals(request.getJob_id()) && !"13".equals(row.getStatus()))) {
					application = row;
				}
			}
			boolean accept = "13".equals(request.getStatus());
			ResumeResponse response = new ResumeResponse();
			if (application == null) {
				return refuse(response, "201", "申请记录不存在");
			}
			// The student answers an offer ("03"/"07": hired or not) or an invitation to interview ("04").
			switch (application.getStatus()) {
				case "03":
				case "07":
					application.setStatus(accept ? "09" : "08");
					if (accept) {
						JobRelease job = job(call.store, application.getJob_id());
						job.setRecruit_no(job.getRecruit_no() + 1);
					}
					response.setMessage(accept ? "已接受录用" : "已拒绝录用");
					return ok(response);
				case "04":
					application.setStatus(accept ? "06" : "08");
					response.setMessage(accept ? "已接受面试邀请" : "已拒绝面试邀请");
					return ok(response);
				default:
					return refuse(response, "201", "该申请已处理");
			}
		});
		backend.route(ApiUrls.getUserWorkRecordListUrl, call -> {
			UserWorkRecordRequest request = call.param(UserWorkRecordRequest.class);
			List<WorkRecord> mine = new ArrayList<>();
			for (Resume row : applications(call.store)) {
				JobRelease job = job(call.store, row.getJob_id());
				if (row.getUser_id().equals(request.getUser_id()) && job != null) {
					WorkRecord record = new WorkRecord();
					record.setId(row.getCompany_resume_id());
					record.setCompany_resume_id(row.getCompany_resume_id());
					record.setUser_id(row.getUser_id());
					record.setStatus(row.getStatus());
					record.setFlag("09".equals(row.getStatus()) ? "1" : "0");
					record.setJob_id(job.getId());
					record.setJob_name(job.getJob_name());
					record.setCompany_id(job.getCompany_id());
					record.setCompany_name(job.getCompany_name());
					record.setJob_type_detail_name(job.getJob_type_detail_name());
					record.setCountry_name(job.getWork_address_country_name());
					record.setJob_property_id(job.getJob_property_id());
					record.setSellte_type_name(job.getSettle__type_name());
					record.setPut_away(job.getPut_away());
					mine.add(0, record);
				}
			}
			UserWorkRecordResponse response = new UserWorkRecordResponse();
			response.setUserWorkRecordPageView(Paging.page(new UserWorkRecordPageView(), mine, request.getPageNow(), request.getPageSize()));
			return ok(response);
		});
		backend.route(ApiUrls.addSkinTestUrl, call -> {
			JobReleaseRequest request = call.param(JobReleaseRequest.class);
			call.store.list("student.skinTests").add(request);
			List<JobRelease> recommended = new ArrayList<>();
			for (JobRelease job : call.store.jobs) {
				if ("0".equals(job.getPut_away()) && !ignored(call.store, request.getUser_id(), job.getId())) {
					recommended.add(forUser(call.store, job, request.getUser_id()));
				}
			}
			JobReleaseResponse response = new JobReleaseResponse();
			response.setRecords(recommended);
			return ok(response);
		});
	}

	/**
	 * The job detail as a student sees it (saved, applied for), with what the job asks and offers. Not
	 * routed here: Companies routes the same path (JOB_RELEASE_DETAIL = getJobReleaseDetailUrl).
	 */
	static JobReleaseResponse detail(Call call) {
		JobReleaseRequest request = call.param(JobReleaseRequest.class);
		JobRelease job = job(call.store, request.getJob_release_id());
		if (job == null) {
			return refuse(new JobReleaseResponse(), "201", "职位不存在");
		}
		JobReleaseResponse response = new JobReleaseResponse();
		response.setJobRelease(forUser(call.store, job, request.getUser_id()));
		response.setJobWelfareList(new ArrayList<>(call.store.<JobWelfare>list("job.welfare." + job.getId())));
		response.setJobSkillList(new ArrayList<>(call.store.<JobSkill>list("job.skills." + job.getId())));
		return ok(response);
	}

	/** The search filters; an empty one lets every job through, a job open to anyone ("" or "0") passes a sex or identity filter. */
	private static boolean matches(Store store, JobRelease job, JobReleaseRequest request) {
		String text = request.getSearch_content();
		if (filled(text) && !(contains(job.getJob_name(), text) || contains(job.getCompany_name(), text) || contains(job.getComp_name(), text))) {
			return false;
		}
		if (filled(request.getProvince_id()) && !request.getProvince_id().equals(job.getProvince_id())
				|| filled(request.getCity_id()) && !request.getCity_id().equals(job.getWork_address_city())
				|| filled(request.getCountry_id()) && !request.getCountry_id().equals(job.getWork_address_country())) {
			return false;
		}
		if (filled(request.getJob_property()) && !request.getJob_property().equals(job.getJob_property_id())) {
			return false;
		}
		if (!openOrEqual(request.getSex(), job.getSex()) || !openOrEqual(request.getIdentity(), job.getIdentity())) {
			return false;
		}
		if (!inList(request.getJob_type_detail_id(), job.getJob_type_detail_id()) || !inList(request.getSettle__type_id(), job.getSettle__type_id())) {
			return false;
		}
		if (filled(request.getWelfare_id())) {
			boolean any = false;
			for (JobWelfare welfare : store.<JobWelfare>list("job.welfare." + job.getId())) {
				any |= inList(request.getWelfare_id(), welfare.getWelfare_id());
			}
			if (!any) {
				return false;
			}
		}
		if (filled(request.getSalary_range())) {
			if ("0".equals(job.getIs_negotiated())) {
				return false;
			}
			boolean any = false;
			List<SalaryRange> ranges = store.seed("basicData", BasicDataResponse.class).getSalaryRanges();
			for (SalaryRange range : ranges) {
				any |= inList(request.getSalary_range(), range.getId()) && salaryIn(range.getName(), job.getSalary());
			}
			return any;
		}
		return true;
	}

	/** A range named as the seed names them: "1000以下", "1000-3000", "3000以上". */
	private static boolean salaryIn(String name, int salary) {
		List<Integer> bounds = new ArrayList<>();
		Matcher number = Pattern.compile("\\d+").matcher(name);
		while (number.find()) {
			bounds.add(Integer.parseInt(number.group()));
		}
		if (bounds.isEmpty()) {
			return true;
		}
		if (name.contains("以下")) {
			return salary < bounds.get(0);
		}
		if (name.contains("以上") || bounds.size() == 1) {
			return salary >= bounds.get(0);
		}
		return salary >= bounds.get(0) && salary <= bounds.get(1);
	}

	/** A copy of a job as one student sees it: saved or not, applied for or not (and how far). */
	static JobRelease forUser(Store store, JobRelease job, String userId) {
		JobRelease copy = (JobRelease) JsonUtil.fromJson(JsonUtil.toJson(job), JobRelease.class);
		Resume application = userId == null ? null : application(store, userId, job.getId());
		copy.setOKSend(application == null && "0".equals(job.getPut_away()));
		copy.setStatus(application == null ? null : application.getStatus());
		copy.setCollect_flag(userId != null && collected(store, userId, job.getId()));
		copy.setValid_flag(job.getValid_time() != null && job.getValid_time().compareTo(now().substring(0, 10)) < 0);
		return copy;
	}

	static JobRelease job(Store store, String id) {
		return Store.first(store.jobs, job -> job.getId().equals(id));
	}

	/** Every application, as Companies keeps them. */
	private static List<Resume> applications(Store store) {
		return store.list("resumes");
	}

	/** A student's application for a job, but one the company deleted ("13"). */
	private static Resume application(Store store, String userId, String jobId) {
		return Store.first(applications(store), row -> row.getUser_id().equals(userId) && row.getJob_id().equals(jobId) && !"13".equals(row.getStatus()));
	}

	private static boolean collected(Store store, String userId, String jobId) {
		for (UserJobCollectRequest row : store.<UserJobCollectRequest>list("student.collects")) {
			if (row.getUser_id().equals(userId) && row.getJob_id().equals(jobId)) {
				return true;
			}
		}
		return false;
	}

	private static boolean ignored(Store store, String userId, String jobId) {
		for (UserJobIgnoreRequest row : store.<UserJobIgnoreRequest>list("student.ignores")) {
			if (row.getUser_id().equals(userId) && row.getJob_id().equals(jobId)) {
				return true;
			}
		}
		return false;
	}

	// ---- messages, consultations, reports ----

	private static void registerMessages(Backend backend) {
		backend.route(ApiUrls.addChatRecordUrl, call -> {
			ChatRecordRequest request = call.param(ChatRecordRequest.class);
			JobRelease job = job(call.store, request.getJob_id());
			if (job == null || call.store.user(request.getUser_id()) == null || request.getContent() == null || request.getContent().isEmpty()) {
				return refuse(new ChatRecordResponse(), "201", "咨询内容不能为空");
			}
			// The sender: the role sent, or else the account the token names.
			boolean fromCompany = "2".equals(request.getBos()) || !"0".equals(request.getBos()) && isCompanyPhone(call.store, call.token.getUserAccount());
			ChatRecord mine = null;
			ChatRecord theirs = null;
			for (ChatRecord row : messages(call.store)) {
				if ("3".equals(row.getType()) && row.getUser_id().equals(request.getUser_id()) && row.getJob_id().equals(job.getId())) {
					if ("2".equals(row.getBos()) == fromCompany) {
						mine = row;
					} else {
						theirs = row;
					}
				}
			}
			String thread = mine != null ? mine.getMessage_record_id() : theirs != null ? theirs.getMessage_record_id() : call.store.nextId();
			mine = mine != null ? mine : thread(call.store, thread, fromCompany ? "2" : "0", request.getUser_id(), job);
			theirs = theirs != null ? theirs : thread(call.store, thread, fromCompany ? "0" : "2", request.getUser_id(), job);
			ChatRecord line = new ChatRecord();
			line.setId(call.store.nextId());
			line.setMessage_record_id(thread);
			line.setUser_id(request.getUser_id());
			line.setCompany_id(job.getCompany_id());
			line.setJob_id(job.getId());
			line.setContent(request.getContent());
			line.setBos(fromCompany ? "2" : "0");
			line.setSend_user_name(fromCompany ? first(job.getCompany_name(), "招聘方") : studentName(call.store, request.getUser_id()));
			line.setIns_ymdhms(now());
			call.store.list("student.chats").add(line);
			for (ChatRecord row : Arrays.asList(mine, theirs)) {
				row.setMessage(request.getContent());
				row.setIns_ymdhms(line.getIns_ymdhms());
			}
			mine.setUnreadCount(0);
			theirs.setUnreadCount(theirs.getUnreadCount() + 1);
			if (fromCompany) {
				theirs.setRead_flag("0");
			} else {
				theirs.setRead_flag_company("0");
			}
			ChatRecordResponse response = new ChatRecordResponse();
			response.setId(mine.getId());
			response.setMessage("发送成功");
			return ok(response);
		});
		backend.route(ApiUrls.getChatRecordListUrl, call -> {
			ChatRecordRequest request = call.param(ChatRecordRequest.class);
			ChatRecord thread = null;
			for (ChatRecord row : messages(call.store)) {
				if (row.getId().equals(request.getMessage_record_id()) && "3".equals(row.getType())) {
					thread = row;
				}
			}
			if (thread == null) {
				return refuse(new ChatRecordResponse(), "201", "咨询不存在");
			}
			List<UserChatRecord> groups = new ArrayList<>();
			UserChatRecord group = null;
			for (ChatRecord line : call.store.<ChatRecord>list("student.chats")) {
				if (!thread.getMessage_record_id().equals(line.getMessage_record_id())) {
					continue;
				}
				if (group == null || !line.getBos().equals(group.getRecords().get(0).getBos())) {
					group = new UserChatRecord();
					group.setId(line.getId());
					group.setSend_user_name(line.getSend_user_name());
					group.setRecords(new ArrayList<>());
					groups.add(group);
				}
				group.getRecords().add(line);
			}
			ChatRecordResponse response = new ChatRecordResponse();
			response.setUserChatRecords(groups);
			JobRelease job = job(call.store, thread.getJob_id());
			response.setJobRelease(job == null ? null : forUser(call.store, job, thread.getUser_id()));
			return ok(response);
		});
		backend.route(ApiUrls.addCompanyComplaintUrl, call -> {
			AppComplaintRequest request = call.param(AppComplaintRequest.class);
			JobRelease job = job(call.store, request.getJob_id());
			if (job == null || call.store.user(request.getUser_id()) == null) {
				return refuse(new AppComplaintResponse(), "201", "职位不存在");
			}
			AppComplaintResponse complaint = new AppComplaintResponse();
			complaint.setId(call.store.nextId());
			complaint.setUser_id(request.getUser_id());
			complaint.setCompany_id(job.getCompany_id());
			complaint.setJob_id(job.getId());
			complaint.setReason(request.getReason());
			complaint.setRemark(request.getRemark());
			complaint.setResult("您的举报已受理，工作人员正在核实，核实后将对招聘方作出处理。");
			complaint.setIns_ymdhms(now());
			call.store.list("student.complaints").add(complaint);
			// The outcome reaches the student, and the report the company, as a message; each side's
			// screen opens it by company_resume_id.
			ChatRecord message = message(call.store, "0", "1", request.getUser_id(), job.getCompany_id(), job.getId(),
					"举报处理结果", "您对「" + job.getJob_name() + "」的举报已受理");
			message.setCompany_complain_id(complaint.getId());
			message.setCompany_resume_id(complaint.getId());
			ChatRecord report = message(call.store, "2", "1", request.getUser_id(), job.getCompany_id(), job.getId(),
					"职位被举报", "「" + job.getJob_name() + "」");
			report.setCompany_complain_id(complaint.getId());
			report.setCompany_resume_id(complaint.getId());
			AppComplaintResponse response = new AppComplaintResponse();
			response.setId(complaint.getId());
			response.setMessage("举报成功，处理结果将通过消息通知您");
			return ok(response);
		});
		backend.route(ApiUrls.getCompanyComplaintUrl, call -> {
			AppComplaintRequest request = call.param(AppComplaintRequest.class);
			for (AppComplaintResponse complaint : call.store.<AppComplaintResponse>list("student.complaints")) {
				if (complaint.getId().equals(request.getId())) {
					AppComplaintResponse response = (AppComplaintResponse) JsonUtil.fromJson(JsonUtil.toJson(complaint), AppComplaintResponse.class);
					response.setJobRelease(job(call.store, complaint.getJob_id()));
					return ok(response);
				}
			}
			return refuse(new AppComplaintResponse(), "201", "举报记录不存在");
		});
	}

	/** Every message, of students and companies (Companies reads and answers the lists). */
	static List<ChatRecord> messages(Store store) {
		return store.list("messages");
	}

	/** Adds a message for a student (bos "0") or a company ("2"): type 0 system, 1 report outcome, 2 offer. */
	static ChatRecord message(Store store, String bos, String type, String userId, String companyId, String jobId, String title, String content) {
		ChatRecord message = new ChatRecord();
		message.setId(store.nextId());
		message.setBos(bos);
		message.setType(type);
		message.setUser_id(userId);
		message.setCompany_id(companyId);
		message.setJob_id(jobId);
		message.setTitle(title);
		message.setContent(content);
		message.setRead_flag("0");
		message.setRead_flag_company("0");
		message.setIns_ymdhms(now());
		messages(store).add(message);
		return message;
	}

	/** One side's row of a consultation (type 3) in its message list. */
	private static ChatRecord thread(Store store, String thread, String bos, String userId, JobRelease job) {
		ChatRecord row = message(store, bos, "3", userId, job.getCompany_id(), job.getId(), job.getJob_name(), null);
		row.setJob_name(job.getJob_name());
		row.setMessage_record_id(thread);
		row.setRead_flag("1");
		row.setRead_flag_company("1");
		return row;
	}

	private static boolean isCompanyPhone(Store store, String phone) {
		for (CompanyResponse company : store.companies) {
			if (phone != null && phone.equals(company.getPhone())) {
				return true;
			}
		}
		return false;
	}

	private static String studentName(Store store, String userId) {
		TUserInfoResponse info = store.userInfo(userId);
		if (filled(info.getNick_name())) {
			return info.getNick_name();
		}
		String name = resume(store, userId).getReal_name();
		if (filled(name)) {
			return name;
		}
		String tel = store.user(userId).getTel();
		return tel.length() == 11 ? tel.substring(0, 3) + "****" + tel.substring(7) : tel;
	}

	// ---- insurance ----

	private static void registerInsurance(Backend backend) {
		backend.route(ApiUrls.getInsuranceByUserListUrl, call -> {
			ResumeRequest request = call.param(ResumeRequest.class);
			if (call.store.user(request.getUser_id()) == null) {
				return refuse(new ResumeResponse(), "201", "用户不存在");
			}
			UserInfo resume = resume(call.store, request.getUser_id());
			ResumeResponse response = new ResumeResponse();
			response.setReal_name(resume.getReal_name());
			response.setSex(resume.getSex());
			response.setBirthday(resume.getBirthday());
			response.setId_card(resume.getId_card());
			Resume application = application(call.store, request.getUser_id(), request.getJob_id());
			JobRelease job = job(call.store, request.getJob_id());
			if (job != null) {
				response.setJob_name(job.getJob_name());
				response.setCompany_name(job.getCompany_name());
			}
			response.setInsuranceRecords(application == null ? new ArrayList<InsuranceRecord>()
					: new ArrayList<>(call.store.<InsuranceRecord>list(insuranceList(application, request.getType()))));
			return ok(response);
		});
		backend.route(ApiUrls.buyInsuranceByUserUrl, call -> {
			ResumeRequest request = call.param(ResumeRequest.class);
			Resume application = application(call.store, request.getUser_id(), request.getJob_id());
			ResumeResponse response = new ResumeResponse();
			if (application == null || !"09".equals(application.getStatus())) {
				return refuse(response, "201", "只能为在岗的工作购买保险");
			}
			if (request.getTimelist() == null || request.getTimelist().isEmpty()) {
				return refuse(response, "201", "请选择投保时间");
			}
			// The price: one yuan a day insured, plus the salary guarantee typed.
			float money = request.getXinzi_money();
			for (Time time : request.getTimelist()) {
				money += days(time);
			}
			response.setMode_of_payment(request.getMode_of_payment());
			if ("0".equals(request.getMode_of_payment())) {
				response.setOrderStr("app_id=stand-in&biz_content=insurance&total_amount=" + money);
				return ok(response);
			}
			if ("1".equals(request.getMode_of_payment())) {
				TenpayEnt order = new TenpayEnt();
				order.setAppid("stand-in");
				order.setPrepayid("wx" + call.store.nextId());
				order.setNoncestr(String.valueOf(System.nanoTime()));
				order.setTimestamp(String.valueOf(System.currentTimeMillis() / 1000));
				response.setTenpayEnt(order);
				return ok(response);
			}
			String refused = call.store.payFromWallet(request.getUser_id(), money, request.getPwd());
			if (refused != null) {
				return refuse(response, "201", refused);
			}
			for (Time time : request.getTimelist()) {
				call.store.list(insuranceList(application, "0")).add(insurance(call.store, time, String.valueOf(days(time)), ""));
				if (request.getXinzi_money() > 0) {
					call.store.list(insuranceList(application, "1")).add(insurance(call.store, time,
							String.valueOf(request.getXinzi_money()), String.valueOf(request.getXinzi_money() * 50)));
				}
			}
			response.setMessage("支付成功");
			return ok(response);
		});
	}

	private static String insuranceList(Resume application, String type) {
		return "student.insurance." + application.getCompany_resume_id() + "." + ("1".equals(type) ? "1" : "0");
	}

	/** The days of a range, both ends counted. */
	private static int days(Time time) throws Exception {
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
		return (int) ((day.parse(time.getEnd_time()).getTime() - day.parse(time.getStart_time()).getTime()) / (24 * 3600 * 1000L)) + 1;
	}

	private static InsuranceRecord insurance(Store store, Time time, String money, String cover) {
		InsuranceRecord record = new InsuranceRecord();
		record.setId(store.nextId());
		record.setStart_time(time.getStart_time());
		record.setEnd_time(time.getEnd_time());
		record.setEffective_date(time.getStart_time());
		record.setGuarantee_period(time.getStart_time() + "至" + time.getEnd_time());
		record.setMoeny(money);
		record.setMoney_bao(cover);
		record.setIns_ymdhms(now());
		return record;
	}

	// ---- profile and job intention ----

	private static void registerProfile(Backend backend) {
		backend.route(ApiUrls.addOrUpdateUserInfoForW3Url, call -> {
			TUserInfoRequest request = call.param(TUserInfoRequest.class);
			if (call.store.user(request.getUser_id()) == null) {
				return refuse(new TUserInfoResponse(), "201", "用户不存在");
			}
			TUserInfoResponse info = call.store.userInfo(request.getUser_id());
			if (request.getNick_name() != null) {
				info.setNick_name(request.getNick_name());
			}
			if (request.getImg_path() != null) {
				info.setImg_path(upload(call.store, request.getImg_path()));
			}
			info.setMessage("保存成功");
			return ok(info);
		});
		backend.route(ApiUrls.getUserJobIntensionUrl, call -> {
			UserJobIntensionRequest request = call.param(UserJobIntensionRequest.class);
			UserJobIntensionResponse intention = intention(call.store, request.getUser_id());
			return intention == null ? ok(new UserJobIntensionResponse()) : ok(intention);
		});
		backend.route(ApiUrls.addUserJobIntensionUrl, call -> {
			UserJobIntensionRequest request = call.param(UserJobIntensionRequest.class);
			if (call.store.user(request.getUser_id()) == null) {
				return refuse(new UserJobIntensionResponse(), "201", "用户不存在");
			}
			UserJobIntensionResponse intention = intention(call.store, request.getUser_id());
			if (intention == null) {
				intention = new UserJobIntensionResponse();
				intention.setId(call.store.nextId());
				intention.setUser_id(request.getUser_id());
				call.store.list("student.intentions").add(intention);
			}
			intention.setJob_property(request.getJob_property());
			intention.setSettle_type(request.getSettle_type());
			intention.setSalary_range(request.getSalary_range());
			intention.setApplicaiton_status(request.getApplication_status());
			intention.setWelfare(request.getWelfare());
			intention.setJob_type_detail(request.getJob_type_detail());
			int filled = 0;
			for (String part : Arrays.asList(request.getJob_property(), request.getSettle_type(), request.getSalary_range(),
					request.getApplication_status(), request.getWelfare(), request.getJob_type_detail())) {
				filled += filled(part) ? 1 : 0;
			}
			call.store.userInfo(request.getUser_id()).setIntensionPercent(filled * 100 / 6);
			UserJobIntensionResponse response = new UserJobIntensionResponse();
			response.setMessage("保存成功");
			return ok(response);
		});
	}

	static UserJobIntensionResponse intention(Store store, String userId) {
		return Store.first(store.<UserJobIntensionResponse>list("student.intentions"), row -> row.getUser_id().equals(userId));
	}

	// ---- résumé ----

	private static void registerResume(Backend backend) {
		backend.route(ApiUrls.getResumeUrl, call -> {
			String userId = call.param(BasicDataRequest.class).getUser_id();
			if (call.store.user(userId) == null) {
				return refuse(new BasicDataResponse(), "201", "用户不存在");
			}
			BasicDataResponse basic = call.store.seed("basicData", BasicDataResponse.class);
			BasicDataResponse response = new BasicDataResponse();
			response.setUserInfo(resume(call.store, userId));
			response.setUserImages(new ArrayList<>(call.store.<CompanyImage>list("student.images." + userId)));
			response.setEduExperience(single(call.store, "student.edu." + userId));
			response.setTrainExperiences(new ArrayList<>(call.store.<TrainExperience>list("student.trains." + userId)));
			response.setPracticeExperiences(new ArrayList<>(call.store.<PracticeExperience>list("student.practices." + userId)));
			List<String> interests = call.store.list("student.interests." + userId);
			List<String> skills = call.store.list("student.skills." + userId);
			response.setInterestsList(chosen(basic.getInterestsList(), interests));
			List<BasicData> skillOptions = new ArrayList<>();
			for (Skill skill : basic.getSkillList()) {
				skillOptions.add((BasicData) JsonUtil.fromJson(JsonUtil.toJson(skill), BasicData.class));
			}
			response.setSkillListNew(chosen(skillOptions, skills));
			response.setInterests(names(response.getInterestsList()));
			response.setSkills(names(response.getSkillListNew()));
			return ok(response);
		});
		backend.route(ApiUrls.getUserResumeMedPercentUrl, call -> {
			String userId = call.param(BasicDataRequest.class).getUser_id();
			if (call.store.user(userId) == null) {
				return refuse(new BasicDataResponse(), "201", "用户不存在");
			}
			BasicDataResponse response = new BasicDataResponse();
			response.setFlagList(sections(call.store, userId));
			return ok(response);
		});
		backend.route(ApiUrls.addUserResumeInfoUrl, call -> {
			UserResumeRequest request = call.param(UserResumeRequest.class);
			if (call.store.user(request.getUser_id()) == null) {
				return refuse(new UserResumeResponse(), "201", "用户不存在");
			}
			if (!filled(request.getUser_name()) || !filled(request.getBirthday())) {
				return refuse(new UserResumeResponse(), "201", "姓名和出生日期不能为空");
			}
			UserInfo resume = resume(call.store, request.getUser_id());
			resume.setReal_name(request.getUser_name());
			resume.setSex(request.getSex());
			resume.setBirthday(request.getBirthday());
			resume.setAge(age(request.getBirthday()));
			resume.setHeight(request.getHeight());
			resume.setWeight(request.getWeight());
			resume.setIntroduce(request.getIntroduce());
			resume.setNative_place(request.getNative_place());
			resume.setBirthplace(request.getBirthplace());
			resume.setId_card(request.getId_card());
			resume.setIs_open1(request.getIs_open1());
			resume.setIs_open3(request.getIs_open3());
			if (request.getId_card_img1() != null) {
				resume.setId_card_img1(upload(call.store, request.getId_card_img1()));
			}
			if (request.getId_card_img2() != null) {
				resume.setId_card_img2(upload(call.store, request.getId_card_img2()));
			}
			if (request.getUser_imges() != null) {
				List<CompanyImage> images = call.store.list("student.images." + request.getUser_id());
				for (CompanyImg img : request.getUser_imges()) {
					if (img.getImg_path() != null) {
						CompanyImage image = new CompanyImage();
						image.setId(call.store.nextId());
						image.setCompany_id(request.getUser_id());
						image.setImg_path(upload(call.store, img.getImg_path()));
						image.setDel_flag("0");
						images.add(image);
					} else if ("1".equals(img.getDel_flag())) {
						images.removeIf(image -> image.getId().equals(img.getId()));
					}
				}
			}
			TUserInfoResponse info = call.store.userInfo(request.getUser_id());
			info.setReal_name(request.getUser_name());
			info.setSex(request.getSex());
			info.setBirthday(request.getBirthday());
			info.setAge(resume.getAge());
			info.setId_card(request.getId_card());
			return saved(call.store, request.getUser_id());
		});
		backend.route(ApiUrls.addUserResumeContactUrl, call -> {
			UserResumeRequest request = call.param(UserResumeRequest.class);
			if (call.store.user(request.getUser_id()) == null) {
				return refuse(new UserResumeResponse(), "201", "用户不存在");
			}
			if (filled(request.getE_mail()) && !request.getE_mail().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
				return refuse(new UserResumeResponse(), "201", "邮箱格式不正确");
			}
			UserInfo resume = resume(call.store, request.getUser_id());
			resume.setTel(request.getTel());
			resume.setMail(request.getE_mail());
			resume.setQq(request.getQq());
			resume.setIs_open2(request.getIs_open2());
			return saved(call.store, request.getUser_id());
		});
		backend.route(ApiUrls.addUserResumeEduUrl, call -> {
			UserResumeRequest request = call.param(UserResumeRequest.class);
			if (call.store.user(request.getUser_id()) == null) {
				return refuse(new UserResumeResponse(), "201", "用户不存在");
			}
			BasicDataResponse basic = call.store.seed("basicData", BasicDataResponse.class);
			EduExperience edu = new EduExperience();
			edu.setStart_time(request.getEdu_start_time());
			edu.setEnd_time(request.getEdu_end_time());
			edu.setUnit_id(request.getSchool_id());
			edu.setUnit_name(unitName(call.store, request.getSchool_id()));
			edu.setMajor_id(request.getMajor_id());
			for (Major major : basic.getMajorList()) {
				for (MajorDetail detail : major.getList()) {
					if (detail.getId().equals(request.getMajor_id())) {
						edu.setMajor(detail.getName());
					}
				}
			}
			edu.setEducation_id(request.getEducation());
			edu.setEducation(request.getEducation());
			for (Education education : basic.getEduList2()) {
				if (education.getId().equals(request.getEducation())) {
					edu.setEducation_name(education.getName());
				}
			}
			List<EduExperience> list = call.store.list("student.edu." + request.getUser_id());
			list.clear();
			list.add(edu);
			TUserInfoResponse info = call.store.userInfo(request.getUser_id());
			info.setEduExperience(edu);
			info.setUnit_id(edu.getUnit_id());
			info.setUnit_name(edu.getUnit_name());
			return saved(call.store, request.getUser_id());
		});
		backend.route(ApiUrls.addUserResumeTrainUrl, call -> {
			UserResumeRequest request = call.param(UserResumeRequest.class);
			for (TrainExperience entry : request.getTrainExperienceList() == null ? new ArrayList<TrainExperience>() : request.getTrainExperienceList()) {
				if (!filled(entry.getTrain_name()) || !filled(entry.getStart_time())) {
					return refuse(new UserResumeResponse(), "201", "请填写培训名称和时间");
				}
			}
			return entries(call.store, request.getUser_id(), "student.trains.", request.getTrainExperienceList(), request.getTrain_id());
		});
		backend.route(ApiUrls.delUserResumeTrainUrl, call -> {
			UserResumeRequest request = call.param(UserResumeRequest.class);
			return removeEntry(call.store, request.getUser_id(), "student.trains.", request.getTrain_id());
		});
		backend.route(ApiUrls.addUserResumePracticeUrl, call -> {
			UserResumeRequest request = call.param(UserResumeRequest.class);
			for (PracticeExperience entry : request.getPracticeExperienceList() == null ? new ArrayList<PracticeExperience>() : request.getPracticeExperienceList()) {
				if (!filled(entry.getPractice_name()) || !filled(entry.getStart_time())) {
					return refuse(new UserResumeResponse(), "201", "请填写实践名称和时间");
				}
			}
			return entries(call.store, request.getUser_id(), "student.practices.", request.getPracticeExperienceList(), request.getPractice_id());
		});
		backend.route(ApiUrls.delUserResumePracticeUrl, call -> {
			UserResumeRequest request = call.param(UserResumeRequest.class);
			return removeEntry(call.store, request.getUser_id(), "student.practices.", request.getPractice_id());
		});
		backend.route(ApiUrls.addUserResumeInterestUrl, call -> {
			UserResumeRequest request = call.param(UserResumeRequest.class);
			return choices(call.store, request.getUser_id(), "student.interests.", request.getInterestList());
		});
		backend.route(ApiUrls.addUserResumeSkillUrl, call -> {
			UserResumeRequest request = call.param(UserResumeRequest.class);
			return choices(call.store, request.getUser_id(), "student.skills.", request.getSkillList());
		});
		backend.route(ApiUrls.sendUserResumeUrl, call -> {
			String userId = call.param(BasicDataRequest.class).getUser_id();
			if (call.store.user(userId) == null) {
				return refuse(new BasicDataResponse(), "201", "用户不存在");
			}
			String mail = resume(call.store, userId).getMail();
			if (!filled(mail)) {
				return refuse(new BasicDataResponse(), "201", "请先在联系方式中填写邮箱");
			}
			call.store.list("student.sentResumes").add(userId);
			BasicDataResponse response = new BasicDataResponse();
			response.setMessage("简历已发送至" + mail);
			return ok(response);
		});
		backend.route(ApiUrls.getUserUnitsUrl, call -> {
			String name = call.param(UnitsRequest.class).getUnitName();
			List<Unit> units = new ArrayList<>();
			for (Unit unit : units(call.store)) {
				if (!filled(name) || unit.getUnit_name().contains(name)) {
					units.add(unit);
				}
			}
			UnitsResponse response = new UnitsResponse();
			response.setUnits(units);
			return ok(response);
		});
		backend.route(ApiUrls.getMajorByNameUrl, call -> {
			String name = call.param(MajorRequest.class).getMajor_name();
			List<MajorDetail> details = new ArrayList<>();
			for (Major major : call.store.seed("basicData", BasicDataResponse.class).getMajorList()) {
				for (MajorDetail detail : major.getList()) {
					if (!filled(name) || detail.getName().contains(name)) {
						details.add(detail);
					}
				}
			}
			MajorResponse response = new MajorResponse();
			response.setDetails(details);
			return ok(response);
		});
		backend.route(ApiUrls.getIndustryByNameUrl, call -> {
			String name = call.param(IndustryRequest.class).getIndustry_name();
			List<IndustryDetail> details = new ArrayList<>();
			for (Industry industry : call.store.seed("basicData", BasicDataResponse.class).getIndustryList()) {
				for (IndustryDetail detail : industry.getList()) {
					if (!filled(name) || detail.getName().contains(name)) {
						details.add(detail);
					}
				}
			}
			IndustryResponse response = new IndustryResponse();
			response.setDetails(details);
			return ok(response);
		});
	}

	/** A student's résumé details, made on first use. */
	static UserInfo resume(Store store, String userId) {
		List<UserInfo> resumes = store.list("student.resumes");
		for (UserInfo resume : resumes) {
			if (resume.getUserId().equals(userId)) {
				return resume;
			}
		}
		UserInfo resume = new UserInfo();
		resume.setUserId(userId);
		resumes.add(resume);
		return resume;
	}

	/** The hub's sections, each "0" empty, "1" begun, "2" done: personal, contact, education, practice, hobbies, skills. */
	private static List<String> sections(Store store, String userId) {
		UserInfo resume = resume(store, userId);
		EduExperience edu = single(store, "student.edu." + userId);
		return Arrays.asList(
				state(resume.getReal_name(), resume.getBirthday(), resume.getSex(), resume.getId_card()),
				state(resume.getTel(), resume.getMail(), resume.getQq()),
				state(edu == null ? null : edu.getUnit_name(), edu == null ? null : edu.getMajor(), store.list("student.trains." + userId).isEmpty() ? null : "1"),
				store.list("student.practices." + userId).isEmpty() ? "0" : "2",
				store.list("student.interests." + userId).isEmpty() ? "0" : "2",
				store.list("student.skills." + userId).isEmpty() ? "0" : "2");
	}

	private static String state(String... parts) {
		int filled = 0;
		for (String part : parts) {
			filled += filled(part) ? 1 : 0;
		}
		return filled == 0 ? "0" : filled == parts.length ? "2" : "1";
	}

	/** A résumé section saved: the home's résumé percentage follows. */
	private static UserResumeResponse saved(Store store, String userId) {
		int done = 0;
		for (String section : sections(store, userId)) {
			done += "2".equals(section) ? 2 : "1".equals(section) ? 1 : 0;
		}
		store.userInfo(userId).setValue(done * 100 / 12);
		UserResumeResponse response = new UserResumeResponse();
		response.setMessage("保存成功");
		return ok(response);
	}

	/** Adds a training or practice entry, or replaces the one with the id sent. */
	private static <T> UserResumeResponse entries(Store store, String userId, String list, List<T> sent, String replacedId) throws Exception {
		if (store.user(userId) == null || sent == null || sent.isEmpty()) {
			return refuse(new UserResumeResponse(), "201", "请填写完整");
		}
		List<T> rows = store.list(list + userId);
		for (T entry : sent) {
			String id = (String) entry.getClass().getMethod("getId").invoke(entry);
			String old = filled(id) ? id : replacedId;
			if (filled(old)) {
				for (int i = 0; i < rows.size(); i++) {
					if (old.equals(rows.get(i).getClass().getMethod("getId").invoke(rows.get(i)))) {
						rows.remove(i);
					}
				}
			}
			entry.getClass().getMethod("setId", String.class).invoke(entry, filled(old) ? old : store.nextId());
			rows.add(entry);
		}
		return saved(store, userId);
	}

	private static UserResumeResponse removeEntry(Store store, String userId, String list, String id) throws Exception {
		List<Object> rows = store.list(list + userId);
		for (Iterator<Object> i = rows.iterator(); i.hasNext(); ) {
			Object row = i.next();
			if (row.getClass().getMethod("getId").invoke(row).equals(id)) {
				i.remove();
				return saved(store, userId);
			}
		}
		return refuse(new UserResumeResponse(), "201", "记录不存在");
	}

	private static UserResumeResponse choices(Store store, String userId, String list, List<String> ids) {
		if (store.user(userId) == null) {
			return refuse(new UserResumeResponse(), "201", "用户不存在");
		}
		List<String> rows = store.list(list + userId);
		rows.clear();
		if (ids != null) {
			rows.addAll(ids);
		}
		return saved(store, userId);
	}

	private static List<BasicData> chosen(List<BasicData> options, List<String> ids) {
		List<BasicData> chosen = new ArrayList<>();
		for (BasicData option : options) {
			if (ids.contains(option.getId())) {
				chosen.add(option);
			}
		}
		return chosen;
	}

	private static List<String> names(List<BasicData> rows) {
		List<String> names = new ArrayList<>();
		for (BasicData row : rows) {
			names.add(row.getName());
		}
		return names;
	}

	private static List<Unit> units(Store store) {
		return store.seed("units", new TypeToken<List<Unit>>() { }.getType());
	}

	private static String unitName(Store store, String unitId) {
		Unit found = Store.first(units(store), unit -> unit.getUnit_id().equals(unitId));
		return found == null ? null : found.getUnit_name();
	}

	private static String age(String birthday) {
		try {
			return String.valueOf(Integer.parseInt(now().substring(0, 4)) - Integer.parseInt(birthday.substring(0, 4)));
		} catch (RuntimeException e) {
			return null;
		}
	}

	/** Where an uploaded picture would be served from. */
	private static String upload(Store store, Base64FileParam file) {
		return "http://127.0.0.1/upload/" + store.nextId() + "_" + file.getFile_name();
	}

	// ---- lucky wheel and prizes ----

	private static void registerPrizes(Backend backend) {
		backend.route(ApiUrls.getAwardNoUrl, call -> {
			AwardRequest request = call.param(AwardRequest.class);
			if (call.store.user(request.getUser_id()) == null) {
				return refuse(new AwardResponse(), "201", "用户不存在");
			}
			AwardResponse response = call.store.seed("wheel", AwardResponse.class);
			response.setAvailable_no(drawsLeft(call.store, request.getUser_id()));
			List<AwardRecord> winners = new ArrayList<>();
			for (AwardRecord record : awards(call.store)) {
				winners.add(0, record);
			}
			response.setRecords(winners.subList(0, Math.min(10, winners.size())));
			return ok(response);
		});
		backend.route(ApiUrls.getAwardResultUrl, call -> {
			AwardRequest request = call.param(AwardRequest.class);
			TUserResponse user = call.store.user(request.getUser_id());
			if (user == null) {
				return refuse(new AwardResponse1(), "201", "用户不存在");
			}
			if (drawsLeft(call.store, user.getId()) <= 0) {
				return refuse(new AwardResponse1(), "201", "抽奖次数已用完，推荐好友可获得抽奖机会");
			}
			List<String> prizes = call.store.seed("wheel", AwardResponse.class).getAwardsList();
			int index = new Random().nextInt(prizes.size());
			AwardRecord record = new AwardRecord();
			record.setId(call.store.nextId());
			record.setUser_id(user.getId());
			record.setTel(user.getTel());
			record.setAward_name(prizes.get(index));
			record.setIs_duijiang("0");
			record.setIns_ymdhms(now());
			record.setQr_code(user.getId());
			record.setMessage(studentName(call.store, user.getId()) + " 抽中了" + prizes.get(index));
			awards(call.store).add(record);
			AwardResponse1 response = new AwardResponse1();
			response.setIndex(index);
			response.setPrize(prizes.get(index));
			response.setAvailable_no(drawsLeft(call.store, user.getId()));
			return ok(response);
		});
		backend.route(ApiUrls.getAwardListByUserUrl, call -> {
			AwardRequest request = call.param(AwardRequest.class);
			List<AwardRecord> mine = new ArrayList<>();
			for (AwardRecord record : awards(call.store)) {
				if (record.getUser_id().equals(request.getUser_id())) {
					mine.add(0, record);
				}
			}
			AwardResponse response = new AwardResponse();
			response.setAwardRecordPageView(Paging.page(new AwardRecordPageView(), mine, request.getPageNow(), request.getPageSize()));
			return ok(response);
		});
		backend.route(ApiUrls.getNoAwardListUrl, call -> {
			AwardRequest request = call.param(AwardRequest.class);
			if (!staff(call)) {
				return refuse(new AwardResponse(), "201", "您没有兑奖权限");
			}
			List<AwardRecord> waiting = new ArrayList<>();
			for (AwardRecord record : awards(call.store)) {
				if (record.getUser_id().equals(request.getUser_id()) && "0".equals(record.getIs_duijiang())) {
					waiting.add(record);
				}
			}
			AwardResponse response = new AwardResponse();
			response.setRecords(waiting.isEmpty() ? null : waiting);
			return ok(response);
		});
		backend.route(ApiUrls.convertAwardUrl, call -> {
			AwardRequest request = call.param(AwardRequest.class);
			if (!staff(call)) {
				return refuse(new AwardResponse1(), "201", "您没有兑奖权限");
			}
			int redeemed = 0;
			for (AwardRecord record : awards(call.store)) {
				if (record.getUser_id().equals(request.getUser_id()) && "0".equals(record.getIs_duijiang())) {
					record.setIs_duijiang("1");
					record.setDuijiang_ymdhms(now());
					redeemed++;
				}
			}
			AwardResponse1 response = new AwardResponse1();
			response.setMessage("兑奖成功");
			return redeemed == 0 ? refuse(response, "201", "没有待兑换的奖品") : ok(response);
		});
	}

	private static List<AwardRecord> awards(Store store) {
		return store.list("student.awards");
	}

	/** Free draws of the seed, one more for each friend recommended, less the draws made. */
	private static int drawsLeft(Store store, String userId) {
		int draws = store.seed("wheel", AwardResponse.class).getAvailable_no();
		String tel = store.user(userId).getTel();
		draws += Collections.frequency(new ArrayList<>(store.recommenders.values()), tel);
		for (AwardRecord record : awards(store)) {
			draws -= record.getUser_id().equals(userId) ? 1 : 0;
		}
		return draws;
	}

	/** Whether the caller redeems prizes: a student whose details say is_scan_qrcode "1". */
	private static boolean staff(Call call) {
		for (TUserResponse user : call.store.users) {
			if (user.getTel().equals(call.token.getUserAccount())) {
				return "1".equals(call.store.userInfo(user.getId()).getIs_scan_qrcode());
			}
		}
		return false;
	}

	// ---- helpers ----

	@SuppressWarnings("unchecked")
	private static <T> T single(Store store, String list) {
		List<Object> rows = store.list(list);
		return rows.isEmpty() ? null : (T) rows.get(0);
	}

	private static boolean filled(String text) {
		return text != null && !text.trim().isEmpty();
	}

	private static String first(String one, String other) {
		return filled(one) ? one : other;
	}

	private static boolean contains(String text, String part) {
		return text != null && text.contains(part.trim());
	}

	private static boolean openOrEqual(String wanted, String offered) {
		return !filled(wanted) || "0".equals(wanted) || !filled(offered) || "0".equals(offered) || wanted.equals(offered);
	}

	/** Whether a comma-separated filter ("1,3,") holds the value; an empty filter holds all. */
	private static boolean inList(String filter, String value) {
		if (!filled(filter)) {
			return true;
		}
		return value != null && Arrays.asList(filter.split(",")).contains(value);
	}

}
