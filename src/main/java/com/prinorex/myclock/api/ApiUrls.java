/*
 * Holds the server endpoints as public static strings. Most are relative paths beginning with a
 * slash; the rest are either full addresses of web pages or empty. Several names carry exactly the
 * same text as another field, so that each screen area reads its own name. None of the fields is
 * final, so a value assigned at runtime is seen by every reader.
 */
package com.prinorex.myclock.api;

public class ApiUrls {
	/**
	 * Scheme and host only, with no trailing slash, while each relative path below starts with
	 * one, so placing host and path end to end gives exactly one slash between them. BASE_URL
	 * holds the same text, so a host change must update both.
	 */
	public static String baseHost="https://www.alarmclock.example";


	/**
	 * A full address, not a path, so it must not be joined to baseHost. shareJobUrl repeats it,
	 * and since it does not read baseHost, a host change has to be edited here by hand.
	 */
	public static String webRegisterUrl = "https://www.alarmclock.example/alarmclock/upRecord/alarm/webRegisterUI.shtml";//智能网址注册
	/**
	 * Also a complete address on the same host. Like the other full addresses, it is not built
	 * from baseHost.
	 */
	public static String userAgreementUrl = "https://www.alarmclock.example/alarmclock/app/tuser/agreement.shtml";//用户协议

	/**
	 * Ends with the '#/' fragment start, so anything appended after it becomes a route inside the
	 * page and is not sent to the server in the request. JOB_SHARE_PAGE repeats this value.
	 */
	public static String wxShareCardUrl = "https://www.alarmclock.example//wx_share_card/index.html#/"; //微信分享链接


	/**
	 * From here on, each relative path ends in .shtml and has no host part.
	 */
	public static String getBasicDataAllUrl       = "/alarmclock/app/basicData/getBasicDataAll.shtml";    // 全局基础数据
	public static String getMajorByNameUrl        = "/alarmclock/app/basicData/getMajorByName.shtml";     // 专业
    public static String getIndustryByNameUrl     = "/alarmclock/app/basicData/getIndustryByName.shtml";  // 行业
	/**
	 * This path sits under the basicData segment; resume writing uses the separate userResume
	 * paths further down.
	 */
	public static String getResumeUrl             = "/alarmclock/app/basicData/getResume.shtml";          // 简历

	//企业登录相关
    public static String companyRegisterUrl       = "/alarmclock/app/company/register.shtml";             // 注册
	public static String companyLoginUrl          = "/alarmclock/app/company/login.shtml";                // 登录
	public static String addCompanyInfoUrl        = "/alarmclock/app/company/addCompanyInfo.shtml";       // 添加公司信息
    public static String updateCompanyInfoUrl     = "/alarmclock/app/company/updateCompanyInfo.shtml";    // 编辑公司信息
	public static String updateCompanyTelUrl      = "/alarmclock/app/company/updateTel.shtml";            // 修改企业手机号
	public static String companyForgetPwdUrl      = "/alarmclock/app/company/forgetPwd.shtml";            // 企业忘记密码
	/**
	 * Two fields hold one endpoint, so if the server path changes, both this field and
	 * companyForgetPwdUrl must be edited or the screens reading them will diverge.
	 */
	public static String forgetCompanyPwdUrl      = "/alarmclock/app/company/forgetPwd.shtml";            // = companyForgetPwdUrl
	public static String setCompanyPaymentPasswordUrl = "/alarmclock/app/company/setPaymentPassword.shtml"; // 企业设置支付密码
	/**
	 * As with the forget-password pair, both payment-password names must change together.
	 */
	public static String setCompanyPaymentPwdUrl  = "/alarmclock/app/company/setPaymentPassword.shtml";   // = setCompanyPaymentPasswordUrl
	public static String compStuFinishUrl         = "/alarmclock/app/company/compstufinsh.shtml";

    //获取企业简历
    public static String getScreeningResumeListUrl= "/alarmclock/app/workRecord/getScreeningResumeList.shtml";
	// 岗位管理相关
	public static String addJobReleaseUrl         = "/alarmclock/app/jobRelease/addJobRelease.shtml";     // 添加岗位
	/**
	 * Lists releases of the signed-in company, while getJobReleaseListUrl and
	 * getJobReleaseListByUserUrl below are different paths in the same segment.
	 */
	public static String getJobReleaseListByMeUrl = "/alarmclock/app/jobRelease/getJobReleaseListByMe.shtml";  //岗位管理列表
    public static String editJobReleaseUrl        = "/alarmclock/app/jobRelease/editJobRelease.shtml";    // 编辑岗位信息
	/**
	 * The same path is also held by JOB_RELEASE_DETAIL and jobReleaseDetailUrl, so three fields
	 * must be kept in step.
	 */
	public static String getJobReleaseDetailUrl   = "/alarmclock/app/jobRelease/getJobReleaseDetail.shtml";  //岗位详情
    /**
     * JOB_RELEASE_UP_DOWN holds the same path, so both must change together.
     */
    public static String upDownJobReleaseUrl      = "/alarmclock/app/jobRelease/upDownJobRelease.shtml";  //上下架岗位
	/**
	 * JOB_RELEASE_DELETE holds the same path, so both must change together.
	 */
	public static String delJobReleaseUrl         = "/alarmclock/app/jobRelease/delJobRelease.shtml";     // 删除岗位
	public static String getSkinTestUrl           = "/alarmclock/app/jobRelease/getSkinTest.shtml";
	public static String addSkinTestUrl           = "/alarmclock/app/jobRelease/addSkinTest.shtml";

