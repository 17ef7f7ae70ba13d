/*
 * Stand-in backend: training: institutions, trainees, sign-ins, study plans, records, fees, teachers, referral fees, trial lessons.
 *
 * Institutions are companies (bos "2"); their teachers are CompanyResponse rows in store.companies
 * with bos "3", tel/phone = the account, pwd, name = the teacher's name, subject_id, and company_id =
 * the employer's id, so that the company login finds them. The named lists:
 *   training.compStus     CompStu: one row per student and institution, its subjects with their teachers
 *   training.fees         TrainedResponse: fee orders (trainFeeDetails = the plan, paymentHistorys)
 *   training.recommenders TrainedRequest: referral fees (companyRecommenderId = the row's id)
 *   training.trials       TrainedRequest: trial lesson bookings (company_id, user_id, tdate, time)
 *   training.consults     TrainedRequest: consultations
 *   training.signins      UserSignin: sign-ins by scanning a teacher's QR code
 *   training.plans        StudyPlan: a teacher's plan for a student's subject, one day (tdate) or a range (st_date..en_date)
 *   training.records      StudyPlan: a day's class record (task_text, taskImgs) of a student's subject
 * Training messages (type "4" reminders, "5" texts) are the student's messages (bos "0") in the message
 * centre that Students keeps (Students.messages), whose delMessageRecordUrl deletes them.
 * A fee plan's instalment id is "<trainFee_id>-<index>".
 */
package backend;

import static backend.Call.ok;
import static backend.Call.refuse;

import com.dordario.alarmclock.entites.AbstractResponse;
import com.dordario.alarmclock.entites.ext.BasicData;
import com.dordario.alarmclock.entites.ext.ChatRecord;
import com.dordario.alarmclock.entites.ext.CompStu;
import com.dordario.alarmclock.entites.ext.CompanyRecommender;
import com.dordario.alarmclock.entites.ext.Course;
import com.dordario.alarmclock.entites.ext.EduExperience;
import com.dordario.alarmclock.entites.ext.Education;
import com.dordario.alarmclock.entites.ext.PaymentHistory;
import com.dordario.alarmclock.entites.ext.RecommendFee;
import com.dordario.alarmclock.entites.ext.StudyPlan;
import com.dordario.alarmclock.entites.ext.StudyTime;
import com.dordario.alarmclock.entites.ext.StudyTimePlan;
import com.dordario.alarmclock.entites.ext.Subject;
import com.dordario.alarmclock.entites.ext.TaskImg;
import com.dordario.alarmclock.entites.ext.Teacher;
import com.dordario.alarmclock.entites.ext.TecStu;
import com.dordario.alarmclock.entites.ext.TenpayEnt;
import com.dordario.alarmclock.entites.ext.TrainFeeDetail;
import com.dordario.alarmclock.entites.ext.TryLearn;
import com.dordario.alarmclock.entites.ext.UserSignin;
import com.dordario.alarmclock.entites.request.Base64FileParam;
import com.dordario.alarmclock.entites.request.ChatRecordRequest;
import com.dordario.alarmclock.entites.request.CompanyRequest;
import com.dordario.alarmclock.entites.request.TUserInfoRequest;
import com.dordario.alarmclock.entites.request.TeacherRequest;
import com.dordario.alarmclock.entites.request.TrainedRequest;
import com.dordario.alarmclock.entites.request.UserResumeRequest;
import com.dordario.alarmclock.entites.response.BasicDataResponse;
import com.dordario.alarmclock.entites.response.ChatRecordResponse;
import com.dordario.alarmclock.entites.response.CompanyResponse;
import com.dordario.alarmclock.entites.response.ResumeResponse;
import com.dordario.alarmclock.entites.response.TUserInfoResponse;
import com.dordario.alarmclock.entites.response.TUserResponse;
import com.dordario.alarmclock.entites.response.TeacherResponse;
import com.dordario.alarmclock.entites.response.TrainedResponse;
import com.dordario.alarmclock.entites.response.UserResumeResponse;
import com.dordario.alarmclock.entites.util.ChatRecordPageView;
import com.dordario.alarmclock.entites.util.CompStuPageView;
import com.dordario.alarmclock.entites.util.RecommendFeePageView;
import com.dordario.alarmclock.entites.util.StudyPlanPageView;
import com.dordario.alarmclock.entites.util.TeacherPageView;
import com.dordario.alarmclock.entites.util.TecStuPageView;
import com.dordario.alarmclock.entites.util.TryLearnPageView;
import com.google.gson.reflect.TypeToken;
import com.prinorex.myclock.api.ApiUrls;
import com.prinorex.myclock.util.codec.JsonUtil;

import java.io.File;
import java.nio.file.Files;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.TreeSet;
import java.util.UUID;

class Training {
	private static final int INSTALMENTS = 3;

	static void register(Backend backend) {
		student(backend);
		fees(backend);
		company(backend);
		teacher(backend);
	}

