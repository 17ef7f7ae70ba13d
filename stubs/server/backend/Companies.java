/*
 * Stand-in backend: the company's jobs: posting, applicants, labour records, talent search, profile, messages.
 * The job detail, the labour (work) records and the messages it answers serve the student's screens too.
 * Besides store.jobs (JobRelease; put_away "0" on sale, "1" taken down) it keeps these named lists:
 *   "job.skills.<job id>" (JobSkill), "job.welfare.<job id>" (JobWelfare): what a posted job asks and offers;
 *   "job.extensions.<job id>" (Extension), "job.zans.<job id>" (Zan): helpers and likes from the job's share page;
 *   "resumes" (Resume): applications and invitations, company_resume_id being the row's id; status 01 applied,
 *     02 rejected, 03/07 to start, 04 invited, 05 failed, 06 to interview, 08 declined, 09 hired,
 *     10/11 settled offline/online, 12 unfinished, 13 deleted; a hired one (09 to 12) is a labour record;
 *   "workRecords.hidden.<bos>" (String): labour records (by company_resume_id) deleted from that side's list;
 *   "messages" (ChatRecord): messages, bos naming the reader ("0" student, "2" company).
 */
package backend;

import static backend.Call.ok;
import static backend.Call.refuse;
import static backend.Store.now;

import com.dordario.alarmclock.entites.AbstractResponse;
import com.dordario.alarmclock.entites.ext.ChatRecord;
import com.dordario.alarmclock.entites.ext.CompanyImage;
import com.dordario.alarmclock.entites.ext.CompanyImg;
import com.dordario.alarmclock.entites.ext.EduExperience;
import com.dordario.alarmclock.entites.ext.Education;
import com.dordario.alarmclock.entites.ext.Extension;
import com.dordario.alarmclock.entites.ext.JobRelease;
import com.dordario.alarmclock.entites.ext.JobSkill;
import com.dordario.alarmclock.entites.ext.JobType;
import com.dordario.alarmclock.entites.ext.JobTypeDetail;
import com.dordario.alarmclock.entites.ext.JobWelfare;
import com.dordario.alarmclock.entites.ext.PracticeExperience;
import com.dordario.alarmclock.entites.ext.Resume;
import com.dordario.alarmclock.entites.ext.SettleType;
import com.dordario.alarmclock.entites.ext.Skill;
import com.dordario.alarmclock.entites.ext.TenpayEnt;
import com.dordario.alarmclock.entites.ext.Welfare;
import com.dordario.alarmclock.entites.ext.WorkLife;
import com.dordario.alarmclock.entites.ext.WorkRecord;
import com.dordario.alarmclock.entites.ext.Zan;
import com.dordario.alarmclock.entites.request.Base64FileParam;
import com.dordario.alarmclock.entites.request.ChatRecordRequest;
import com.dordario.alarmclock.entites.request.CompanyRequest;
import com.dordario.alarmclock.entites.request.JobReleaseRequest;
import com.dordario.alarmclock.entites.request.ResumeRequest;
import com.dordario.alarmclock.entites.request.WorkRecordRequest;
import com.dordario.alarmclock.entites.response.BasicDataResponse;
import com.dordario.alarmclock.entites.response.ChatRecordResponse;
import com.dordario.alarmclock.entites.response.CompanyResponse;
import com.dordario.alarmclock.entites.response.JobReleaseResponse;
import com.dordario.alarmclock.entites.response.ResumeResponse;
import com.dordario.alarmclock.entites.response.ShareRecordResponse;
import com.dordario.alarmclock.entites.response.TUserInfoResponse;
import com.dordario.alarmclock.entites.response.TUserResponse;
import com.dordario.alarmclock.entites.response.UserJobIntensionResponse;
import com.dordario.alarmclock.entites.response.WorkRecordResponse;
import com.dordario.alarmclock.entites.util.ChatRecordPageView;
import com.dordario.alarmclock.entites.util.ExtensionPageView;
import com.dordario.alarmclock.entites.util.ResumePageView;
import com.dordario.alarmclock.entites.util.WorkRecordPageView;
import com.dordario.alarmclock.entites.util.ZanPageView;
import com.google.gson.Gson;
import com.prinorex.myclock.api.ApiUrls;
import com.prinorex.myclock.util.codec.JsonUtil;
import com.prinorex.myclock.view.and.bean.MyBasicData;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.Function;