	public static String getJobReleaseListUrl     = "/alarmclock/app/jobRelease/getJobReleaseList.shtml";
	public static String getJobReleaseListByUserUrl     = "/alarmclock/app/jobRelease/getJobReleaseListByUser.shtml";

	// 申请记录相关功能
	public static String getWorkRecordListUrl     = "/alarmclock/app/workRecord/getWorkRecordList.shtml";// 申请记录
	public static String delWorkRecordUrl         = "/alarmclock/app/workRecord/delWorkRecord.shtml";    // 删除申请记录

	// 投递简历相关
	public static String getResumeApplyListUrl        = "/alarmclock/app/resume/getResumeApplyList.shtml";
	/**
	 * Shares its last segment with getJobReleaseListUrl but sits under resume instead of
	 * jobRelease, so the two reach different handlers despite similar names.
	 */
	public static String getResumeJobReleaseListUrl   = "/alarmclock/app/resume/getJobReleaseList.shtml";
	public static String invitationInterviewUrl       = "/alarmclock/app/resume/invitationInterview.shtml";       // 邀请面试
	public static String editResumeStatusByCompanyUrl = "/alarmclock/app/resume/editResumeStatusByCompany.shtml";
	public static String editResumeUnreadByCompanyUrl = "/alarmclock/app/resume/editResumeUnreadByCompany.shtml";
	public static String editResumeStatusByUserUrl    = "/alarmclock/app/resume/editResumeStatusByUser.shtml";
	public static String buyInsuranceByUserUrl        = "/alarmclock/app/resume/buyInsuranceByUser.shtml";
	public static String getInsuranceByUserListUrl    = "/alarmclock/app/resume/getInsuranceByUserList.shtml";

	/**
	 * Unlike the two recommend lookups that follow, this one sits under the tuser segment.
	 */
	public static String addRecommendUrl        = "/alarmclock/app/tuser/addRecommend.shtml";           // 发布推荐
	public static String getMyRecommendUrl        = "/alarmclock/app/recommend/getMyRecommend.shtml";     // 推荐列表
	public static String getRecommendNewUrl        = "/alarmclock/app/recommend/getRecommendNew.shtml";
	public static String getAwardNoUrl           = "/alarmclock/app/award/getAwardNO.shtml";              // 抽奖
	public static String getAwardResultUrl           = "/alarmclock/app/award/getAwardResult.shtml";          // 抽奖结果
	public static String getAwardListByUserUrl      = "/alarmclock/app/award/getAwardListByUser.shtml";     // 抽奖记录
	public static String getNoAwardListUrl      = "/alarmclock/app/award/getNoAwardList.shtml";
	public static String convertAwardUrl      = "/alarmclock/app/award/convertAward.shtml";                 //兑奖
	
	/**
	 * BANNER repeats this path.
	 */
	public static String getBannerUrl  = "/alarmclock/app/index/getBanner.shtml";               //获取轮播图列表
    /**
     * A separate path from getBannerUrl, ending in getBannerByTrain, although the trailing note on
     * both lines is the same.
     */
    public static String getBannerByTrainUrl  = "/alarmclock/app/index/getBannerByTrain.shtml";               //获取轮播图列表
    public static String getUserResumeMedPercentUrl = "/alarmclock/app/userResume/getUserResumeMedPercent.shtml";// 完善度
    /**
     * The V5 variant and addUserResumeInfoUrl below are separate paths, so picking one field over
     * the other selects a different server handler.
     */
    public static String addUserResumeInfoV5Url = "/alarmclock/app/userResume/addUserResumeInfoV5.shtml";   //简历写入接口
    public static String sendUserResumeUrl        = "/alarmclock/app/userResume/sendUserResume.shtml";        //发送简历
    public static String addUserResumeInfoUrl     = "/alarmclock/app/userResume/addUserResumeInfo.shtml";     //添加简历信息
    public static String addUserResumeContactUrl  = "/alarmclock/app/userResume/addUserResumeContact.shtml";  //添加联系方式
    public static String addUserResumeEduUrl      = "/alarmclock/app/userResume/addUserResumeEdu.shtml";      //添加教育经历
    
    
    /**
     * This path is under the point segment. GOODS_PAGE further down ends in the same getGoodsList
     * name but lives under shop, so the two are distinct endpoints.
     */
    public static String getGoodsListUrl  = "/alarmclock/app/point/getGoodsList.shtml";     //积分商城商品列表
    public static String getGoodsInfoUrl  = "/alarmclock/app/point/getGoodsInfo.shtml";     //商品详情
    /**
     * This path is under the point segment. SHOP_ORDER_PAY also ends in addShopOrder but under
     * shopOrder, so the two are distinct endpoints.
     */
    public static String addShopOrderUrl  = "/alarmclock/app/point/addShopOrder.shtml";     //提交订单
    public static String getPointRecordUrl = "/alarmclock/app/point/getPointRecord.shtml";  //积分记录
    /**
     * ADD_ADDRESS holds the same path; the update and delete paths that follow are likewise
     * repeated by UPDATE_ADDRESS and DELETE_ADDRESS.
     */
    public static String addUserReceivingAddressUrl  = "/alarmclock/app/userReceivingAddress/addUserReceivingAddress.shtml";     //添加收货地址
    public static String delUserReceivingAddressUrl  = "/alarmclock/app/userReceivingAddress/delUserReceivingAddress.shtml";     //删除收货地址
    public static String updateUserReceivingAddressUrl  = "/alarmclock/app/userReceivingAddress/updateUserReceivingAddress.shtml";     //修改收货地址
    public static String addUserResumeTrainUrl    = "/alarmclock/app/userResume/addUserResumeTrain.shtml";//添加培训信息
	public static String delUserResumeTrainUrl    = "/alarmclock/app/userResume/delUserResumeTrain.shtml";    //删除培训信息
    public static String addUserResumePracticeUrl = "/alarmclock/app/userResume/addUserResumePractice.shtml"; //添加实践信息
    public static String delUserResumePracticeUrl = "/alarmclock/app/userResume/delUserResumePractice.shtml"; //删除实践信息
	public static String addUserResumeInterestUrl = "/alarmclock/app/userResume/addUserResumeInterest.shtml";   //添加兴趣
	public static String addUserResumeSkillUrl    = "/alarmclock/app/userResume/addUserResumeSkill.shtml";//添加技能