	/** The training student: institutions' pages, trial lessons, own institution, profile, sign-in, calendar, messages. */
	private static void student(Backend backend) {
		backend.route(ApiUrls.addUserConsultUrl, call -> {
			TrainedRequest request = call.param(TrainedRequest.class);
			CompanyResponse company = call.store.company(request.getCompany_id());
			if (company == null || !"2".equals(company.getBos())) {
				return refuse(new TrainedResponse(), "201", "机构不存在");
			}
			call.store.<TrainedRequest>list("training.consults").add(request);
			TrainedResponse response = new TrainedResponse();
			response.setTel(company.getTel());
			response.setMessage("已通知老师，稍后请留意接听电话");
			return ok(response);
		});
		backend.route(ApiUrls.getTryLearnByTimeListUrl, call -> {
			TrainedRequest request = call.param(TrainedRequest.class);
			TrainedResponse response = new TrainedResponse();
			List<TryLearn> times = new ArrayList<>();
			if (isSaturday(request.getTdate())) {
				for (String time : tryTimes(call.store)) {
					TryLearn slot = new TryLearn();
					slot.setTime(time);
					slot.setFlag(trial(call.store, request.getCompany_id(), request.getTdate(), time, null) != null ? "1" : "0");
					times.add(slot);
				}
			}
			response.setTryLearns(times);
			List<CompanyRecommender> recommenders = new ArrayList<>();
			for (TrainedRequest fee : call.store.<TrainedRequest>list("training.recommenders")) {
				if (fee.getCompany_id().equals(request.getCompany_id())) {
					CompanyRecommender recommender = new CompanyRecommender();
					recommender.setCompanyRecommenderId(fee.getCompanyRecommenderId());
					recommender.setName(fee.getRecommend_name());
					recommender.setTel(fee.getRecommend_tel());
					recommenders.add(recommender);
				}
			}
			response.setCompanyRecommenders(recommenders);
			return ok(response);
		});
		backend.route(ApiUrls.addTryLearnUrl, call -> {
			TrainedRequest request = call.param(TrainedRequest.class);
			if (call.store.user(request.getUser_id()) == null || call.store.company(request.getCompany_id()) == null) {
				return refuse(new TrainedResponse(), "201", "用户或机构不存在");
			}
			if (!isSaturday(request.getTdate()) || LocalDate.parse(request.getTdate()).isBefore(LocalDate.now())) {
				return refuse(new TrainedResponse(), "201", "试听只能预约之后的周六");
			}
			if (!tryTimes(call.store).contains(request.getTime())) {
				return refuse(new TrainedResponse(), "201", "请选择试听时间");
			}
			if (trial(call.store, request.getCompany_id(), request.getTdate(), request.getTime(), null) != null) {
				return refuse(new TrainedResponse(), "201", "该时间已约满");
			}
			if (trial(call.store, request.getCompany_id(), request.getTdate(), null, request.getUser_id()) != null) {
				return refuse(new TrainedResponse(), "201", "当天您已预约过试听");
			}
			call.store.<TrainedRequest>list("training.trials").add(request);
			return ok(message(new TrainedResponse(), "预约成功，请按时试听"));
		});
		backend.route(ApiUrls.getCompStuByUserListUrl, call -> {
			String userId = call.param(TrainedRequest.class).getUser_id();
			List<CompStu> mine = new ArrayList<>();
			for (CompStu row : call.store.<CompStu>list("training.compStus")) {
				if (row.getUser_id().equals(userId)) {
					mine.add(view(call.store, row));
				}
			}
			TrainedResponse response = new TrainedResponse();
			response.setCompStus(mine.isEmpty() ? null : mine);
			return ok(response);
		});
		backend.route(ApiUrls.getTrainedUserInfoUrl, call -> {
			String tel = call.param(TUserInfoRequest.class).getTel();
			for (TUserResponse user : call.store.users) {
				if (user.getTel().equals(tel)) {
					TUserInfoResponse info = copy(call.store.userInfo(user.getId()), TUserInfoResponse.class);
					info.setUser_id(user.getId());
					info.setPhone(info.getPhone() == null ? user.getTel() : info.getPhone());
					return ok(info);
				}
			}
			return refuse(new TUserInfoResponse(), "201", "该手机号未注册");
		});
		backend.route(ApiUrls.addUserResumeInfoV5Url, call -> {
			UserResumeRequest request = call.param(UserResumeRequest.class);
			if (call.store.user(request.getUser_id()) == null) {
				return refuse(new UserResumeResponse(), "201", "用户不存在");
			}
			TUserInfoResponse info = call.store.userInfo(request.getUser_id());
			info.setReal_name(request.getUser_name());
			info.setAddress(request.getAddress());
			info.setPhone(request.getTel());
			info.setFather_tel(request.getFather_tel());
			info.setMother_tel(request.getMother_tel());
			EduExperience edu = new EduExperience();
			edu.setUnit_id(request.getSchool_id());
			edu.setMajor_id(request.getMajor_id());
			edu.setEducation_id(request.getEducation());
			edu.setEnd_time(request.getEdu_end_time());
			for (Education education : basicData(call.store).getEduList2()) {
				if (education.getId().equals(request.getEducation())) {
					edu.setEducation_name(education.getName());
				}
			}
			info.setEduExperience(edu);
			if (request.getId_card_img1() != null) {
				info.setImg_path1(saved(request.getId_card_img1()));
			}
			if (request.getId_card_img2() != null) {
				info.setImg_path2(saved(request.getId_card_img2()));
			}
			return ok(message(new UserResumeResponse(), "保存成功"));
		});
		backend.route(ApiUrls.studentSigninUrl, call -> {
			TeacherRequest request = call.param(TeacherRequest.class);
			CompanyResponse teacher = teacher(call.store, request.getId());
			if (teacher == null) {
				return refuse(new TeacherResponse(), "201", "无效的签到二维码");
			}
			if (!teacher.getCompany_id().equals(request.getCompany_id())) {
				return refuse(new TeacherResponse(), "201", "不是本机构的老师");
			}
			CompStu row = compStu(call.store, request.getCompany_id(), request.getUser_id());
			if (row == null || subjectOf(row, teacher.getSubject_id()) == null
					|| !teacher.getId().equals(subjectOf(row, teacher.getSubject_id()).getTec_id())) {
				return refuse(new TeacherResponse(), "201", "您不是该老师的学生");
			}
			String today = LocalDate.now().toString();
			UserSignin signin = new UserSignin();
			signin.setUser_signin_id(call.store.nextId());
			signin.setUser_id(request.getUser_id());
			signin.setUser_name(userName(call.store, request.getUser_id()));
			signin.setTec_id(teacher.getId());
			signin.setTeac_name(teacher.getName());
			signin.setTdate(today);
			signin.setTime(LocalTime.now().withNano(0).toString());
			signin.setNumber(signins(call.store, request.getUser_id(), teacher.getSubject_id(), today).size() + 1);
			call.store.<UserSignin>list("training.signins").add(signin);
			return ok(message(new TeacherResponse(), "签到成功"));
		});
		backend.route(ApiUrls.getStudyTimePlanUrl, call -> {
			TrainedRequest request = call.param(TrainedRequest.class);
			CompStu row = compStu(call.store, request.getCompany_id(), request.getUser_id());
			TrainedResponse response = new TrainedResponse();
			if (row != null) {
				List<Subject> subjects = new ArrayList<>();
				for (Subject subject : row.getSubjects()) {
					Subject shown = copy(subject, Subject.class);
					shown.setStudyTimePlans(calendar(call.store, row.getUser_id(), subject.getId()));
					subjects.add(shown);
				}
				response.setSubjects(subjects);
			}
			return ok(response);
		});
		backend.route(ApiUrls.getUserSigninUrl, call -> {
			TeacherRequest request = call.param(TeacherRequest.class);
			CompanyResponse teacher = teacher(call.store, request.getId());
			if (teacher == null) {
				return refuse(new TeacherResponse(), "201", "老师不存在");
			}
			TeacherResponse response = new TeacherResponse();
			response.setStudyPlan(plan(call.store, request.getUser_id(), subjectName(call.store, teacher.getSubject_id()), request.getTdate()));
			response.setUserSignins(signins(call.store, request.getUser_id(), teacher.getSubject_id(), request.getTdate()));
			return ok(response);
		});
		backend.route(ApiUrls.getStudyPlanRealUrl, call -> {
			TeacherRequest request = call.param(TeacherRequest.class);
			CompanyResponse teacher = teacher(call.store, request.getId());
			if (teacher == null) {
				return refuse(new TeacherResponse(), "201", "老师不存在");
			}
			String subjectName = subjectName(call.store, teacher.getSubject_id());
			TeacherResponse response = new TeacherResponse();
			response.setUser_name(userName(call.store, request.getUser_id()));
			response.setSubject_name(subjectName);
			response.setUserSignins(signins(call.store, request.getUser_id(), teacher.getSubject_id(), request.getTdate()));
			StudyPlan plan = plan(call.store, request.getUser_id(), subjectName, request.getTdate());
			StudyPlan record = record(call.store, request.getUser_id(), subjectName, request.getTdate());
			if (record != null) {
				plan = plan != null ? copy(plan, StudyPlan.class) : new StudyPlan();
				plan.setTask_text(record.getTask_text());
				plan.setTaskImgs(record.getTaskImgs());
			}
			response.setStudyPlan(plan);
			return ok(response);
		});
		backend.route(ApiUrls.getMessageRecordByTrainedListUrl, call -> {
			ChatRecordRequest request = call.param(ChatRecordRequest.class);
			List<ChatRecord> mine = new ArrayList<>();
			for (ChatRecord record : Students.messages(call.store)) {
				if ("0".equals(record.getBos()) && record.getUser_id().equals(request.getUser_id()) && training(record)) {
					mine.add(0, record);
				}
			}
			ChatRecordResponse response = new ChatRecordResponse();
			response.setChatRecordPageView(Paging.page(new ChatRecordPageView(), mine, request.getPageNow(), request.getPageSize()));
			return ok(response);
		});
	}