class Companies {
	private static final List<String> HIRED = Arrays.asList("09", "10", "11", "12");

	static void register(Backend backend) {
		registerJobs(backend);
		registerApplicants(backend);
		registerTalents(backend);
		registerProfile(backend);
		registerMessages(backend);
	}

	private static void registerJobs(Backend backend) {
		backend.route(ApiUrls.addJobReleaseUrl, call -> {
			JobReleaseRequest request = call.param(JobReleaseRequest.class);
			CompanyResponse company = call.store.company(request.getCompany_id());
			if (company == null) {
				return refuse(new JobReleaseResponse(), "201", "企业不存在");
			}
			JobRelease job = new JobRelease();
			job.setId(call.store.nextId());
			job.setCompany_id(company.getId());
			job.setPut_away("0");
			job.setIs_unread("1");
			job.setIns_ymdhms(now());
			fill(call.store, job, request, company);
			call.store.jobs.add(job);
			return posted(company, job, "发布成功");
		});
		backend.route(ApiUrls.editJobReleaseUrl, call -> {
			JobReleaseRequest request = call.param(JobReleaseRequest.class);
			JobRelease job = ownJob(call.store, request);
			if (job == null) {
				return refuse(new JobReleaseResponse(), "201", "职位不存在");
			}
			CompanyResponse company = call.store.company(job.getCompany_id());
			fill(call.store, job, request, company);
			return posted(company, job, "修改成功");
		});
		// the same path as the student's getJobReleaseDetailUrl: the job as the asking user sees it
		backend.route(ApiUrls.JOB_RELEASE_DETAIL, Students::detail);
		backend.route(ApiUrls.JOB_RELEASE_DELETE, call -> {
			JobRelease job = ownJob(call.store, call.param(JobReleaseRequest.class));
			if (job == null) {
				return refuse(new JobReleaseResponse(), "201", "职位不存在");
			}
			call.store.jobs.remove(job);
			return message(new JobReleaseResponse(), "删除成功");
		});
		backend.route(ApiUrls.JOB_RELEASE_UP_DOWN, call -> {
			JobReleaseRequest request = call.param(JobReleaseRequest.class);
			JobRelease job = ownJob(call.store, request);
			if (job == null) {
				return refuse(new JobReleaseResponse(), "201", "职位不存在");
			}
			job.setPut_away("1".equals(request.getUpDown_flag()) ? "1" : "0");
			return message(new JobReleaseResponse(), "1".equals(request.getUpDown_flag()) ? "下架成功" : "上架成功");
		});
		backend.route(ApiUrls.getJobReleaseExtensionUrl, call -> {
			JobReleaseRequest request = call.param(JobReleaseRequest.class);
			JobReleaseResponse response = promotion(call.store, request.getJob_release_id());
			response.setExtensionPageView(Paging.page(new ExtensionPageView(),
					call.store.<Extension>list("job.extensions." + request.getJob_release_id()), request.getPageNow(), request.getPageSize()));
			return ok(response);
		});
		backend.route(ApiUrls.getJobReleaseZanUrl, call -> {
			JobReleaseRequest request = call.param(JobReleaseRequest.class);
			JobReleaseResponse response = promotion(call.store, request.getJob_release_id());
			response.setZanPageView(Paging.page(new ZanPageView(),
					call.store.<Zan>list("job.zans." + request.getJob_release_id()), request.getPageNow(), request.getPageSize()));
			return ok(response);
		});
	}