	// 收藏与忽略岗位
	public static String addUserJobCollectUrl     = "/alarmclock/app/userJobCollect/addUserJobCollect.shtml";     //收藏岗位
	public static String delUserJobCollectUrl     = "/alarmclock/app/userJobCollect/delUserJobCollect.shtml";     //取消收藏
	public static String getUserJobCollectListUrl = "/alarmclock/app/userJobCollect/getUserJobCollectList.shtml"; //收藏列表
	public static String addUserJobIgnoreUrl      = "/alarmclock/app/userJobIgnore/addUserJobIgnore.shtml";
	public static String delUserJobIgnoreUrl      = "/alarmclock/app/userJobIgnore/delUserJobIgnore.shtml";
	public static String getUserJobIgnoreListUrl  = "/alarmclock/app/userJobIgnore/getUserJobIgnoreList.shtml";

	// 投诉
	public static String addCompanyComplaintUrl   = "/alarmclock/app/complaint/addCompanyComplaint.shtml";
	public static String getCompanyComplaintUrl   = "/alarmclock/app/complaint/getCompanyComplaint.shtml";
    
	//用户登录相关
	public static String userRegisterUrl              = "/alarmclock/app/tuser/register.shtml";   // 注册
	public static String otherLoginUrl      = "/alarmclock/app/tuser/otherLogin.shtml";                     //第三方登录
	/**
	 * UPDATE_TEL repeats this path.
	 */
	public static String updateUserTelUrl   = "/alarmclock/app/tuser/updateTel.shtml";                      //修改用户手机号
	public static String userForgetPwdUrl   = "/alarmclock/app/tuser/forgetPwd.shtml";                      //用户忘记密码
	public static String forgetUserPwdUrl   = "/alarmclock/app/tuser/forgetPwd.shtml";                      // = userForgetPwdUrl
	/**
	 * UPDATE_PAY_PASSWORD further down is a different path under the same tuser segment, so these
	 * two names and that one reach different handlers.
	 */
	public static String setUserPaymentPasswordUrl = "/alarmclock/app/tuser/setPaymentPassword.shtml";      //用户设置支付密码
	public static String setUserPaymentPwdUrl = "/alarmclock/app/tuser/setPaymentPassword.shtml";        // = setUserPaymentPasswordUrl
	/**
	 * LOGOUT repeats this path. Teachers and companies log out through their own paths on the next
	 * lines.
	 */
	public static String userLogoutUrl = "/alarmclock/app/tuser/logout.shtml"; //退出登录
	public static String teacherLogoutUrl = "/alarmclock/app/teacher/teacherlogout.shtml"; //退出登录
	public static String teacherLoginUrl 			  = "/alarmclock/app/teacher/login.shtml";
	public static String companyLogoutUrl = "/alarmclock/app/company/companylogout.shtml"; //退出登录
	/**
	 * Each of the three roles has its own save-or-update path for the push client id; which field
	 * a caller picks decides which role's record is written.
	 */
	public static String saveUserCidUrl = "/alarmclock/app/tuser/saveOrUpdCid.shtml"; //上传id(学员)
	public static String saveTeacherCidUrl = "/alarmclock/app/teacher/saveOrUpdCid.shtml"; //上传id(老师)
	public static String saveCompanyCidUrl = "/alarmclock/app/company/saveOrUpdCid.shtml"; //上传id(企业)
    public static String addResumeUrl = "/alarmclock/app/resume/addResume.shtml";
    public static String getCompanyResumeListUrl = "/alarmclock/app/resume/getCompanyResumeList.shtml";
	public static String addChatRecordUrl = "/alarmclock/app/messageRecord/addChatRecord.shtml";  //上传聊天记录
	public static String getChatRecordListUrl = "/alarmclock/app/messageRecord/getChatRecordList.shtml"; //获取聊天记录
	/**
	 * getMyPurse, held by MY_PURSE and purseUrl, is a different path under the same purse segment.
	 */
	public static String getPurseUrl = "/alarmclock/app/purse/getPurse.shtml"; //获取用户钱包
	/**
	 * rechargeUrl further down is a separate path under the same purse segment, although its
	 * trailing note matches this one's meaning.
	 */
	public static String withdrawUrl = "/alarmclock/app/purse/withdraw.shtml"; //提现
	public static String getCompanyUrl = "/alarmclock/app/company/getCompany.shtml"; //获取企业信息
	public static String getUserInfoInterestUrl= "/alarmclock/app/tuser/getUserInfoInterest.shtml";
	public static String addOrUpdateUserInfoForW3Url= "/alarmclock/app/tuser/addOrUpdateUserInfoForW3.shtml";
	public static String getUserJobIntensionUrl= "/alarmclock/app/userJobIntension/getUserJobIntension.shtml";
	public static String addUserJobIntensionUrl= "/alarmclock/app/userJobIntension/addUserJobIntension.shtml";
	public static String getMessageRecordListUrl= "/alarmclock/app/messageRecord/getMessageRecordList.shtml";
	/**
	 * CHECK_VERSION and checkVersion both repeat this path, so three fields share it.
	 */
	public static String isUpdateVersionUrl      = "/alarmclock/app/tuser/isUpdateVersion.shtml";                     // 版本更新检测
	public static String delMessageRecordUrl      = "/alarmclock/app/messageRecord/delMessageRecord.shtml";                     // 删除消息
	public static String editMessageReadFlagUrl      = "/alarmclock/app/messageRecord/editMessageReadFlag.shtml";                     // 更新消息状态
	/**
	 * Lives under the company segment; FEEDBACK repeats it for the account screens.
	 */
	public static String addCompanyFeedbackUrl       = "/alarmclock/app/company/addFeedback.shtml";//企业用户添加反馈
	/**
	 * SEARCH_UNITS repeats this path.
	 */
	public static String getUserUnitsUrl = "/alarmclock/app/tuser/getUnits.shtml";
	public static String getTrainFeeUrl = "/alarmclock/app/trained/getTrainFee.shtml";  //获取培训费用信息
	public static String getTrainFeeDetailUrl = "/alarmclock/app/trained/getTrainFeeDetail.shtml";  //获取培训费用明细
	public static String getTrainFeeListUrl = "/alarmclock/app/trained/getTrainFeeList.shtml";  //获取培训费用列表
	