	/** Fee orders, their plan and payments, the student's paying and the company's urging. */
	private static void fees(Backend backend) {
		backend.route(ApiUrls.getTrainFeeListUrl, call -> {
			TrainedRequest request = call.param(TrainedRequest.class);
			List<CompStu> orders = new ArrayList<>();
			for (TrainedResponse fee : call.store.<TrainedResponse>list("training.fees")) {
				if (fee.getUser_id().equals(request.getUser_id()) && fee.getCompany_id().equals(request.getCompany_id())) {
					CompStu order = new CompStu();
					order.setTrainFee_id(fee.getTrainFee_id());
					order.setSubject_text(fee.getSubject_text());
					order.setUser_id(fee.getUser_id());
					order.setCompany_id(fee.getCompany_id());
					order.setCompany_name(fee.getCompany_name());
					orders.add(order);
				}
			}
			TrainedResponse response = new TrainedResponse();
			response.setCompStus(orders.isEmpty() ? null : orders);
			return ok(response);
		});
		backend.route(ApiUrls.getTrainFeeUrl, call -> {
			TrainedResponse fee = fee(call.store, call.param(TrainedRequest.class).getTrainFee_id());
			if (fee == null) {
				return refuse(new TrainedResponse(), "201", "订单不存在");
			}
			TrainedResponse response = new TrainedResponse();
			response.setTrainFee_id(fee.getTrainFee_id());
			response.setSubject_text(fee.getSubject_text());
			response.setType(fee.getType());
			response.setTotal_fee(fee.getTotal_fee());
			response.setFee_msg(fee.getFee_msg());
			float owed = 0;
			List<TrainFeeDetail> plan = fee.getTrainFeeDetails();
			for (int i = plan.size() - 1; i >= 0; i--) {
				if (!"0".equals(plan.get(i).getIs_ok())) {
					owed += plan.get(i).getMoney();
					response.setMoney(plan.get(i).getMoney());
					response.setTdate(plan.get(i).getTdate());
					response.setTrainFeeDetail_id(fee.getTrainFee_id() + "-" + i);
				}
			}
			response.setBlance(owed);
			response.setFee_money(owed);
			float recommended = 0;
			TUserResponse student = call.store.user(fee.getUser_id());
			for (TrainedRequest referral : call.store.<TrainedRequest>list("training.recommenders")) {
				if (referral.getCompany_id().equals(fee.getCompany_id()) && student != null && student.getTel().equals(referral.getRecommend_tel())) {
					recommended += referral.getMoney();
				}
			}
			response.setRecommend_fee(recommended);
			return ok(response);
		});
		backend.route(ApiUrls.getTrainFeeDetailUrl, call -> {
			TrainedResponse fee = fee(call.store, call.param(TrainedRequest.class).getTrainFee_id());
			TrainedResponse response = new TrainedResponse();
			response.setTrainFeeDetails(fee == null ? null : fee.getTrainFeeDetails());
			return fee == null ? refuse(response, "201", "订单不存在") : ok(response);
		});
		backend.route(ApiUrls.getPaymentHistoryUrl, call -> {
			TrainedResponse fee = fee(call.store, call.param(TrainedRequest.class).getTrainFee_id());
			TrainedResponse response = new TrainedResponse();
			response.setPaymentHistorys(fee == null ? null : fee.getPaymentHistorys());
			return fee == null ? refuse(response, "201", "订单不存在") : ok(response);
		});
		// PayMoneyActivity how "3": the instalment due.
		backend.route(ApiUrls.addPaymentHistoryUrl, call -> {
			TrainedRequest request = call.param(TrainedRequest.class);
			String detailId = request.getTrainFeeDetail_id();
			TrainedResponse fee = detailId == null || !detailId.contains("-") ? null : fee(call.store, detailId.substring(0, detailId.lastIndexOf('-')));
			if (fee == null || !fee.getUser_id().equals(request.getUser_id())) {
				return refuse(new ResumeResponse(), "201", "没有待还的款项");
			}
			List<TrainFeeDetail> due = new ArrayList<>();
			due.add(fee.getTrainFeeDetails().get(Integer.parseInt(detailId.substring(detailId.lastIndexOf('-') + 1))));
			return pay(call, fee, due, request);
		});
		// PayMoneyActivity how "4": all that is still owed (the same path as addPaymentHistoryAllUrl).
		backend.route(ApiUrls.advanceRepaymentUrl, call -> {
			TrainedRequest request = call.param(TrainedRequest.class);
			TrainedResponse fee = fee(call.store, request.getTrainFee_id());
			if (fee == null || !fee.getUser_id().equals(request.getUser_id())) {
				return refuse(new ResumeResponse(), "201", "没有待还的款项");
			}
			return pay(call, fee, fee.getTrainFeeDetails(), request);
		});
		backend.route(ApiUrls.urgentRepaymentUrl, call -> {
			TrainedRequest request = call.param(TrainedRequest.class);
			CompStu row = compStu(call.store, request.getCompany_id(), request.getUser_id());
			String detailId = request.getTrainFeeDetail_id();
			if (row == null || detailId == null) {
				return refuse(new TrainedResponse(), "201", "该学员没有待还的款项");
			}
			TrainedResponse fee = fee(call.store, detailId.substring(0, detailId.lastIndexOf('-')));
			TrainFeeDetail due = fee.getTrainFeeDetails().get(Integer.parseInt(detailId.substring(detailId.lastIndexOf('-') + 1)));
			send(call.store, request.getUser_id(), "4", "还款提醒",
					row.getCompany_name() + "提醒您于" + due.getTdate() + "前还款" + due.getMoney() + "元");
			return ok(message(new TrainedResponse(), "已提醒学员还款"));
		});
	}