	private static void registerApplicants(Backend backend) {
		backend.route(ApiUrls.getResumeApplyListUrl, call -> {
			ResumeRequest request = call.param(ResumeRequest.class);
			List<Resume> rows = new ArrayList<>();
			for (Resume resume : call.store.<Resume>list("resumes")) {
				if (resume.getJob_id().equals(request.getJob_id()) && !"13".equals(resume.getStatus())) {
					describe(call.store, resume);
					rows.add(resume);
				}
			}
			ResumeResponse response = new ResumeResponse();
			response.setResumePageView(Paging.page(new ResumePageView(), rows, request.getPageNow(), request.getPageSize()));
			return ok(response);
		});
		backend.route(ApiUrls.editResumeUnreadByCompanyUrl, call -> {
			Resume resume = application(call.store, call.param(ResumeRequest.class).getCompany_resume_id());
			if (resume != null) {
				resume.setIs_unread("1");
			}
			return ok(new ResumeResponse());
		});
		backend.route(ApiUrls.editResumeStatusByCompanyUrl, call -> {
			ResumeRequest request = call.param(ResumeRequest.class);
			List<Resume> chosen = new ArrayList<>();
			for (Resume sent : request.getUser_ids() == null ? new ArrayList<Resume>() : request.getUser_ids()) {
				Resume resume = application(call.store, sent.getCompany_resume_id());
				JobRelease job = resume == null ? null : Students.job(call.store, resume.getJob_id());
				if (job == null || !job.getCompany_id().equals(request.getCompany_id())) {
					return refuse(new ResumeResponse(), "201", "简历不存在");
				}
				chosen.add(resume);
			}
			if ("11".equals(request.getStatus())) {
				return settleOnline(call.store, request, chosen);
			}
			for (Resume resume : chosen) {
				resume.setStatus(request.getStatus());
				if ("03".equals(request.getStatus()) || "04".equals(request.getStatus()) || "07".equals(request.getStatus())) {
					offer(call.store, resume);
				}
			}
			return message(new ResumeResponse(), "操作成功");
		});
		backend.route(ApiUrls.getWorkRecordListUrl, call -> {
			WorkRecordRequest request = call.param(WorkRecordRequest.class);
			boolean company = "2".equals(request.getBos());
			List<String> hidden = call.store.list("workRecords.hidden." + request.getBos());
			List<WorkRecord> rows = new ArrayList<>();
			for (Resume resume : call.store.<Resume>list("resumes")) {
				JobRelease job = Students.job(call.store, resume.getJob_id());
				boolean mine = company ? job != null && job.getCompany_id().equals(request.getCompany_id())
						: resume.getUser_id().equals(request.getUser_id());
				if (mine && HIRED.contains(resume.getStatus()) && !hidden.contains(resume.getCompany_resume_id())) {
					rows.add(workRecord(call.store, resume, job));
				}
			}
			ShareRecordResponse response = new ShareRecordResponse();
			response.setWorkRecordPageView(Paging.page(new WorkRecordPageView(), rows, request.getPageNow(), request.getPageSize()));
			return ok(response);
		});
		backend.route(ApiUrls.delWorkRecordUrl, call -> {
			WorkRecordRequest request = call.param(WorkRecordRequest.class);
			List<String> ids = request.getWorkRecord_idList() != null ? request.getWorkRecord_idList()
					: request.getWorkRecord_id() != null ? Arrays.asList(request.getWorkRecord_id()) : new ArrayList<String>();
			call.store.<String>list("workRecords.hidden." + request.getBos()).addAll(ids);
			return message(new WorkRecordResponse(), "删除成功");
		});
	}