	public static String emptyUrl0 = "";
	
	public static String empty = "";
	
	public static String addRecommendFeeUrl = "/alarmclock/app/trained/addRecommendFee.shtml";
	public static String getRecommendFeeListUrl = "/alarmclock/app/trained/getRecommendFeeList.shtml";
	public static String addPaymentHistoryUrl = "/alarmclock/app/trained/addPaymentHistory.shtml";//添加付款记录
	public static String getPaymentHistoryUrl = "/alarmclock/app/trained/getPaymentHistory.shtml";//付款记录
	public static String getCompanyListUrl = "/alarmclock/app/company/getCompanyList.shtml";//获取企业列表
	public static String getTryLearnByTimeListUrl = "/alarmclock/app/trained/getTryLearnByTimeList.shtml";
	public static String addTryLearnUrl = "/alarmclock/app/trained/addTryLearn.shtml";//试学登记
	public static String getTryLearnListUrl = "/alarmclock/app/trained/getTryLearnList.shtml";//试学列表
	public static String addPaymentHistoryAllUrl = "/alarmclock/app/trained/addPaymentHistoryAll.shtml";//全部付款
	/**
	 * Holds the same path as the line above, so early repayment and full payment go to one server
	 * handler.
	 */
	public static String advanceRepaymentUrl = "/alarmclock/app/trained/addPaymentHistoryAll.shtml";//提前还款 = addPaymentHistoryAllUrl
	public static String urgentRepaymentUrl = "/alarmclock/app/trained/urgentRepayment.shtml";//紧急缴费
	/**
	 * Trainee messages use their own path, separate from getMessageRecordListUrl.
	 */
	public static String getMessageRecordByTrainedListUrl= "/alarmclock/app/messageRecord/getMessageRecordByTrainedList.shtml";//培训生的系统消息
	public static String addUserConsultUrl= "/alarmclock/app/trained/addUserConsult.shtml";
	
	
	
	// 老师相关接口
	public static String getUserTeacherListUrl = "/alarmclock/app/teacher/getUserTeacherList.shtml";  //超级老师的班级列表
	public static String getUserTeacherBySwitchListUrl = "/alarmclock/app/teacher/getUserTeacherBySwitchList.shtml";  //超级老师跳转的老师列表
	public static String switchTeacherUrl = "/alarmclock/app/teacher/switchTeacher.shtml";  //老师切换
	
	public static String getUserSigninUrl= "/alarmclock/app/teacher/getUserSignin.shtml";
	public static String getStudyPlanRealUrl = "/alarmclock/app/teacher/getStudyPlanReal.shtml";
	public static String addStudyRealUrl = "/alarmclock/app/teacher/addStudyReal.shtml";  //学生填写学习情况


	/**
	 * appInfo repeats this path.
	 */
	public static String getAppInfoUrl = "/alarmclock/app/index/getAppInfo.shtml";  //获取app信息
	public static String emptyUrl6 = "";
	public static String emptyUrl4 = "";
	public static String emptyUrl5 = "";



	public static String getUserReceivingAddressUrl= "/alarmclock/app/userReceivingAddress/getUserReceivingAddress.shtml";    //获取默认收货地址
	/**
	 * USER_ADDRESS_LIST repeats this path, while getUserReceivingAddressUrl above is a separate
	 * lookup.
	 */
	public static String getUserReceivingAddressListUrl= "/alarmclock/app/userReceivingAddress/getUserReceivingAddressList.shtml";   //收货地址列表



	public static String getShopOrderByAllListUrl= "/alarmclock/app/point/getShopOrderByAllList.shtml";   //订单 列表
	public static String editOrderStatusUrl= "/alarmclock/app/point/editOrderStatus.shtml";    //修改订单状态
	public static String getShopOrderDetailUrl= "/alarmclock/app/point/getShopOrderDetail.shtml";   //订单 详情