	/** The company's training management: teachers, students, enrolment, referral fees, trial bookings. */
	private static void company(Backend backend) {
		backend.route(ApiUrls.getTeacherListUrl, call -> {
			TeacherRequest request = call.param(TeacherRequest.class);
			List<Teacher> teachers = new ArrayList<>();
			for (CompanyResponse account : call.store.companies) {
				if ("3".equals(account.getBos()) && account.getCompany_id().equals(request.getCompany_id())) {
					teachers.add(teacherRow(call.store, account));
				}
			}
			TeacherResponse response = new TeacherResponse();
			response.setTeacherPageView(Paging.page(new TeacherPageView(), teachers, request.getPageNow(), request.getPageSize()));
			return ok(response);
		});
		backend.route(ApiUrls.addTeacherUrl, call -> {
			TeacherRequest request = call.param(TeacherRequest.class);
			String wrong = teacherFormError(call.store, request, null);
			if (wrong == null && blank(request.getPassword())) {
				wrong = "请输入密码";
			}
			if (wrong != null) {
				return refuse(new TeacherResponse(), "201", wrong);
			}
			CompanyResponse teacher = call.store.addCompany(request.getAccount(), request.getPassword(), "3");
			teacher.setCompany_id(request.getCompany_id());
			teacher.setName(request.getTeac_name());
			teacher.setSubject_id(request.getSubject_id());
			return ok(message(new TeacherResponse(), "添加成功"));
		});
		backend.route(ApiUrls.updateTeacherUrl, call -> {
			TeacherRequest request = call.param(TeacherRequest.class);
			CompanyResponse teacher = teacher(call.store, request.getId());
			if (teacher == null || !teacher.getCompany_id().equals(request.getCompany_id())) {
				return refuse(new TeacherResponse(), "201", "老师不存在");
			}
			String wrong = teacherFormError(call.store, request, teacher);
			if (wrong != null) {
				return refuse(new TeacherResponse(), "201", wrong);
			}
			teacher.setTel(request.getAccount());
			teacher.setPhone(request.getAccount());
			if (!blank(request.getPassword())) {
				teacher.setPwd(request.getPassword());
			}
			teacher.setName(request.getTeac_name());
			teacher.setSubject_id(request.getSubject_id());
			for (CompStu row : call.store.<CompStu>list("training.compStus")) {
				for (Subject subject : row.getSubjects()) {
					if (teacher.getId().equals(subject.getTec_id())) {
						subject.setTec_name(teacher.getName());
					}
				}
			}
			return ok(message(new TeacherResponse(), "修改成功"));
		});
		backend.route(ApiUrls.getCompStuListUrl, call -> {
			TrainedRequest request = call.param(TrainedRequest.class);
			List<CompStu> students = new ArrayList<>();
			for (CompStu row : call.store.<CompStu>list("training.compStus")) {
				if (row.getCompany_id().equals(request.getCompany_id())) {
					students.add(view(call.store, row));
				}
			}
			TrainedResponse response = new TrainedResponse();
			response.setCompStuPageView(Paging.page(new CompStuPageView(), students, request.getPageNow(), request.getPageSize()));
			return ok(response);
		});
		backend.route(ApiUrls.compStuFinishUrl, call -> {
			CompanyRequest request = call.param(CompanyRequest.class);
			CompStu row = compStu(call.store, request.getCompany_id(), request.getUser_id());
			if (row == null) {
				return refuse(new CompanyResponse(), "201", "学员不存在");
			}
			row.setFinsh_flag("1");
			return ok(message(new CompanyResponse(), "已结业"));
		});
		backend.route(ApiUrls.addTrainedUserUrl, call -> enrol(call, call.param(TrainedRequest.class)));
		backend.route(ApiUrls.getUserTeacherListUrl, call -> {
			TeacherRequest request = call.param(TeacherRequest.class);
			CompStu row = compStu(call.store, request.getCompany_id(), request.getUser_id());
			List<Teacher> teachers = new ArrayList<>();
			for (Subject subject : row == null ? new ArrayList<Subject>() : row.getSubjects()) {
				teachers.add(teacherRow(call.store, teacher(call.store, subject.getTec_id())));
			}
			TeacherResponse response = new TeacherResponse();
			response.setTeacherPageView(Paging.page(new TeacherPageView(), teachers, request.getPageNow(), request.getPageSize()));
			return ok(response);
		});
		backend.route(ApiUrls.getUserTeacherBySwitchListUrl, call -> {
			TeacherRequest request = call.param(TeacherRequest.class);
			CompanyResponse current = teacher(call.store, request.getId());
			List<Teacher> teachers = new ArrayList<>();
			for (CompanyResponse account : call.store.companies) {
				if (current != null && "3".equals(account.getBos()) && account.getCompany_id().equals(request.getCompany_id())
						&& account.getSubject_id().equals(current.getSubject_id())) {
					Teacher row = teacherRow(call.store, account);
					row.setFlag(account.getId().equals(current.getId()) ? "0" : "1");
					teachers.add(row);
				}
			}
			TeacherResponse response = new TeacherResponse();
			response.setTeacherPageView(Paging.page(new TeacherPageView(), teachers, request.getPageNow(), request.getPageSize()));
			return ok(response);
		});
		backend.route(ApiUrls.switchTeacherUrl, call -> {
			TeacherRequest request = call.param(TeacherRequest.class);
			CompStu row = compStu(call.store, request.getCompany_id(), request.getUser_id());
			CompanyResponse now = teacher(call.store, request.getNew_id());
			Subject subject = row == null || now == null ? null : subjectOf(row, now.getSubject_id());
			if (subject == null || !request.getId().equals(subject.getTec_id()) || !now.getCompany_id().equals(request.getCompany_id())) {
				return refuse(new TeacherResponse(), "201", "不能更换为该老师");
			}
			subject.setTec_id(now.getId());
			subject.setTec_name(now.getName());
			return ok(message(new TeacherResponse(), "更换成功"));
		});
		backend.route(ApiUrls.getRecommendFeeListUrl, call -> {
			TrainedRequest request = call.param(TrainedRequest.class);
			List<RecommendFee> fees = new ArrayList<>();
			for (TrainedRequest row : call.store.<TrainedRequest>list("training.recommenders")) {
				if (row.getCompany_id().equals(request.getCompany_id())) {
					RecommendFee fee = new RecommendFee();
					fee.setUser_id(row.getUser_id());
					fee.setUser_name(row.getRecommend_name());
					fee.setTel(row.getRecommend_tel());
					fee.setMoney(String.valueOf(row.getMoney()));
					fees.add(fee);
				}
			}
			TrainedResponse response = new TrainedResponse();
			response.setRecommendFeePageView(Paging.page(new RecommendFeePageView(), fees, request.getPageNow(), request.getPageSize()));
			return ok(response);
		});
		backend.route(ApiUrls.addRecommendFeeUrl, call -> {
			TrainedRequest request = call.param(TrainedRequest.class);
			if (blank(request.getRecommend_name())) {
				return refuse(new TrainedResponse(), "201", "请输入推荐人姓名");
			}
			if (request.getRecommend_tel() == null || !request.getRecommend_tel().matches("\\d{11}")) {
				return refuse(new TrainedResponse(), "201", "请输入正确手机号");
			}
			if (request.getMoney() <= 0) {
				return refuse(new TrainedResponse(), "201", "请输入推荐费金额");
			}
			for (TrainedRequest row : call.store.<TrainedRequest>list("training.recommenders")) {
				if (row.getCompany_id().equals(request.getCompany_id()) && row.getRecommend_tel().equals(request.getRecommend_tel())) {
					row.setRecommend_name(request.getRecommend_name());
					row.setMoney(request.getMoney());
					row.setType(request.getType());
					return ok(message(new TrainedResponse(), "保存成功"));
				}
			}
			request.setCompanyRecommenderId(call.store.nextId());
			call.store.<TrainedRequest>list("training.recommenders").add(request);
			return ok(message(new TrainedResponse(), "保存成功"));
		});
		// ListenListActivity: the company's bookings (company_id), or a teacher's (tec_id: the teacher's institution).
		backend.route(ApiUrls.getTryLearnListUrl, call -> {
			TrainedRequest request = call.param(TrainedRequest.class);
			CompanyResponse teacher = request.getTec_id() == null ? null : teacher(call.store, request.getTec_id());
			String companyId = teacher != null ? teacher.getCompany_id() : request.getCompany_id();
			List<TryLearn> bookings = new ArrayList<>();
			for (TrainedRequest trial : call.store.<TrainedRequest>list("training.trials")) {
				if (trial.getCompany_id().equals(companyId) && trial.getTdate().equals(request.getTdate())) {
					TryLearn row = new TryLearn();
					row.setUser_name(userName(call.store, trial.getUser_id()));
					row.setTel(call.store.user(trial.getUser_id()).getTel());
					row.setTime(trial.getTime());
					bookings.add(row);
				}
			}
			TrainedResponse response = new TrainedResponse();
			response.setTryLearnPageView(Paging.page(new TryLearnPageView(), bookings, request.getPageNow(), request.getPageSize()));
			return ok(response);
		});
	}