	private static void registerTalents(Backend backend) {
		backend.route(ApiUrls.getScreeningResumeListUrl, call -> {
			WorkRecordRequest request = call.param(WorkRecordRequest.class);
			String area = areaLabel(request.getWork_area());
			List<WorkRecord> rows = new ArrayList<>();
			for (TUserResponse user : call.store.users) {
				if ("0".equals(user.getBos()) && fits(call.store, user.getId(), request, area)) {
					Resume talent = new Resume();
					talent.setUser_id(user.getId());
					rows.add(workRecord(call.store, talent, null));
				}
			}
			ShareRecordResponse response = new ShareRecordResponse();
			response.setWorkRecordPageView(Paging.page(new WorkRecordPageView(), rows, request.getPageNow(), request.getPageSize()));
			return ok(response);
		});
		backend.route(ApiUrls.getResumeJobReleaseListUrl, call -> {
			JobReleaseRequest request = call.param(JobReleaseRequest.class);
			List<JobRelease> rows = new ArrayList<>();
			for (JobRelease job : call.store.jobs) {
				if (job.getCompany_id().equals(request.getCompany_id()) && "0".equals(job.getPut_away())) {
					JobRelease row = copy(job, JobRelease.class);
					row.setFlag(application(call.store, job.getId(), request.getUser_id()) != null ? "1" : "0");
					rows.add(row);
				}
			}
			JobReleaseResponse response = new JobReleaseResponse();
			response.setRecords(rows);
			return ok(response);
		});
		backend.route(ApiUrls.invitationInterviewUrl, call -> {
			ResumeRequest request = call.param(ResumeRequest.class);
			if (call.store.user(request.getUser_id()) == null) {
				return refuse(new ResumeResponse(), "201", "用户不存在");
			}
			for (String jobId : request.getJob_ids() == null ? new ArrayList<String>() : request.getJob_ids()) {
				JobRelease job = Students.job(call.store, jobId);
				if (job == null || !job.getCompany_id().equals(request.getCompany_id())) {
					return refuse(new ResumeResponse(), "201", "职位不存在");
				}
				Resume resume = application(call.store, jobId, request.getUser_id());
				if (resume == null) {
					resume = new Resume();
					resume.setCompany_resume_id(call.store.nextId());
					resume.setJob_id(jobId);
					resume.setUser_id(request.getUser_id());
					call.store.<Resume>list("resumes").add(resume);
				}
				resume.setStatus("04");
				resume.setIs_unread("1");
				offer(call.store, resume);
			}
			return message(new ResumeResponse(), "邀请成功");
		});
	}

	private static void registerProfile(Backend backend) {
		Backend.Endpoint certify = call -> {
			CompanyRequest request = call.param(CompanyRequest.class);
			CompanyResponse company = call.store.company(request.getId());
			if (company == null) {
				return refuse(new CompanyResponse(), "201", "企业不存在");
			}
			company.setName(request.getName());
			company.setReg_address(request.getReg_address());
			company.setJy_address(request.getJy_address());
			company.setJy_range(request.getJy_range());
			company.setBuild_time(request.getBuild_time());
			company.setJy_period(request.getJy_period());
			company.setIndustry(request.getIndustry());
			company.setIndustry_id(request.getIndustry_id());
			company.setContacts(request.getContacts());
			company.setPhone2(request.getPhone());
			company.setEmail(request.getEmail());
			company.setIntroduce(request.getIntroduce());
			company.setCompany_path(uploaded(request.getCompany_path(), company.getCompany_path()));
			company.setId_card_path1(uploaded(request.getId_card_path1(), company.getId_card_path1()));
			company.setId_card_path2(uploaded(request.getId_card_path2(), company.getId_card_path2()));
			List<CompanyImage> images = company.getList() == null ? new ArrayList<CompanyImage>() : company.getList();
			for (CompanyImg sent : request.getList()) {
				if (sent.getImg_path() != null) {
					CompanyImage image = new CompanyImage();
					image.setId(call.store.nextId());
					image.setCompany_id(company.getId());
					image.setImg_path(uploaded(sent.getImg_path(), null));
					images.add(image);
				} else if ("1".equals(sent.getDel_flag())) {
					images.removeIf(image -> image.getId().equals(sent.getId()));
				}
			}
			company.setList(images);
			company.setIs_cert("0");
			return message(new CompanyResponse(), "提交成功,请等待审核");
		};
		backend.route(ApiUrls.addCompanyInfoUrl, certify);
		backend.route(ApiUrls.updateCompanyInfoUrl, certify);
	}