	/**
	 * Both this line and the next sit under jobRelease, alongside the other release paths.
	 */
	public static String getJobReleaseExtensionUrl= "/alarmclock/app/jobRelease/getJobReleaseExtension.shtml";   //岗位延期
	public static String getJobReleaseZanUrl= "/alarmclock/app/jobRelease/getJobReleaseZan.shtml";
	
	//培训相关接口
	
	public static String addTeacherUrl = "/alarmclock/app/teacher/addTeacher.shtml";  //添加老师
	public static String getTeacherListUrl = "/alarmclock/app/teacher/getTeacherList.shtml"; //老师列表
	public static String updateTeacherUrl = "/alarmclock/app/teacher/updateTeacher.shtml"; //修改老师信息
	
	public static String getTrainedUserInfoUrl = "/alarmclock/app/trained/getUserInfo.shtml"; //获取培训生信息
	public static String addTrainedUserUrl = "/alarmclock/app/trained/addTrainedUser.shtml"; //添加到培训系统
	
	public static String getTecStuListUrl = "/alarmclock/app/teacher/getTecStuList.shtml";  //老师的班级列表
	public static String getStudyPlanListUrl = "/alarmclock/app/teacher/getStudyPlanList.shtml"; //学习计划列表
	public static String addStudyPlanUrl = "/alarmclock/app/teacher/addStudyPlan.shtml"; //学习计划添加
	public static String studentSigninUrl = "/alarmclock/app/teacher/studentSignin.shtml"; //学生签到
	public static String getStudyPlanRealListUrl = "/alarmclock/app/teacher/getStudyPlanRealList.shtml"; //学习情况列表
	public static String getStudentSigninListUrl = "/alarmclock/app/teacher/getStudentSigninList.shtml";  //查询打卡列表
	public static String getCompStuListUrl = "/alarmclock/app/trained/getCompStuList.shtml";
	public static String getStudyTimePlanUrl = "/alarmclock/app/trained/getStudyTimePlan.shtml"; //获取学习计划起始时间
	public static String sendTeacherMsgUrl = "/alarmclock/app/teacher/sengMsg.shtml"; //发送消息
	public static String getCompStuByUserListUrl = "/alarmclock/app/trained/getCompStuByUserList.shtml";
	
	
	
	public static String empty0 = "";
	public static String empty1 = "";
	public static String empty2 = "";
	public static String empty3 = "";