	/** The teacher: students, plans, pushes, class records, logout. */
	private static void teacher(Backend backend) {
		backend.route(ApiUrls.teacherLogoutUrl, call -> {
			CompanyResponse teacher = teacher(call.store, call.param(TeacherRequest.class).getId());
			if (teacher == null) {
				return refuse(new TeacherResponse(), "201", "老师不存在");
			}
			teacher.setSession_id(UUID.randomUUID().toString());
			return ok(message(new TeacherResponse(), "已退出"));
		});
		backend.route(ApiUrls.getTecStuListUrl, call -> {
			TeacherRequest request = call.param(TeacherRequest.class);
			TeacherResponse response = new TeacherResponse();
			response.setTecStuPageView(Paging.page(new TecStuPageView(), students(call.store, request.getId()), request.getPageNow(), request.getPageSize()));
			return ok(response);
		});
		backend.route(ApiUrls.getStudyPlanListUrl, call -> {
			TeacherRequest request = call.param(TeacherRequest.class);
			CompanyResponse teacher = teacher(call.store, request.getId());
			return teacher == null ? refuse(new TeacherResponse(), "201", "老师不存在") : ok(plans(call.store, teacher, request.getUser_id()));
		});
		backend.route(ApiUrls.addStudyPlanUrl, call -> {
			TeacherRequest request = call.param(TeacherRequest.class);
			CompanyResponse teacher = teacher(call.store, request.getId());
			if (teacher == null || !linked(call.store, teacher.getId(), request.getUser_id())) {
				return refuse(new TeacherResponse(), "201", "不是您的学生");
			}
			if (blank(request.getDescribe())) {
				return refuse(new TeacherResponse(), "201", "计划内容不能为空");
			}
			boolean range = request.getTdate() == null;
			if (range && (blank(request.getSt_date()) || blank(request.getEn_date()) || request.getEn_date().compareTo(request.getSt_date()) < 0)) {
				return refuse(new TeacherResponse(), "201", "请选择正确的计划时间");
			}
			String subjectName = subjectName(call.store, teacher.getSubject_id());
			StudyPlan plan = null;
			for (StudyPlan row : call.store.<StudyPlan>list("training.plans")) {
				if (row.getId().equals(request.getStudy_plan_id()) && row.getUser_id().equals(request.getUser_id())) {
					plan = row;
				} else if (!range && request.getStudy_plan_id() == null && row.getUser_id().equals(request.getUser_id())
						&& subjectName.equals(row.getSubject_name()) && request.getTdate().equals(row.getTdate())) {
					return refuse(new TeacherResponse(), "201", "该日期已有计划");
				}
			}
			if (plan == null) {
				plan = new StudyPlan();
				plan.setId(call.store.nextId());
				plan.setUser_id(request.getUser_id());
				plan.setUser_name(userName(call.store, request.getUser_id()));
				plan.setSubject_name(subjectName);
				call.store.<StudyPlan>list("training.plans").add(plan);
			}
			plan.setTeac_name(teacher.getName());
			plan.setTdate(request.getTdate());
			plan.setSt_date(request.getSt_date());
			plan.setEn_date(request.getEn_date());
			plan.setDescribe(request.getDescribe());
			plan.setRequirements(request.getRequirements());
			return ok(message(plans(call.store, teacher, request.getUser_id()), "保存成功"));
		});
		backend.route(ApiUrls.sendTeacherMsgUrl, call -> {
			TeacherRequest request = call.param(TeacherRequest.class);
			CompanyResponse teacher = teacher(call.store, request.getId());
			if (teacher == null || request.getUser_ids() == null || request.getUser_ids().isEmpty()) {
				return refuse(new TeacherResponse(), "201", "请选择学生");
			}
			for (String userId : request.getUser_ids()) {
				if (!linked(call.store, teacher.getId(), userId)) {
					return refuse(new TeacherResponse(), "201", "不是您的学生");
				}
			}
			for (String userId : request.getUser_ids()) {
				if (blank(request.getMsg())) {
					send(call.store, userId, "4", "上课提醒", teacher.getName() + "老师提醒您按时上课");
				} else {
					send(call.store, userId, "5", teacher.getName() + "老师的消息", request.getMsg());
				}
			}
			return ok(message(new TeacherResponse(), "推送成功"));
		});
		backend.route(ApiUrls.getStudyPlanRealListUrl, call -> {
			TeacherRequest request = call.param(TeacherRequest.class);
			CompanyResponse teacher = teacher(call.store, request.getId());
			List<StudyPlan> day = new ArrayList<>();
			for (TecStu student : teacher == null ? new ArrayList<TecStu>() : students(call.store, teacher.getId())) {
				StudyPlan plan = plan(call.store, student.getUser_id(), student.getSubject(), request.getTdate());
				boolean signed = !signins(call.store, student.getUser_id(), teacher.getSubject_id(), request.getTdate()).isEmpty();
				if (plan != null || signed) {
					StudyPlan row = plan != null ? copy(plan, StudyPlan.class) : new StudyPlan();
					row.setUser_id(student.getUser_id());
					row.setUser_name(student.getUser_name());
					row.setTeac_name(teacher.getName());
					row.setTdate(request.getTdate());
					row.setFlag(signed ? "0" : LocalDate.parse(request.getTdate()).isBefore(LocalDate.now()) ? "1" : "2");
					day.add(row);
				}
			}
			TeacherResponse response = new TeacherResponse();
			response.setStudyPlanPageView(Paging.page(new StudyPlanPageView(), day, request.getPageNow(), request.getPageSize()));
			return ok(response);
		});
		backend.route(ApiUrls.addStudyRealUrl, call -> {
			TeacherRequest request = call.param(TeacherRequest.class);
			CompanyResponse teacher = teacher(call.store, request.getId());
			if (teacher == null || !linked(call.store, teacher.getId(), request.getUser_id()) || blank(request.getTdate())) {
				return refuse(new TeacherResponse(), "201", "不是您的学生");
			}
			String subjectName = subjectName(call.store, teacher.getSubject_id());
			StudyPlan record = record(call.store, request.getUser_id(), subjectName, request.getTdate());
			List<TaskImg> images = new ArrayList<>(record == null || record.getTaskImgs() == null ? new ArrayList<TaskImg>() : record.getTaskImgs());
			for (TaskImg image : request.getTaskImgs() == null ? new ArrayList<TaskImg>() : request.getTaskImgs()) {
				if (image.getImg_path() != null) {
					TaskImg saved = new TaskImg();
					saved.setId(call.store.nextId());
					saved.setPath(saved(image.getImg_path()));
					saved.setSort(images.size());
					images.add(saved);
				} else if ("1".equals(image.getDel_flag())) {
					images.removeIf(kept -> kept.getId().equals(image.getId()));
				}
			}
			if (images.size() > 3) {
				return refuse(new TeacherResponse(), "201", "最多上传3张照片");
			}
			if (record == null) {
				record = new StudyPlan();
				record.setId(call.store.nextId());
				record.setUser_id(request.getUser_id());
				record.setUser_name(userName(call.store, request.getUser_id()));
				record.setSubject_name(subjectName);
				record.setTdate(request.getTdate());
				call.store.<StudyPlan>list("training.records").add(record);
			}
			record.setTeac_name(teacher.getName());
			record.setTask_text(request.getTask_text());
			record.setTaskImgs(images);
			return ok(message(new TeacherResponse(), "提交成功"));
		});
	}