	private static void registerMessages(Backend backend) {
		backend.route(ApiUrls.getMessageRecordListUrl, call -> {
			ChatRecordRequest request = call.param(ChatRecordRequest.class);
			List<ChatRecord> rows = new ArrayList<>();
			int unread = 0;
			for (ChatRecord message : call.store.<ChatRecord>list("messages")) {
				if (addressedTo(message, request)) {
					rows.add(message);
					unread += "0".equals(readFlag(message, request.getBos())) ? 1 : 0;
				}
			}
			ChatRecordResponse response = new ChatRecordResponse();
			response.setCount(unread);
			response.setChatRecordPageView(Paging.page(new ChatRecordPageView(), rows, request.getPageNow(), request.getPageSize()));
			return ok(response);
		});
		backend.route(ApiUrls.editMessageReadFlagUrl, call -> {
			ChatRecordRequest request = call.param(ChatRecordRequest.class);
			for (ChatRecord message : call.store.<ChatRecord>list("messages")) {
				if (addressedTo(message, request) && (request.getMessage_record_id() == null || request.getMessage_record_id().equals(message.getId()))) {
					if ("2".equals(request.getBos())) {
						message.setRead_flag_company("1");
					} else {
						message.setRead_flag("1");
					}
				}
			}
			return ok(new ChatRecordResponse());
		});
		backend.route(ApiUrls.delMessageRecordUrl, call -> {
			ChatRecordRequest request = call.param(ChatRecordRequest.class);
			call.store.<ChatRecord>list("messages").removeIf(message -> addressedTo(message, request)
					&& message.getId().equals(request.getMessage_record_id()));
			return ok(new ChatRecordResponse());
		});
	}

	private static boolean addressedTo(ChatRecord message, ChatRecordRequest request) {
		return "2".equals(request.getBos()) ? "2".equals(message.getBos()) && message.getCompany_id().equals(request.getCompany_id())
				: String.valueOf(request.getBos()).equals(message.getBos()) && message.getUser_id().equals(request.getUser_id());
	}

	private static String readFlag(ChatRecord message, String bos) {
		return "2".equals(bos) ? message.getRead_flag_company() : message.getRead_flag();
	}

	/** Tells the student of an invitation, an interview or a hire: an offer message. */
	private static void offer(Store store, Resume resume) {
		JobRelease job = Students.job(store, resume.getJob_id());
		ChatRecord message = new ChatRecord();
		message.setId(store.nextId());
		message.setBos("0");
		message.setType("2");
		message.setUser_id(resume.getUser_id());
		message.setCompany_id(job.getCompany_id());
		message.setJob_id(job.getId());
		message.setJob_name(job.getJob_name());
		message.setCompany_resume_id(resume.getCompany_resume_id());
		message.setTitle("04".equals(resume.getStatus()) ? "面试邀请" : "录用通知");
		message.setContent(job.getCompany_name() + ":" + job.getJob_name());
		message.setRead_flag("0");
		message.setIns_ymdhms(now());
		store.<ChatRecord>list("messages").add(message);
	}