	// company area: names read by view/company
	public static String JOB_RELEASE_DETAIL  = "/alarmclock/app/jobRelease/getJobReleaseDetail.shtml";   // = getJobReleaseDetailUrl
	public static String JOB_RELEASE_DELETE  = "/alarmclock/app/jobRelease/delJobRelease.shtml";         // = delJobReleaseUrl
	public static String JOB_RELEASE_UP_DOWN = "/alarmclock/app/jobRelease/upDownJobRelease.shtml";      // = upDownJobReleaseUrl
	/**
	 * Both this line and the next are full addresses repeating webRegisterUrl and wxShareCardUrl,
	 * so the host must be edited here as well.
	 */
	public static String shareJobUrl = "https://www.alarmclock.example/alarmclock/upRecord/alarm/webRegisterUI.shtml"; // = webRegisterUrl
	public static String JOB_SHARE_PAGE = "https://www.alarmclock.example//wx_share_card/index.html#/"; // = wxShareCardUrl
	/**
	 * login repeats this path.
	 */
	public static String userLoginUrl = "/alarmclock/app/tuser/login.shtml"; // 学员登录
	// student area: names read by view/student
	public static String jobReleaseDetailUrl = "/alarmclock/app/jobRelease/getJobReleaseDetail.shtml"; // = getJobReleaseDetailUrl
	/**
	 * Sits under workRecord next to getWorkRecordListUrl but is a separate path.
	 */
	public static String getUserWorkRecordListUrl = "/alarmclock/app/workRecord/getUserWorkRecordList.shtml"; // 我的申请 (UserWorkRecordRequest)
	public static String emptyUrl1 = ""; // 人身意外保险条约
	public static String emptyUrl2 = ""; // 薪资保障条约
	public static String emptyUrl3 = ""; // 简历网页
	// ui/ errands, lost and found, flea market, mall: names read by ui/activity/Help*, ui/mall
	public static String HELP_MY_LIST = "/alarmclock/app/helpRelease/getMyHelpReleaseList.shtml"; // 我发布的帮忙 (HelpReleaseRequest)
	public static String HELP_SHE_LIST = "/alarmclock/app/helpRelease/getReceiveHelpReleaseList.shtml"; // 我接的帮忙
	public static String HELP_RELEASE_DETAIL = "/alarmclock/app/helpRelease/getHelpReleaseDetail.shtml"; // 帮忙详情
	public static String HELP_ROB_ORDER = "/alarmclock/app/helpRelease/robHelpRelease.shtml"; // 抢单
	public static String HELP_REPUBLISH = "/alarmclock/app/helpRelease/republishHelpRelease.shtml"; // 重新发布
	public static String HELP_MY_CONFIRM = "/alarmclock/app/helpRelease/myConfirm.shtml"; // 发布人确认 (ConfirmReceiptRequest)
	public static String HELP_SHE_CONFIRM = "/alarmclock/app/helpRelease/sheConfirm.shtml"; // 接单人确认
	/**
	 * confirmByCode and confirmReceipt on the next line are two separate paths.
	 */
	public static String HELP_CONFIRM_CODE = "/alarmclock/app/helpRelease/confirmByCode.shtml"; // 接单人凭二维码/取货码取货
	public static String CONFIRM_RECEIPT = "/alarmclock/app/helpRelease/confirmReceipt.shtml"; // 确定收货 (qr_code 有则凭码)
	public static String EXIT_MONEY = "/alarmclock/app/helpRelease/exitMoney.shtml"; // 超时退款
	public static String DELETE_ORDER = "/alarmclock/app/helpRelease/delOrder.shtml"; // 删除订单
	/**
	 * Lost-and-found has a public list, the user's own list, and detail, add and update paths.
	 */
	public static String LOST_AND_FOUND_LIST = "/alarmclock/app/lostAndFound/getLostAndFoundList.shtml"; // 失物招领 (LostAndFoundRequest)
	public static String MY_LOST_AND_FOUND_LIST = "/alarmclock/app/lostAndFound/getMyLostAndFoundList.shtml"; // 我的失物招领
	public static String LOST_AND_FOUND_DETAIL = "/alarmclock/app/lostAndFound/getLostAndFoundDetail.shtml"; // 失物招领详情
	public static String LOST_AND_FOUND_SEND = "/alarmclock/app/lostAndFound/addLostAndFound.shtml"; // 发布失物招领 (→ HelpTypesResponse)
	public static String LOST_AND_FOUND_UPDATE = "/alarmclock/app/lostAndFound/updateLostAndFound.shtml"; // 标记已完成 (→ HelpTypesResponse)
	/**
	 * Flea market has list, detail and add paths only.
	 */
	public static String FLEA_MARKET_LIST = "/alarmclock/app/fleaMarket/getFleaMarketList.shtml"; // 二手市场 (FleaMarketRequest)
	public static String FLEA_MARKET_DETAIL = "/alarmclock/app/fleaMarket/getFleaMarketDetail.shtml"; // 二手物品详情
	public static String FLEA_MARKET_SEND = "/alarmclock/app/fleaMarket/addFleaMarket.shtml"; // 发布二手物品
	/**
	 * Shop browsing goes from shop list to shop info, then goods types, then goods per type.
	 */
	public static String SHOP_LIST = "/alarmclock/app/shop/getShopList.shtml"; // 超市列表 (ShopRequest)
	public static String SHOP_INFO = "/alarmclock/app/shop/getShopInfo.shtml"; // 超市信息和购物车合计
	public static String GOODS_TYPES = "/alarmclock/app/shop/getGoodsTypeList.shtml"; // 商品分类
	public static String GOODS_PAGE = "/alarmclock/app/shop/getGoodsList.shtml"; // 分类下的商品
	public static String ADD_TO_CART = "/alarmclock/app/shoppingTrolley/addShoppingTrolley.shtml"; // 加入购物车 (ShoppingTrolleyRequest)
	/**
	 * Same path as ADD_TO_CART; both names must change together.
	 */
	public static String ADD_SHOPPING_TROLLEY = "/alarmclock/app/shoppingTrolley/addShoppingTrolley.shtml"; // = ADD_TO_CART
	public static String SHOPPING_TROLLEY_LIST = "/alarmclock/app/shoppingTrolley/getShoppingTrolleyList.shtml"; // 购物车 (→ ShoppingTrolleyResponse.shopDetaileds)
	/**
	 * There are two settle paths, one for a shop's whole cart and one for a single item. The
	 * actual order submission is the separate SHOP_ORDER_PAY path.
	 */
	public static String SHOP_ORDER = "/alarmclock/app/shopOrder/settleShoppingTrolley.shtml"; // 一个超市的购物车去结算 (ShopOrderRequest → ShoppingTrolleyResponse)
	public static String SHOP_ORDER_BY_ONE = "/alarmclock/app/shopOrder/settleByOne.shtml"; // 单个商品去结算 (ShopOrderByOneRequest → ShoppingTrolleyResponse)
	public static String SHOP_ORDER_PAY = "/alarmclock/app/shopOrder/addShopOrder.shtml"; // 提交订单并支付 (ShopOrderRequest → HelpReleaseResponse)
	public static String SHOP_ORDER_LIST = "/alarmclock/app/shopOrder/getShopOrderList.shtml"; // 我的订单 (→ ShopOrderResponse)
	/**
	 * Cancelling and the finished or cancelled order button use separate paths under shopOrder.
	 */
	public static String CANCEL_SHOP_ORDER = "/alarmclock/app/shopOrder/cancelShopOrder.shtml"; // 取消订单 (→ ShoppingTrolleyResponse)
	public static String SEND_SHOP_ORDER = "/alarmclock/app/shopOrder/sendShopOrder.shtml"; // 已完成/已取消订单的按钮 (→ ShoppingTrolleyResponse)
	// ui/ account, wallet, settings, chat, square: names read by ui/activity (uiC part), ui/fragment
	public static String USER_INFO = "/alarmclock/app/tuser/getUserInfo.shtml"; // 用户资料 (TUserInfoRequest)
	public static String UPDATE_USER_INFO = "/alarmclock/app/tuser/updateUserInfo.shtml"; // 修改资料、隐私开关
	public static String REAL_NAME = "/alarmclock/app/tuser/realName.shtml"; // 实名认证
	/**
	 * Login-password and pay-password changes use two distinct tuser paths.
	 */
	public static String UPDATE_LOGIN_PASSWORD = "/alarmclock/app/tuser/updatePwd.shtml"; // 修改登录密码 (TUserUpdatePwdRequest)
	public static String UPDATE_PAY_PASSWORD = "/alarmclock/app/tuser/updatePayPassword.shtml"; // 设置支付密码 (TUserForgetPwdRequest)
	public static String UPDATE_TEL = "/alarmclock/app/tuser/updateTel.shtml"; // = updateUserTelUrl
	public static String LOGOUT = "/alarmclock/app/tuser/logout.shtml"; // = userLogoutUrl
	public static String CHECK_VERSION = "/alarmclock/app/tuser/isUpdateVersion.shtml"; // = isUpdateVersionUrl
	public static String FEEDBACK = "/alarmclock/app/company/addFeedback.shtml"; // = addCompanyFeedbackUrl (FeedbackRequest)
	/**
	 * Complaints about alarms go under phoneAlarm, separate from the company complaint paths
	 * above.
	 */
	public static String PHONE_ALARM_COMPLAINT = "/alarmclock/app/phoneAlarm/complaint.shtml"; // 闹钟投诉 (PhoneAlarmRequest)
	public static String SEARCH_UNITS = "/alarmclock/app/tuser/getUnits.shtml"; // = getUserUnitsUrl
	/**
	 * Both evaluation tabs live under the evaluate segment, each with its own path.
	 */
	public static String FIRST_TAB_EVALUATIONS = "/alarmclock/app/evaluate/getEvaluateListTab1.shtml"; // 我的评价第一页签 (TUserRecommendedRequest → EvaluateResponse)
	public static String SECOND_TAB_EVALUATIONS = "/alarmclock/app/evaluate/getEvaluateListTab2.shtml"; // 我的评价第二页签
	/**
	 * The two love lists are separate paths, while liking someone is LOVE_USER further down.
	 */
	public static String MY_FAVE_LIST = "/alarmclock/app/love/getMyLoveList.shtml"; // 我喜欢的 (IndexMsgRequest)
	public static String FAVE_ME_LIST = "/alarmclock/app/love/getLoveMeList.shtml"; // 喜欢我的
	public static String USER_ADDRESS_LIST = "/alarmclock/app/userReceivingAddress/getUserReceivingAddressList.shtml"; // = getUserReceivingAddressListUrl
	public static String ADD_ADDRESS = "/alarmclock/app/userReceivingAddress/addUserReceivingAddress.shtml"; // = addUserReceivingAddressUrl
	public static String UPDATE_ADDRESS = "/alarmclock/app/userReceivingAddress/updateUserReceivingAddress.shtml"; // = updateUserReceivingAddressUrl
	public static String DELETE_ADDRESS = "/alarmclock/app/userReceivingAddress/delUserReceivingAddress.shtml"; // = delUserReceivingAddressUrl
	public static String MY_PURSE = "/alarmclock/app/purse/getMyPurse.shtml"; // 我的钱包, 记录类型为代码 (PurseRequest)
	/**
	 * Same path as MY_PURSE, so both must change together.
	 */
	public static String purseUrl = "/alarmclock/app/purse/getMyPurse.shtml"; // = MY_PURSE
	public static String rechargeUrl = "/alarmclock/app/purse/recharge.shtml"; // 提现 (RechargeRequest)
	public static String MY_WANZI = "/alarmclock/app/wanzi/getWanziList.shtml"; // 我的丸子 (PhoneAlarmRequest)
	public static String POINTS_DETAILS = "/alarmclock/app/point/getPointsDetails.shtml"; // 我的积分明细 (PhoneAlarmRequest)
	/**
	 * This and the next are full page addresses with the host written in, not relative paths.
	 */
	public static String POINTS_RULE_URL = "https://www.alarmclock.example/alarmclock/upRecord/alarm/integralRule.shtml"; // 积分规则网页
	public static String WANZI_RULE_URL = "https://www.alarmclock.example/alarmclock/upRecord/alarm/wanziRule.shtml"; // 丸子规则网页
	/**
	 * Ends with an open user_id query parameter, so whatever is appended becomes its value.
	 * Characters such as '&' or '#' in that value would have to be percent-encoded to stay inside
	 * it.
	 */
	public static String SHARE_URL = "https://www.alarmclock.example/alarmclock/upRecord/alarm/share.shtml?user_id="; // 每日鸡汤网页, 后接用户 id
	public static String INDEX_MSG = "/alarmclock/app/index/getIndexMsg.shtml"; // 广场热门话题和官方说 (IndexMsgRequest)
	public static String BANNER = "/alarmclock/app/index/getBanner.shtml"; // = getBannerUrl
	/**
	 * Posting a topic, speaking in the topic group chat and reading its record each have their own
	 * path, and private chat has a matching send and record pair.
	 */
	public static String ADD_TOPIC = "/alarmclock/app/group/addGroup.shtml"; // 发布话题 (GroupRequest)
	public static String GROUP_CHAT = "/alarmclock/app/groupChat/sendGroupChat.shtml"; // 话题群聊发言
	public static String GROUP_CHAT_RECORD_LIST = "/alarmclock/app/groupChat/getGroupChatRecordList.shtml"; // 话题群聊记录
	public static String SINGLE_CHAT = "/alarmclock/app/singleChat/sendSingleChat.shtml"; // 私信发送
	public static String SINGLE_CHAT_RECORD_LIST = "/alarmclock/app/singleChat/getSingleChatRecordList.shtml"; // 私信记录
	// ui/ home, register and alarm clock: names read by ui/load, ui/activity/Clock* and their screens (uiA part)
	public static String appInfo = "/alarmclock/app/index/getAppInfo.shtml"; // = getAppInfoUrl
	public static String checkVersion = "/alarmclock/app/tuser/isUpdateVersion.shtml"; // = isUpdateVersionUrl
	public static String login = "/alarmclock/app/tuser/login.shtml"; // = userLoginUrl (TUserRequest)
	public static String userInfo = "/alarmclock/app/tuser/getUserInfo.shtml"; // = USER_INFO
	public static String REGISTER = "/alarmclock/app/tuser/register.shtml"; // = userRegisterUrl
	/**
	 * Holds the same host text as baseHost.
	 */
	public static String BASE_URL = "https://www.alarmclock.example"; // = baseHost
	/**
	 * This path republishes an expired alarm. Creating a new one is PHONE_ALARM_ORDER on the next
	 * line, and booking again is PHONE_ALARM_SECOND_ORDER.
	 */
	public static String phoneAlarm = "/alarmclock/app/phoneAlarm/republishPhoneAlarm.shtml"; // 过期闹钟重新发布 (PhoneAlarmRequest)
	public static String PHONE_ALARM_ORDER = "/alarmclock/app/phoneAlarm/addPhoneAlarm.shtml"; // 发布闹钟并支付
	public static String PHONE_ALARM_SECOND_ORDER = "/alarmclock/app/phoneAlarm/againPhoneAlarm.shtml"; // 再次预约并支付
	public static String HELP_RELEASE_ORDER = "/alarmclock/app/helpRelease/addHelpRelease.shtml"; // 发布帮忙并支付 (HelpReleaseRequest)
	public static String PHONE_ALARM_DETAIL = "/alarmclock/app/phoneAlarm/getPhoneAlarmDetail.shtml"; // 闹钟订单详情
	/**
	 * Cancelling, refunding and deleting an alarm order are three separate phoneAlarm paths.
	 */
	public static String CANCEL_ORDER = "/alarmclock/app/phoneAlarm/cancelPhoneAlarm.shtml"; // 取消闹钟订单
	public static String REFUND = "/alarmclock/app/phoneAlarm/refund.shtml"; // 闹钟退款
	public static String DELETE_PHONE_ALARM = "/alarmclock/app/phoneAlarm/delPhoneAlarm.shtml"; // 删除闹钟订单
	public static String ROB_PHONE_ALARM = "/alarmclock/app/phoneAlarm/robPhoneAlarm.shtml"; // 抢闹钟单
	public static String EVALUATE_PHONE_ALARM = "/alarmclock/app/phoneAlarm/evaluatePhoneAlarm.shtml"; // 评价叫醒人
	/**
	 * Despite the field name, this path is the reward call under phoneAlarm.
	 */
	public static String CREATE_ORDER = "/alarmclock/app/phoneAlarm/rewardPhoneAlarm.shtml"; // 打赏叫醒人
	public static String PHONE_ALARM_REPLY = "/alarmclock/app/phoneAlarm/replyPhoneAlarm.shtml"; // 选定或拒绝叫醒人
	public static String USER_RECOMMENDED = "/alarmclock/app/tuser/getRecommendedUserList.shtml"; // 推荐叫醒人 (TUserRecommendedRequest)
	public static String LOVE_USER = "/alarmclock/app/love/loveUser.shtml"; // 喜欢某人 (IndexMsgRequest)
	public static String UPLOAD_SOUND = "/alarmclock/app/sound/addSound.shtml"; // 上传录音 (IndexMsgRequest)
	public static String MY_SOUND_LIST = "/alarmclock/app/sound/getMySoundList.shtml"; // 我的录音
	/**
	 * Lives under wakeupSettings, not phoneAlarm. The user's alarm orders come from
	 * MY_PHONE_ALARM_LIST at the end.
	 */
	public static String PHONE_ALARM_LIST = "/alarmclock/app/wakeupSettings/getWakeupSettingsList.shtml"; // 我的叫醒时段 (PhoneAlarmRequest)
	public static String UPDATE_START_TIME = "/alarmclock/app/wakeupSettings/addWakeupSettings.shtml"; // 新增叫醒时段
	public static String UPDATE_SETTING = "/alarmclock/app/wakeupSettings/updateWakeupSettings.shtml"; // 修改叫醒时段
	public static String DELETE_SETTING = "/alarmclock/app/wakeupSettings/delWakeupSettings.shtml"; // 删除叫醒时段
	public static String TOGGLE_RECOMMENDED = "/alarmclock/app/wakeupSettings/toggleRecommended.shtml"; // 是否接受推荐
	/**
	 * The two wakeUpTuser paths are the two directions: people who woke the user, and people the
	 * user woke.
	 */
	public static String WAKE_UP_USER_LIST_ALL = "/alarmclock/app/wakeUpTuser/getWakeUpMeList.shtml"; // 叫醒我的人 (WakeUpTuserRequest)
	public static String WAKE_UP_USER_LIST_OTHER = "/alarmclock/app/wakeUpTuser/getIWakeUpList.shtml"; // 我叫醒的人
	/**
	 * The school ranking and the nationwide ranking are separate getupRecord paths.
	 */
	public static String GETUP_RANKING_TAB1 = "/alarmclock/app/getupRecord/getSchoolRanking.shtml"; // 早起排行第一页签 (GetupRecordRequest)
	public static String GETUP_RANKING_TAB2 = "/alarmclock/app/getupRecord/getNationwideRanking.shtml"; // 早起排行第二页签
	public static String MY_PHONE_ALARM_LIST = "/alarmclock/app/phoneAlarm/getMyPhoneAlarmList.shtml"; // 我的闹钟订单 (PhoneAlarmRequest → PhoneAlarmResponse.phoneAlarmPageView)
}