	/** Enrols a student with courses, one teacher per subject and a fee plan: type "0" at once, "1" twice, "2" in instalments. */
	private static TrainedResponse enrol(Call call, TrainedRequest request) {
		Store store = call.store;
		CompanyResponse company = store.company(request.getCompany_id());
		if (company == null || store.user(request.getUser_id()) == null) {
			return refuse(new TrainedResponse(), "201", "学员不存在");
		}
		if (request.getCourse_ids() == null || request.getCourse_ids().isEmpty()) {
			return refuse(new TrainedResponse(), "201", "请选择课程");
		}
		if (request.getTeacher_ids() == null || request.getTeacher_ids().isEmpty()) {
			return refuse(new TrainedResponse(), "201", "请选择老师");
		}
		if (request.getTotal_fee() <= 0) {
			return refuse(new TrainedResponse(), "201", "请输入还款总金额");
		}
		List<CompanyResponse> teachers = new ArrayList<>();
		for (String id : request.getTeacher_ids()) {
			CompanyResponse teacher = teacher(store, id);
			if (teacher == null || !company.getId().equals(teacher.getCompany_id())) {
				return refuse(new TrainedResponse(), "201", "老师不存在");
			}
			teachers.add(teacher);
		}
		StringBuilder courseNames = new StringBuilder();
		for (String id : request.getCourse_ids()) {
			Course course = null;
			for (Course offered : basicData(store).getCourseDataList()) {
				course = offered.getId().equals(id) ? offered : course;
			}
			if (course == null) {
				return refuse(new TrainedResponse(), "201", "课程不存在");
			}
			boolean taught = false;
			for (CompanyResponse teacher : teachers) {
				taught |= course.getSubject_id().equals(teacher.getSubject_id());
			}
			if (!taught) {
				return refuse(new TrainedResponse(), "201", "请为" + subjectName(store, course.getSubject_id()) + "选择老师");
			}
			courseNames.append(courseNames.length() > 0 ? "、" : "").append(course.getCourse_name());
		}
		List<TrainFeeDetail> plan = new ArrayList<>();
		String today = LocalDate.now().toString();
		float total = request.getTotal_fee();
		String feeMsg = null;
		if ("1".equals(request.getType())) {
			if (blank(request.getTdate()) || request.getMoney() <= 0 || request.getMoney() >= total) {
				return refuse(new TrainedResponse(), "201", "第二次还款金额须小于总金额");
			}
			plan.add(instalment(request.getUser_id(), total - request.getMoney(), today));
			plan.add(instalment(request.getUser_id(), request.getMoney(), request.getTdate()));
		} else if ("2".equals(request.getType())) {
			if (blank(request.getTdate())) {
				return refuse(new TrainedResponse(), "201", "请选择分期开始还款时间");
			}
			float each = Math.round(total / INSTALMENTS * 100) / 100f;
			for (int i = 0; i < INSTALMENTS; i++) {
				float money = i < INSTALMENTS - 1 ? each : Math.round((total - each * (INSTALMENTS - 1)) * 100) / 100f;
				plan.add(instalment(request.getUser_id(), money, LocalDate.parse(request.getTdate()).plusMonths(i).toString()));
			}
			feeMsg = "分" + INSTALMENTS + "期还款，每月" + each + "元";
		} else {
			plan.add(instalment(request.getUser_id(), total, today));
		}
		CompStu row = compStu(store, company.getId(), request.getUser_id());
		if (row == null) {
			row = new CompStu();
			row.setUser_id(request.getUser_id());
			row.setCompany_id(company.getId());
			row.setCompany_name(company.getName());
			row.setSubjects(new ArrayList<Subject>());
			store.<CompStu>list("training.compStus").add(row);
		}
		row.setFinsh_flag("0");
		for (CompanyResponse teacher : teachers) {
			Subject subject = subjectOf(row, teacher.getSubject_id());
			if (subject == null) {
				subject = new Subject();
				subject.setId(teacher.getSubject_id());
				subject.setSubject_name(subjectName(store, teacher.getSubject_id()));
				subject.setUser_id(request.getUser_id());
				row.getSubjects().add(subject);
			}
			subject.setTec_id(teacher.getId());
			subject.setTec_name(teacher.getName());
		}
		TrainedResponse fee = new TrainedResponse();
		fee.setTrainFee_id(store.nextId());
		fee.setUser_id(request.getUser_id());
		fee.setCompany_id(company.getId());
		fee.setCompany_name(company.getName());
		fee.setType(request.getType());
		fee.setTotal_fee(total);
		fee.setSubject_text(courseNames.toString());
		fee.setTdate(today);
		fee.setFee_msg(feeMsg);
		fee.setTrainFeeDetails(plan);
		fee.setPaymentHistorys(new ArrayList<PaymentHistory>());
		store.<TrainedResponse>list("training.fees").add(fee);
		return ok(message(new TrainedResponse(), "添加成功"));
	}