	/** Pays hired students from the company's wallet; Alipay and WeChat get an order and pay nothing here. */
	private static ResumeResponse settleOnline(Store store, ResumeRequest request, List<Resume> chosen) {
		ResumeResponse response = new ResumeResponse();
		response.setMode_of_payment(request.getMode_of_payment());
		if ("0".equals(request.getMode_of_payment())) {
			// The order string is built here from a fixed app id and a fresh store id, with no
			// signature, and no money moves on this path. A real payment order string comes signed
			// from the payment provider.
			response.setOrderStr("app_id=stand-in&biz_content=settle&out_trade_no=" + store.nextId());
			return ok(response);
		}
		if ("1".equals(request.getMode_of_payment())) {
			// Only these four fields are filled, from fixed or local values, and no prepay request
			// is sent anywhere. Neither this nor the branch above credits the students' wallets or
			// changes the applications' status.
			TenpayEnt order = new TenpayEnt();
			order.setAppid("stand-in");
			order.setPrepayid("wx" + store.nextId());
			order.setNoncestr(String.valueOf(System.nanoTime()));
			order.setTimestamp(String.valueOf(System.currentTimeMillis() / 1000));
			response.setTenpayEnt(order);
			return ok(response);
		}
		if (!(request.getMoney() > 0)) {
			return refuse(response, "201", "请输入正确的金额");
		}
		String refused = store.payFromWallet(request.getCompany_id(), request.getMoney() * chosen.size(), request.getPwd());
		if (refused != null) {
			return refuse(response, "201", refused);
		}
		for (Resume resume : chosen) {
			store.addToWallet(resume.getUser_id(), request.getMoney(), "3");
			resume.setStatus("11");
		}
		return ok(response);
	}

	private static WorkRecord workRecord(Store store, Resume resume, JobRelease job) {
		TUserInfoResponse info = store.userInfo(resume.getUser_id());
		WorkRecord record = new WorkRecord();
		record.setId(resume.getCompany_resume_id());
		record.setCompany_resume_id(resume.getCompany_resume_id());
		record.setUser_id(resume.getUser_id());
		record.setStatus(resume.getStatus());
		record.setFlag("09".equals(resume.getStatus()) ? "1" : "0");
		record.setReal_name(info.getReal_name());
		record.setNick_name(info.getNick_name());
		String age = Students.resume(store, resume.getUser_id()).getAge();
		record.setAge(age == null ? 0 : Integer.parseInt(age));
		record.setUnit_name(info.getUnit_name());
		record.setMajor(info.getEduExperience() == null ? null : info.getEduExperience().getMajor());
		if (job != null) {
			record.setJob_id(job.getId());
			record.setJob_name(job.getJob_name());
			record.setCompany_id(job.getCompany_id());
			record.setCompany_name(job.getCompany_name());
			record.setJob_property_id(job.getJob_property_id());
			record.setJob_property(job.getJob_property_id());
			record.setJob_type_detail_name(job.getJob_type_detail_name());
			record.setCountry_name(job.getWork_address_country_name());
			record.setSellte_type_name(job.getSettle__type_name());
			record.setPut_away(job.getPut_away());
		}
		return record;
	}

	/**
	 * Whether the student's résumé and intention meet every filter of the talent search. An unset
	 * filter, or 不限, meets any; the intention keeps its choices as comma-joined ids.
	 */
	private static boolean fits(Store store, String userId, WorkRecordRequest request, String area) {
		TUserInfoResponse info = store.userInfo(userId);
		EduExperience edu = info.getEduExperience() == null ? new EduExperience() : info.getEduExperience();
		UserJobIntensionResponse intention = Students.intention(store, userId);
		if (intention == null) {
			intention = new UserJobIntensionResponse();
		}
		long practiceDays = 0;
		for (PracticeExperience practice : store.<PracticeExperience>list("student.practices." + userId)) {
			practiceDays += LocalDate.parse(practice.getStart_time()).until(LocalDate.parse(practice.getEnd_time()), ChronoUnit.DAYS);
		}
		// The filter's sex ids are 1 male and 2 female, a student's sex "0" male and "1" female.
		return (unset(request.getSex()) || "0".equals(request.getSex()) || String.valueOf(Integer.parseInt(request.getSex()) - 1).equals(info.getSex()))
				&& (area == null || area.equals(Students.resume(store, userId).getNative_place()))
				&& (unset(request.getMajor()) || request.getMajor().equals(edu.getMajor_id()))
				&& (unset(request.getEducation()) || request.getEducation().equals(edu.getEducation_id()))
				// Work life "1" 不限, "2" under a year, "3" a year or more of the résumé's practice.
				&& (unset(request.getWork_life_id()) || "1".equals(request.getWork_life_id())
						|| "3".equals(request.getWork_life_id()) == practiceDays >= 365)
				&& among(request.getJob_type_detail(), intention.getJob_type_detail())
				&& among(request.getSalary__range(), intention.getSalary_range())
				&& among(request.getSettle__type(), intention.getSettle_type())
				&& among(request.getJob_property(), intention.getJob_property())
				// Identity 1 学生 and 2 社会人员 are the intention's status 1 在校 and 2 离校.
				&& ("0".equals(request.getIdentity()) || among(request.getIdentity(), intention.getApplicaiton_status()))
				&& store.<String>list("student.skills." + userId).containsAll(request.getSkill_id() == null ? new ArrayList<String>() : request.getSkill_id());
	}

	private static boolean unset(String id) {
		return id == null || id.isEmpty();
	}

	private static boolean among(String id, String ids) {
		return unset(id) || ids != null && Arrays.asList(ids.split(",")).contains(id);
	}

	/** The "省-市-区" label of a district id, as the résumé keeps the native place, from the app's area list. */
	private static String areaLabel(String id) throws Exception {
		if (unset(id)) {
			return null;
		}
		String json = new String(Files.readAllBytes(Paths.get("src/main/assets/area.json")), StandardCharsets.UTF_8);
		for (MyBasicData province : new Gson().fromJson(json, MyBasicData[].class)) {
			for (MyBasicData.MyBasicData2 city : province.getChildList()) {
				for (MyBasicData.MyBasicData1 country : city.getChildList()) {
					if (country.getId().equals(id)) {
						return province.getName() + "-" + city.getName() + "-" + country.getName();
					}
				}
			}
		}
		return id;
	}

	/** Fills an application's row with what the student's details say. */
	private static void describe(Store store, Resume resume) {
		TUserInfoResponse info = store.userInfo(resume.getUser_id());
		resume.setReal_name(info.getReal_name());
		resume.setAge(Students.resume(store, resume.getUser_id()).getAge());
		resume.setUnit_name(info.getUnit_name());
		resume.setMajor(info.getEduExperience() == null ? null : info.getEduExperience().getMajor());
	}

	private static Resume application(Store store, String id) {
		return Store.first(store.<Resume>list("resumes"), resume -> resume.getCompany_resume_id().equals(id));
	}

	private static Resume application(Store store, String jobId, String userId) {
		return Store.first(store.<Resume>list("resumes"), resume -> resume.getJob_id().equals(jobId) && resume.getUser_id().equals(userId) && !"13".equals(resume.getStatus()));
	}

	private static JobRelease ownJob(Store store, JobReleaseRequest request) {
		JobRelease job = Students.job(store, request.getJob_release_id());
		return job != null && job.getCompany_id().equals(request.getCompany_id()) ? job : null;
	}

	private static JobReleaseResponse posted(CompanyResponse company, JobRelease job, String message) {
		JobReleaseResponse response = message(new JobReleaseResponse(), message);
		response.setIs_cert(company.getIs_cert());
		response.setJob_release_id(job.getId());
		return response;
	}

	private static JobReleaseResponse promotion(Store store, String jobId) {
		JobRelease job = Students.job(store, jobId);
		JobReleaseResponse response = new JobReleaseResponse();
		if (job != null) {
			response.setJob_name(job.getJob_name());
			response.setExtension_original(job.getExtension_original() == null ? 0f : Float.parseFloat(job.getExtension_original()));
			response.setExtension_now(job.getExtension_now() == null ? response.getExtension_original() : Float.parseFloat(job.getExtension_now()));
		}
		return response;
	}