	/** Pays the unpaid ones of the given instalments: the wallet ("2") pays at once; Alipay ("0") and WeChat ("1") get an order. */
	private static ResumeResponse pay(Call call, TrainedResponse fee, List<TrainFeeDetail> instalments, TrainedRequest request) {
		float money = 0;
		List<TrainFeeDetail> unpaid = new ArrayList<>();
		for (TrainFeeDetail instalment : instalments) {
			if (!"0".equals(instalment.getIs_ok())) {
				unpaid.add(instalment);
				money += instalment.getMoney();
			}
		}
		if (unpaid.isEmpty()) {
			return refuse(new ResumeResponse(), "201", "该款项已还清");
		}
		ResumeResponse response = new ResumeResponse();
		response.setMode_of_payment(request.getMode_of_payment());
		if ("0".equals(request.getMode_of_payment())) {
			// The order string is built here from the fee id and the summed amount only, with no
			// app id or signature, unlike Alipay's app payment, which takes an order string signed
			// by the merchant.
			response.setOrderStr("trade_no=" + fee.getTrainFee_id() + "&total_amount=" + money);
			return ok(response);
		}
		if ("1".equals(request.getMode_of_payment())) {
			TenpayEnt order = new TenpayEnt();
			// The prepay id is made here from the fee id, and no signature is set on the order,
			// unlike WeChat Pay, whose app payment needs a prepay id issued by its unified order
			// API and a signed request.
			order.setPrepayid("prepay" + fee.getTrainFee_id());
			order.setNoncestr(call.store.nextId());
			order.setTimestamp(String.valueOf(System.currentTimeMillis() / 1000));
			response.setTenpayEnt(order);
			return ok(response);
		}
		String refused = call.store.payFromWallet(fee.getUser_id(), money, request.getPwd());
		if (refused != null) {
			return refuse(response, "201", refused);
		}
		for (TrainFeeDetail instalment : unpaid) {
			instalment.setIs_ok("0");
		}
		PaymentHistory paid = new PaymentHistory();
		paid.setMode_of_payment("2");
		paid.setMoney(String.valueOf(money));
		paid.setTdate(LocalDate.now().toString());
		fee.getPaymentHistorys().add(paid);
		response.setMode_of_payment("2");
		return ok(message(response, "支付成功"));
	}

	/** The study calendar of a student's subject: the days with a sign-in or a plan, by month. Flags: "0" signed in with the
	 * day's record written, "1" signed in, "2" planned and missed, "4" planned and still to come. */
	private static List<StudyTimePlan> calendar(Store store, String userId, String subjectId) {
		String subjectName = subjectName(store, subjectId);
		TreeSet<String> days = new TreeSet<>();
		for (UserSignin signin : store.<UserSignin>list("training.signins")) {
			CompanyResponse teacher = teacher(store, signin.getTec_id());
			if (signin.getUser_id().equals(userId) && teacher != null && subjectId.equals(teacher.getSubject_id())) {
				days.add(signin.getTdate());
			}
		}
		for (StudyPlan plan : store.<StudyPlan>list("training.plans")) {
			if (plan.getUser_id().equals(userId) && subjectName.equals(plan.getSubject_name())) {
				if (plan.getTdate() != null) {
					days.add(plan.getTdate());
				} else {
					for (LocalDate day = LocalDate.parse(plan.getSt_date()); !day.isAfter(LocalDate.parse(plan.getEn_date())); day = day.plusDays(1)) {
						days.add(day.toString());
					}
				}
			}
		}
		List<StudyTimePlan> months = new ArrayList<>();
		for (String day : days) {
			String month = day.substring(0, 7);
			if (months.isEmpty() || !months.get(months.size() - 1).getTime().equals(month)) {
				StudyTimePlan plan = new StudyTimePlan();
				plan.setTime(month);
				plan.setStudyTimes(new ArrayList<StudyTime>());
				months.add(plan);
			}
			StudyTime time = new StudyTime();
			time.setTdate(day);
			time.setMd(day.substring(5));
			boolean signed = !signins(store, userId, subjectId, day).isEmpty();
			StudyPlan record = record(store, userId, subjectName, day);
			time.setFlag(signed ? (record != null ? "0" : "1") : LocalDate.parse(day).isBefore(LocalDate.now()) ? "2" : "4");
			months.get(months.size() - 1).getStudyTimes().add(time);
		}
		return months;
	}

	private static TeacherResponse plans(Store store, CompanyResponse teacher, String userId) {
		String subjectName = subjectName(store, teacher.getSubject_id());
		List<StudyPlan> plans = new ArrayList<>();
		for (StudyPlan plan : store.<StudyPlan>list("training.plans")) {
			if (plan.getUser_id().equals(userId) && subjectName.equals(plan.getSubject_name())) {
				plans.add(plan);
			}
		}
		plans.sort((a, b) -> String.valueOf(a.getTdate() != null ? a.getTdate() : a.getSt_date())
				.compareTo(String.valueOf(b.getTdate() != null ? b.getTdate() : b.getSt_date())));
		TeacherResponse response = new TeacherResponse();
		response.setUser_name(userName(store, userId));
		response.setSubject_name(subjectName);
		response.setStudyPlans(plans);
		return response;
	}

	/** The plan of a student's subject that covers the day, the latest one if several do. */
	private static StudyPlan plan(Store store, String userId, String subjectName, String day) {
		StudyPlan found = null;
		for (StudyPlan plan : store.<StudyPlan>list("training.plans")) {
			if (day != null && plan.getUser_id().equals(userId) && plan.getSubject_name().equals(subjectName)
					&& (day.equals(plan.getTdate()) || plan.getTdate() == null
					&& day.compareTo(plan.getSt_date()) >= 0 && day.compareTo(plan.getEn_date()) <= 0)) {
				found = plan;
			}
		}
		return found;
	}

	private static StudyPlan record(Store store, String userId, String subjectName, String day) {
		return Store.first(store.<StudyPlan>list("training.records"), record -> record.getUser_id().equals(userId) && record.getSubject_name().equals(subjectName) && record.getTdate().equals(day));
	}

	/** A student's sign-ins on a day with the teachers of one subject. */
	private static List<UserSignin> signins(Store store, String userId, String subjectId, String day) {
		List<UserSignin> found = new ArrayList<>();
		for (UserSignin signin : store.<UserSignin>list("training.signins")) {
			CompanyResponse teacher = teacher(store, signin.getTec_id());
			if (signin.getUser_id().equals(userId) && signin.getTdate().equals(day) && teacher != null
					&& teacher.getSubject_id().equals(subjectId)) {
				found.add(signin);
			}
		}
		return found;
	}

	/** The students a teacher teaches now (not finished), with the subject (its name) and courses. */
	private static List<TecStu> students(Store store, String teacherId) {
		List<TecStu> students = new ArrayList<>();
		for (CompStu row : store.<CompStu>list("training.compStus")) {
			for (Subject subject : row.getSubjects()) {
				if (subject.getTec_id().equals(teacherId) && !"1".equals(row.getFinsh_flag())) {
					TecStu student = new TecStu();
					student.setUser_id(row.getUser_id());
					student.setUser_name(userName(store, row.getUser_id()));
					student.setSubject(subject.getSubject_name());
					student.setSubject_text(subject.getSubject_name());
					student.setTeac_name(subject.getTec_name());
					students.add(student);
				}
			}
		}
		return students;
	}

	private static boolean linked(Store store, String teacherId, String userId) {
		for (TecStu student : students(store, teacherId)) {
			if (student.getUser_id().equals(userId)) {
				return true;
			}
		}
		return false;
	}

	/** A student's row with the profile details as they are now. */
	private static CompStu view(Store store, CompStu row) {
		CompStu shown = copy(row, CompStu.class);
		TUserInfoResponse info = store.userInfo(row.getUser_id());
		shown.setUser_name(userName(store, row.getUser_id()));
		shown.setPhone(info.getPhone() != null ? info.getPhone() : store.user(row.getUser_id()).getTel());
		shown.setAddress(info.getAddress());
		shown.setFather_tel(info.getFather_tel());
		shown.setMother_tel(info.getMother_tel());
		shown.setId_card(info.getId_card());
		shown.setImg_path1(info.getImg_path1());
		shown.setImg_path2(info.getImg_path2());
		shown.setEduExperience(info.getEduExperience());
		StringBuilder names = new StringBuilder();
		for (Subject subject : row.getSubjects()) {
			names.append(names.length() > 0 ? "、" : "").append(subject.getSubject_name());
		}
		shown.setSubject_text(names.toString());
		return shown;
	}

	private static CompStu compStu(Store store, String companyId, String userId) {
		return Store.first(store.<CompStu>list("training.compStus"), row -> row.getCompany_id().equals(companyId) && row.getUser_id().equals(userId));
	}

	private static Subject subjectOf(CompStu row, String subjectId) {
		return Store.first(row.getSubjects(), subject -> subject.getId().equals(subjectId));
	}

	private static TrainedResponse fee(Store store, String feeId) {
		return Store.first(store.<TrainedResponse>list("training.fees"), fee -> fee.getTrainFee_id().equals(feeId));
	}

	private static TrainedRequest trial(Store store, String companyId, String day, String time, String userId) {
		for (TrainedRequest trial : store.<TrainedRequest>list("training.trials")) {
			if (trial.getCompany_id().equals(companyId) && trial.getTdate().equals(day)
					&& (time == null || time.equals(trial.getTime())) && (userId == null || userId.equals(trial.getUser_id()))) {
				return trial;
			}
		}
		return null;
	}

	private static CompanyResponse teacher(Store store, String id) {
		CompanyResponse account = id == null ? null : store.company(id);
		return account != null && "3".equals(account.getBos()) ? account : null;
	}

	private static Teacher teacherRow(Store store, CompanyResponse account) {
		Teacher teacher = new Teacher();
		teacher.setId(account.getId());
		teacher.setAccount(account.getTel());
		teacher.setTeac_name(account.getName());
		teacher.setSubject_id(account.getSubject_id());
		teacher.setSubject(subjectName(store, account.getSubject_id()));
		teacher.setCompany_id(account.getCompany_id());
		return teacher;
	}

	/** Why a teacher form can't be saved, or null. */
	private static String teacherFormError(Store store, TeacherRequest request, CompanyResponse editing) {
		if (request.getAccount() == null || !request.getAccount().matches("\\d{11}")) {
			return "请输入11位手机号作为账号";
		}
		if (blank(request.getTeac_name())) {
			return "请输入老师姓名";
		}
		if (blank(request.getSubject_id())) {
			return "请选择科目";
		}
		boolean sameAccount = editing != null && request.getAccount().equals(editing.getTel());
		return !sameAccount && store.sessionOf(request.getAccount()) != null ? "该账号已存在" : null;
	}

	private static TrainFeeDetail instalment(String userId, float money, String day) {
		TrainFeeDetail instalment = new TrainFeeDetail();
		instalment.setUser_id(userId);
		instalment.setMoney(money);
		instalment.setMoneyStr(String.valueOf(money));
		instalment.setTdate(day);
		instalment.setIs_ok("1");
		return instalment;
	}

	/** A training message to a student, kept in the student's message centre (its delete serves PushMessageActivity too). */
	private static void send(Store store, String userId, String type, String title, String content) {
		Students.message(store, "0", type, userId, null, null, title, content);
	}

	private static boolean training(ChatRecord record) {
		return "4".equals(record.getType()) || "5".equals(record.getType());
	}

	private static String userName(Store store, String userId) {
		String realName = store.userInfo(userId).getReal_name();
		TUserResponse user = store.user(userId);
		return !blank(realName) ? realName : user == null ? null : !blank(user.getNick_name()) ? user.getNick_name() : user.getTel();
	}

	private static BasicDataResponse basicData(Store store) {
		return store.seed("basicData", BasicDataResponse.class);
	}

	private static String subjectName(Store store, String subjectId) {
		for (BasicData subject : basicData(store).getSubjectDataList()) {
			if (subject.getId().equals(subjectId)) {
				return subject.getName();
			}
		}
		return "";
	}

	private static List<String> tryTimes(Store store) {
		return store.seed("trainTryTimes", new TypeToken<List<String>>() { }.getType());
	}

	private static boolean isSaturday(String day) {
		try {
			return LocalDate.parse(day).getDayOfWeek() == DayOfWeek.SATURDAY;
		} catch (Exception e) {
			return false;
		}
	}

	/** Keeps an uploaded picture as a file and gives its path. */
	private static String saved(Base64FileParam file) throws Exception {
		if (file.getBase64CodeStr() == null) {
			return null;
		}
		File dir = new File(System.getProperty("java.io.tmpdir"), "backend-uploads");
		dir.mkdirs();
		File saved = File.createTempFile("upload", "-" + new File(String.valueOf(file.getFile_name())).getName(), dir);
		Files.write(saved.toPath(), Base64.getMimeDecoder().decode(file.getBase64CodeStr()));
		return saved.getAbsolutePath();
	}

	private static boolean blank(String text) {
		return text == null || text.trim().isEmpty();
	}

	@SuppressWarnings("unchecked")
	private static <T> T copy(Object row, Class<T> type) {
		return (T) JsonUtil.fromJson(JsonUtil.toJson(row), type);
	}

	private static <T extends AbstractResponse> T message(T response, String message) {
		response.setMessage(message);
		return response;
	}
}