	/** Copies what the job form sends onto a job, with the names the basic data gives its ids. */
	private static void fill(Store store, JobRelease job, JobReleaseRequest request, CompanyResponse company) {
		BasicDataResponse basic = store.seed("basicData", BasicDataResponse.class);
		job.setCompany_name(company.getName());
		job.setJob_name(request.getJob_name());
		job.setIntroduce(request.getIntroduce());
		job.setJob_property_id(request.getJob_property());
		job.setJob_property_name("0".equals(request.getJob_property()) ? "兼职" : "全职");
		job.setJob_type_detail_id(request.getJob_type_detail_id());
		for (JobType type : basic.getJobTypeList()) {
			String name = name(type.getList(), request.getJob_type_detail_id(), JobTypeDetail::getId, JobTypeDetail::getName);
			if (name != null) {
				job.setJob_type_detail_name(name);
				job.setJob_type_name(type.getName());
			}
		}
		job.setIs_negotiated(request.getIs_negotiated());
		job.setSalary(request.getSalary());
		job.setSalary_unit(request.getSalary_unit());
		job.setSettle__type_id(request.getSettle__type_id());
		job.setSettle__type_name(name(basic.getSettleTypes(), request.getSettle__type_id(), SettleType::getId, SettleType::getName));
		String[] area = request.getCountry_name() == null ? new String[0] : request.getCountry_name().split("-");
		job.setProvince_id(request.getProvince_id());
		job.setProvince_name(area.length > 0 ? area[0] : null);
		job.setWork_address_city(request.getCity_id());
		job.setWork_address_city_name(area.length > 1 ? area[1] : null);
		job.setWork_address_country(request.getCountry_id());
		job.setWork_address_country_name(area.length > 2 ? area[2] : null);
		job.setWork_address_detail(request.getAddress_detail());
		job.setValid_time(request.getValid_time());
		job.setValid_flag(request.getValid_time() != null && !request.getValid_time().isEmpty()
				&& request.getValid_time().compareTo(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date())) < 0);
		job.setNumber(request.getNumber());
		job.setIdentity(request.getIdentity());
		job.setSex(request.getSex());
		job.setWork_life_id(request.getWork_life_id());
		job.setWork_life_name(name(basic.getWorkLifList(), request.getWork_life_id(), WorkLife::getId, WorkLife::getName));
		job.setEducation_id(request.getEducation_id());
		job.setEducation_name(name(basic.getEduList(), request.getEducation_id(), Education::getId, Education::getName));
		job.setPayment_type(request.getPayment_type());
		job.setPayment_rate(request.getPayment_rate());
		job.setExtension_original(request.getExtension_data() > 0 ? String.valueOf(request.getExtension_data()) : null);
		List<JobSkill> skills = store.list("job.skills." + job.getId());
		skills.clear();
		for (JobSkill sent : request.getJobSkillList() == null ? new ArrayList<JobSkill>() : request.getJobSkillList()) {
			sent.setJob_id(job.getId());
			sent.setSkill_name(name(basic.getSkillList(), sent.getSkill_id(), Skill::getId, Skill::getName));
			skills.add(sent);
		}
		List<JobWelfare> welfare = store.list("job.welfare." + job.getId());
		welfare.clear();
		for (JobWelfare sent : request.getJobWelfareList() == null ? new ArrayList<JobWelfare>() : request.getJobWelfareList()) {
			sent.setWelfare_name(name(basic.getWelList(), sent.getWelfare_id(), Welfare::getId, Welfare::getName));
			welfare.add(sent);
		}
	}

	/** Where an uploaded picture is kept: a path named after the file sent, or what was there before. */
	private static String uploaded(Base64FileParam file, String before) {
		// Only the sent file's name is turned into a path; the file's content is not stored
		// anywhere. Two uploads with the same file name therefore get the same path.
		return file == null ? before : "/upload/company/" + file.getFile_name();
	}

	private static <T> String name(List<T> rows, String id, Function<T, String> idOf, Function<T, String> nameOf) {
		T found = Store.first(rows == null ? new ArrayList<T>() : rows, row -> idOf.apply(row).equals(id));
		return found == null ? null : nameOf.apply(found);
	}

	private static <T extends AbstractResponse> T message(T response, String message) {
		response.setMessage(message);
		return ok(response);
	}

	@SuppressWarnings("unchecked")
	private static <T> T copy(Object row, Class<T> type) {
		return (T) JsonUtil.fromJson(JsonUtil.toJson(row), type);
	}

}
