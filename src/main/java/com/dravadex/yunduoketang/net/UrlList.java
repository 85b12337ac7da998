/*
 * Builds full request URLs for the app's HTTP calls from relative endpoint paths kept here as
 * string constants, and holds the mutable roots those paths are joined to. getApiUrl joins a path
 * to ROOT_URL, adding "appApi/" unless told not to. The question-bank builders take their root
 * from the application object or from Setting instead. The payment and order-status helpers build
 * on getApiUrl and append an order code or source after a slash. ROOT_URL, IMAGE_URL and
 * SOCKET_CONFIG_ROOT are non-final statics, so a new value there changes every URL built after it,
 * and roots should be set before requests are built.
 */
package com.dravadex.yunduoketang.net;

import android.text.TextUtils;

import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.basemodule.base.data.Setting;
import com.dravadex.yunduoketang.basemodule.util.CheckUtil;

/**
 * Almost everything is static, but getAppOrderStatus is an instance method, so that one helper
 * needs an UrlList object to be called.
 */
public class UrlList {

	public static String ROOT_URL = "https://school.example/";

	/**
	 * Unlike ROOT_URL this root has no trailing slash, so anything appended to it must bring its
	 * own leading slash.
	 */
	public static String IMAGE_URL = "https://media.school.example";
	/**
	 * Root of the service that gives the statistics socket address. Non-final like ROOT_URL.
	 */
	public static String SOCKET_CONFIG_ROOT = "http://nodejs.vendor.example/";
	/**
	 * Not passed through getApiUrl; getYDUpdateAppUrl puts it directly after the fixed vendor
	 * host.
	 */
	public static final String APP_VERSION_INFO = "app/version/info";
	
	/**
	 * 基础接口相关
	 */
	//获取当前公司
	public static final String COMPANY_CURRT_COMPANY = "company/getCurrtCompany";

	/**
	 * Same as getApiUrl(partUrl, true), so a relative path always gets the "appApi/" segment
	 * unless it is the one upgrade-validate path.
	 */
	public static String getApiUrl(String partUrl) {
		return getApiUrl(partUrl, true);
	}

	/**
	 * Checks run in a fixed order: absolute URLs first, then the single exempt validate path, then
	 * the appApi choice. A null partUrl throws NullPointerException at the first startsWith call.
	 */
	public static String getApiUrl(String partUrl, boolean appApi) {
		// A full URL, for example one returned by the server or a formatted template, comes back
		// unchanged and is never prefixed with ROOT_URL.
		if (partUrl.startsWith("http://") || partUrl.startsWith("https://")) {
			return partUrl;
		}
		if ("api/v1/service/upgrade/validate".equals(partUrl)) {
			return UrlList.ROOT_URL + partUrl;
		}
		if (appApi) {
			return UrlList.ROOT_URL + "appApi/" + partUrl;
		} else {
			return UrlList.ROOT_URL + partUrl;
		}

	}

	/**
	 * Picks the question-bank root at call time. ROOT_TIKU_URL on the application object is used
	 * as is when it is not empty; otherwise the Setting environment is used with a slash inserted.
	 * A null partUrl throws at startsWith.
	 */
	public static String getTikuApiUrl(String partUrl) {
		if (partUrl.startsWith("http://") || partUrl.startsWith("https://")) {
			return partUrl;
		}
		// The application singleton is read on every call, so a root set on it later takes effect
		// for later URLs without any reset here.
		if (CheckUtil.isNotEmpty(YunApplation.getYunApplation().ROOT_TIKU_URL)) {
			// No slash is added on this branch, so ROOT_TIKU_URL has to end with one for the path
			// to join correctly.
			return YunApplation.getYunApplation().ROOT_TIKU_URL + partUrl;
		} else {
			return Setting.getInstance().getEnvironment() + "/" + partUrl;
		}
	}

	public static String getTikuApiWapUrl(String partUrl) {
		if (partUrl.startsWith("http://") || partUrl.startsWith("https://")) {
			return partUrl;
		}
		String schoolurl = Setting.getInstance().getSchoolUrl();
		String h5Proxy = Setting.getInstance().getH5Proxy();
		String allUrl = "http://" + schoolurl + "/" + h5Proxy + "/" + partUrl;
		return allUrl;
	}

	//更新appUrl
	public static final String V1_DOMAINS = "api/v1/domains";
	public static final String COMPANY_GETAGREEMENTHEADER = "company/getAgreementHeader";
	public static final String SYSTEM_QUERY_CONFIG_ITEM = "system/queryConfigItem";

	/**
	 * 1、首页
	 */
	//公司信息
	public static final String COMPANY_WELCOME = "company/welcome";
	public static final String COMPANY_CURRT_COMPANYBYID = "company/getCurrtCompanyById";
	public static final String COMPANY_LOADMENUBAR = "company/loadMenuBar";
	//findStuHasMeetHour/saveMeetHour 获取/保存面授课时
	public static final String COURSE_HAS_MEET_HOUR = "course/findStuHasMeetHour";
	public static final String COURSE_SAVE_MEET_HOUR = "course/saveMeetHour";
	//导航栏配置新接口
	public static final String COMPANY_CONTACT_CONIFIG = "company/contact/config";//公司客服配置
	public static final String COMPANY_GET_MAP_INFO = "company/getMapInfo";//公司地址
	public static final String COMPANY_INDEX_NEW = "company/indexNew";//获取所有的导航
	public static final String COMPANY_MARQUEE = "company/marquee";//跑马灯
	public static final String COMPANY_QUERYCOURSEITEM = "company/queryCourseItem";//获取公开课配置数量
	//客服配置
	public static final String COMPANY_QUERYSYSCONFIGSERVICE = "company/querySysConfigService";
	//根据功能编码获取开启状态
	public static final String COMPANY_COURSE_OPEN_STATUS = "company/getStatusByFunctionCode";
	
	//弹窗消息
	public static final String APPPUSH_GET_MSG = "appPush/getMsg";
	//打开公开课
	public static final String COURSE_OPEN_COURSE = "course/getOpenClass";
	//领取优惠券
	public final static String HOME_DRAWCOUPON = "coupon/drawCoupon";

	/**
	 * 2、课程接口
	 */
	//公开课检测是否可以查看详情
	public static final String COURSE_OPEN_COURSE_CHECK_PERMISSION = "course/checkOpenCoursePermission";
	//未购买面授课程的老师
	public static final String COURSE_QUERY_NOT_BUY_MEET_COURESE_TEACHERS  = "course/queryNotBuyMeetCourseTeachers";
	//老师信息
	public static final String COURSE_DETAIL_GET_TEACHERS  = "teacher/getTeachers";
	//面授课时，某个老师的所有面授信息
	public static final String COURSE_FIND_MEET_HOUR_BY_TEACHER_ID  = "course/findMeetHourByTacherId";
	//面授课时，某天的所有面授信息
	public static final String COURSE_FIND_MEET_HOUR_BY_OPERATE_TIME  = "course/findMeetHourByOperatTime";
	//--解约面授课时  
	public final static String COURSE_CANCLEMEETHOUR = "course/cancleMeetHour";
	//--查询学生可以约面授的老师列表
	public final static String COURSE_FIND_TEACHER_CAN_MEET = "course/findTeacherCanMeet";
	/**
	 * Path strings must match the server route character for character; the mixed-case segments
	 * here are sent as written.
	 */
	public final static String COURSE_GET_LIVE_PLAY_BACK_RECORDS= "course/getLivePlayBackRecords";
	public final static String COURSE_MEET_DETAIL_GET_TEACHERS = "teacher/getMeetClassTeacher";
	//视频回放  智能录播文件
	public final static String COURSE_CLASS_RESOURCE = "course/getClassResource";
	public final static String COURSE_MEET_CONFIG = "course/queryMeetConfig";
	//课表-按天/按班级
	public final static String COURSE_SCHEDULE_DAY = "course/schedule/day";
	public final static String COURSE_SCHEDULE_CLASS = "course/schedule/class";
	//课表
	public final static String COURSE_SCHEDULE = "course/schedule";
	//弹框协议
	public final static String COURSE_INSERT_PROTOCOL = "course/insertProtocol";
	//面授课时数据
	public final static String COURSE_LESSON_DATA = "course/getLessonDataById";
	
	//--课程列表--获取某个课程里面的内容
	public final static String COURSE_GETCLASSMODULESBYCLASSID = "course/getClassModulesByClassId";
	//大纲里面的课程（大纲目录）
	public final static String COURSE_GETCLASSMODULELESSONSBYMID = "course/getClassModuleLessonsBymid";
	//课程标签
	public final static String COURSE_CGETZSKEYWORDS = "course/getZskeywords";
	//课程详情
	public final static String COURSE_QUERYCOURSEDETAIL = "course/queryCourseDetail";
	//查询课程是否可以播放
	public final static String COURSE_CHECKVIDEOPLAYANDCOURSETEST = "course/checkVideoPlayAndCourseTest";
	//--视频播放--点击后的播放接口--免费
	public final static String COURSE_PLAYVIDEO = "course/playVideo";
	//课程视频地址
	public final static String COURSE_GETCOURSEVIDEOPATH = "course/getCourseVideoPath";
	//--推流流地址--点击后的播放接口--不是免费滴
	public final static String COURSE_CHECKVIDEOPERMISSION = "course/checkVideoPermission";
	//--查询当前正在播放的课程--
	public final static String COURSE_GETNOWLIVEING = "course/getNowLiveing";
	//新课程播放接口
	public final static String COURSE_CHECKLIVEPERMISSION = "course/checkLivePermission";
	//--提交视频播放进度--接通通知
	public final static String COURSE_SUBMITSTUDYPROGRESS = "course/submitStudyProgress";
	//新课程可对标的试卷<分校
	public final static String TIKU_QUERYTIKULIST = "tiku/queryTikuList";
	public final static String TIKU_GETTIKUCONFIG = "tiku/getTikuConfig";
	//--课程收藏--
	public final static String COURSE_COLLECTION_COURSE = "course/collectionCourse";
	//--取消课程收藏
	public final static String COURSE_UNCOLLECTION_COURSE = "course/unCollectionCourse";
	//--修改面授状态，分为签到和升级--
	public final static String COURSE_UPDATE_STATUS = "course/updateStatus";
	
	public final static String COURSE_VALIDATECOURSEVALIDITY = "course/validateCourseValidity";
	//未签署协议内容
	public final static String COURSE_PROTOCOL_CONTENT_UNSIGN = "course/protocol/content/unsign";
	//已签署协议内容
	public final static String COURSE_PROTOCOL_CONTENT_SIGNED = "course/protocol/content/signed";


	/**
	 * 3、课表相关
	 */
	public final static String COURSE_SET_TEST_TO_PASS = "course/settesttopass";


	/**
	 * 4我的课程
	 */
	public final static String COURSE_QUERY_COURSE_NEW = "course/queryCourseNew";
	//我的页面的课程列表<公开课免登录>
	public final static String COURSE_QUERYCOURSELIVEANDFACELIST = "course/liveAndFace/list";
	/**
	 * 5试卷列表
	 */
	public final static String TIKU_CHECKTIKUVERSION = "tiku/checkTikuVersion";
	public final static String TIKU_QUERYCANTIKULIST = "tiku/queryCanTikuListPage";
	public final static String TIKU_QUERYTIKUCOUNT = "tiku/queryTikuCount";
	public final static String TIKU_QUERYLASTANSWER = "tiku/queryLastAnswer";
	public final static String TIKU_QUERYDOTOPICPERMISSION = "tiku/queryDoTopicPermission";
	public final static String TIKU_SUBMITPAPER = "tiku/submitPaper";


	/**
	 * 6错题本
	 */
	public final static String TIKU_QUERYLASTEXERCISE = "tiku/queryLastExercise";

	public final static String TIKU_QUERYUSERWRONG = "tiku/queryUserWrong";
	public final static String TIKU_SYNCUSERWRONG = "tiku/syncUserWrong";

	/**
	 * 7收藏夹
	 */
	public final static String TIKU_QUERYUSERCOLLECT = "tiku/queryUserCollect";

	public final static String TIKU_SYNCUSERCOLLECT = "tiku/syncUserCollect";

	/**
	 * 8课程列表接口
	 */

	/*--课程列表--获取课程列表--某一个分类*/
	public final static String COURSE_QUERYCOURSEVIDEOLISTNEW = "course/queryCourseVideoListNew";

	/**
	 * 课程包
	 */
	public final static String COURSEPACKAGE_COLL_PACKAGE = "coursePackage/collClassPackage";
	public final static String COURSEPACKAGE_DEL_COLL_PACKAGE = "coursePackage/delCollClassPackage";
	public final static String COURSEPACKAGE_PACKAGE_DETAIL = "coursePackage/classPackageDetail";
	public final static String COURSEPACKAGE_QUERYCLASSPACKAGE_NEW = "coursePackage/queryClassPackageNew";
	public final static String COURSEPACKAGE_QUERYMYCLASSPACKAGE = "coursePackage/queryMyClassPackage";
	public final static String COURSEPACKAGE_QUERYMYCOLLCLASSPACKAGE = "coursePackage/queryMyCollClassPackage";
	public final static String COURSEPACKAGE_QUERY_CATEGORY = "coursePackage/queryCategory";

	/**
	 * ----------------------------------------外网接口------------------------------------------------------
	 **/

	
	/**
	 * 1、母公司登录接口
	 */
	//--用户登录--账号登录
	public final static String USER_LOGIN = "user/login";
	public final static String USER_LOGIN_INTERNAL = "user/login/internal";
	//获取用户token
	public static final String COMPANY_GETUSERTOKEN = "company/getUserToken";


	/**
	 * 2、新闻类型
	 */
	//新闻类型
	public final static String NEWS_TYPE = "news/queryNewsType";
	//新闻列表
	public final static String NEWS_LIST = "news/queryNewsList";
	public final static String NEWS_DETAIL = "news/queryNewsDetail";


	/**
	 * 3.分校列表相关
	 */
	public final static String USER_REGISTER_CONFIG = "user/registerConfig";
	//用户注册
	public final static String USER_REGISTER = "user/register";
	//用户协议
	public final static String USER_AGREEMENT_REGISTER = "user/registerAgreement";
	//检测用户密码最后次的更新时间<超过半年 返回true，要进行密码更新>
	public final static String USER_CHECKPWDUPDATE = "user/checkPwdUpdate";
	//修改密码
	public final static String USER_CHANGE_PWD = "user/changePwd";
	//发送验证码
	public final static String USER_SEND_SMS = "user/sendSms";

	//绑定手机号
	public final static String USER_BIND_MOBILE = "user/bindMobile";
	//忘记密码 --1检查是否可以修改手机号 2发送验证码 3判断验证码是否正确 4修改密码
	public final static String USER_INFO_SMS = "user/v2/sendSms";
	//忘记密码第2步，是否可以修改手机号
	public final static String USER_CAN_UP_MOBILE = "user/isCanUpMobile";
	//忘记密码，检测账号和手机号是否正确
	public final static String USER_CHECKUSERNAMEANDMOBILE = "user/checkUserNameAndMobile";
	//--获取个人信息
	public final static String USER_GETCURRENTUSER = "user/getCurrentUser";
	//--修改用户信息
	public final static String USER_MODIFYUSER = "user/modifyUser";
	//修改学生个人基本信息接口
	public final static String USER_INFO_SAVESTU = "student/saveStuPerfectInfo";
	//--修改用户头像
	public final static String USER_MODIFYUSERHEADPIC = "user/modifyUserHeadPic";
	public final static String USER_DELMESSAGE = "user/delMessage";
	//--消息标为已读
	public final static String USER_READMESSAGE = "user/readMessage";
	//--获取消息类型与消息数量
	public final static String USER_GETSTUDENT_MESSAGE = "user/getStudentMessage";
	//--个人中心--个人信息
	public final static String USER_INFO_OTHER = "student/info/other";
	//完善学生信息protocol = app老生走用户协议
	public final static String USER_VALIDATE_PREFECT_USER_INFO = "user/validatePerfectUserInfoByProtocol";
	//新版用户协议
	public static final String USER_AGREEMENTNEW_REGISTER = "user/registerAgreementNew";
	public static final String USER_SIGNUP_PAGE = "signup/page";
	public static final String USER_SIGNUP_DATA = "signup/data";
	//报名名后的完善信息
	public static final String USER_SIGNUP_SAVE = "signup/save";
	//上传报名文件
	public static final String USER_UPLOAD_SIGNUP = "file/upload/signup";
	public final static String USER_STUDENT_INFO = "student/info";
	public final static String USER_STUDENT_INFO_SAVE = "student/info/save";
	public final static String USER_STUDENT_PERFECT_INFO = "student/perfectStudentInfo";
	/**
	 * Holds the same path as USER_INFO_SAVESTU, so both constants reach the same endpoint.
	 */
	public final static String USER_STUDENT_SAVE_PERFECT_INFO = "student/saveStuPerfectInfo";
	public final static String USER_STUDENT_EDUCATION = "student/education";
	//注销账号
	public final static String USER_LOGOFFACCOUNT = "user/logOffAccount";
	//我的收藏
	public final static String USER_QUERYMYCOLLECTION = "user/queryMyCollection";
	//我的课程
	public final static String USER_QUERYMYCOURSE = "user/queryMyCourse";
	//微信绑定相关
	public final static String USER_WX_BIND = "user/wechat/binding";
	public final static String USER_WX_CONFIG = "user/wechat/config";
	public final static String USER_WX_UNBIND = "user/wechat/unbinding";

	//学霸卡相关
	public final static String USER_STUDYCARD_CHECKSTUCODELIST = "studyCard/checkStudyCodeReList";

	//学生阅读数
	public final static String USER_STUDENTREADSUM = "user/getStudentReadSum";

	/**
	 * 9.网校作业相关
	 */
	public final static String MY_WORK_LIST = "wapHomewrok/getMyHomewordList";
	/**
	 * Every constant in this homework group shares the "wapHomewrok" prefix as written, and the
	 * server route must match it exactly.
	 */
	public final static String MY_WORK_DETAIL = "wapHomewrok/queryMyHomeworkDetail";
	public final static String MY_WORK_CHECK_SUBMIT_WORK = "wapHomewrok/checkCanSubmitHomework";
	public final static String MY_WORK_UPLOAD_HOMEWORK_IMG = "wapHomewrok/uplaodHomeworkImg";
	public final static String MY_WORK_SAVE_WORK = "wapHomewrok/saveHomework";
	public final static String MY_WORK_PREVIEW = "wapHomewrok/preview";
	//上传接口
	public final static String MY_WORK_UPLOAD_BLVS_UPLOAD_SUCCESS = "uploadVideo/blvsUploadSuccess"; //保利威成功状态
	public final static String MY_WORK_UPLOAD_BJY_UPLOAD_SUCCESS = "uploadVideo/bjyUploadSuccess"; //百家云成功状态
	public final static String MY_WORK_LIVE_GETBLVSPARAM = "live/getBlvsParam";
	public final static String MY_WORK_UPLOAD_CC = "uploadVideo/uploadToCC"; //cc视频上传
	public final static String MY_WORK_UPLOAD_CC_STATUS = "uploadVideo/udpateCCStatus"; //cc上传状态
	public final static String MY_WORK_SELSUM_NUM = "wapHomewrok/selSumNum";
	public final static String MY_WORK_UPLOAD_VALIDATE_BLVS = "uploadVideo/validateBLVS"; //保利威校验
	public final static String MY_WORK_UPLOAD_BJY_GET_UPLOAD_URL = "https://%s/openapi/video/getUploadUrl"; //百家云上传地址
	public final static String MY_WORK_UPLOAD_GET_BJY_SIGN = "uploadVideo/getUpBjySign";//上传的时候签名
	/**
	 * Relative path that supplies a domain. It is read separately from the absolute upload
	 * template above, whose %s takes a host.
	 */
	public final static String MY_WORK_UPLOAD_GET_BJY_DOMAIN = "wapHomewrok/bjyDomain";
	public final static String MY_WORK_LIVE_PREVIEW = "live/getpview";
	public final static String MY_WORK_NOTIFY = "wapHomewrok/homeworkNotify";
	public final static String MY_WORK_DOWNLOAD = "wapHomewrok/homeworkDownload";
	public final static String MY_WORK_UPLOAD_GET_BJY_RESUM_SIGN = "uploadVideo/getBjyResumSign";
	public final static String MY_WORK_STU_DETAIL = "wapHomewrok/getStuHomeworkDetail"; //学生作业详情



	/**
	 * 10.	发现界面相关
	 */
	//--查询VIP信息
	public final static String VIP_MY = "vip/myVip";
	//--vip特权
	public final static String VIP_PRIVILEGE = "vip/vipPrivilege";
	//--vip专区
	public final static String VIP_AREA = "vip/vipArea";
	public final static String INVITE_MY_RECORD = "invite/my/record"; //我的邀请
	public final static String INVITE_SHARE_CONFIG = "invite/share/config"; //邀请分享配置
	public final static String INVITE_STUDENT_CONFIG = "invite/student/config";
	public final static String INVITE_CHECK_STUDENT = "invite/check/student";
	public final static String INVITE_MY_CODE = "invite/my/code"; //我的邀请码
	//积分接口
	//--积分设置
	public final static String MY_POINTS_SETTING = "usersIntegral/getIntegralConfigure";
	//--充值明细
	public final static String MY_MONEY = "usersIntegral/getRechargeHistory";
	//--兑换优惠券
	public final static String USERSCOUPONS_EXCHANGECOUPON = "usersCoupons/exchangeCoupon";
	//--获取兑换的优惠券列表
	public final static String MY_COUPON = "usersIntegral/getCouponByPage";
	//--查询积分兑换说明
	public final static String MY_POINTS_DESC = "usersIntegral/toItegralDesc";
	//--充值接口
	public final static String RECHARGE_CHARGECARD = "recharge/chargeCard";
	//收支明细
	public final static String MY_POINTS = "usersIntegral/findByPage";
	//兑换优惠券明细记录
	public final static String MY_POINTS_ADD = "usersIntegral/add";


	/**
	 * 订单相关
	 */
	public final static String ORDER_ABOLISHORDER = "order/abolishOrder";
	public final static String ORDER_FINDGROUPNUM = "order/findGroupNum";
	public final static String ORDER_NEW_DETAIL = "order/detail";
	public final static String ORDER_QUERYMYORDER = "order/queryMyOrder";
	public final static String ORDER_STATUS = "order/status";
	/**
	 * Despite the PAYORDER name, this path sits under "course/protocol" rather than "payOrder".
	 */
	public final static String PAYORDER_CHECK_MIX = "course/protocol/check/mix";
	public final static String PAYORDER_CREATE_ORDER = "payOrder/createAppOrder";
	public final static String PAYORDER_MAKEORDERZERO = "payOrder/makeOrderZero";
	public final static String PAYORDER_VALIADTESIGNCOUPONS = "payOrder/validateSignCoupons";
	public final static String PAYORDER_VALIDATESIGNPRICE = "payOrder/validateSignPrice";

	//支付
	public final static String PAYORDER_APPPAYNEW = "payOrder/appPayNew";
	public static String getPayorderApppaynew(String orderCode) {
		return getApiUrl(PAYORDER_APPPAYNEW) + "/" + orderCode;
	}

	public final static String PAYMENT_APPUNIONPAY = "payment/appUnionPay";
	public static String getPaymentAppUnionPay(String orderCode) {
		return getApiUrl(PAYMENT_APPUNIONPAY) + "/" + orderCode;
	}

	/**
	 * 考试相关
	 */
	//老版考试列表
	public final static String EXAM_QUERY_MYEXAMLIST = "question/api/v1/front/exam/queryMyExamList";
	/**
	 * The %s has to be filled with String.format before the path goes to a builder, or the
	 * placeholder is sent literally.
	 */
	public final static String EXAM_HANDINPAPER_PAY = "question/api/v1/front/exam/handInPaper/pay/%s";
	public final static String EXAM_JOIN_EXAM = "question/api/v1/front/exam/joinExam";
	/**
	 * Ends with a slash so an id can be concatenated directly: appending 7 gives
	 * ".../queryDetail/7".
	 */
	public final static String EXAM_QUERY_DETAIL = "question/api/v1/front/exam/queryDetail/";
	public final static String EXAM_QUERY_EXAMRECORD = "question/api/v1/front/exam/queryExamRecord/";
	public final static String EXAM_QUESTION_DALIPRACTICE_FINDTPRANK = "question/v1/question/front/dalipractice/findDPRank";

	/**
	 * 新版题库
	 */
	public final static String TIKU2_PREFIX = "question";
	public final static String TIKU2_ALLCATEGORIES = "question/v1/question/front/user/all/categories";
	public final static String TIKU2_BYGROUP = "question/v1/config/byGroup/8";
	public final static String TIKU2_CATEGORIES = "question/v1/question/front/categories";
	/**
	 * Three %d slots take integer arguments; passing a String to String.format here throws
	 * IllegalFormatConversionException.
	 */
	public final static String TIKU2_CHAPTER_DETAIL = "question/v1/question/front/chapterpoint/chapterDetail/%d/%d/%d";
	/**
	 * Starts with "external/" instead of the "question" prefix, so it reaches a different route
	 * family on whichever root it is joined to.
	 */
	public final static String TIKU2_CLASSTYPE_STUDY = "external/api/v1/classType/study/over";
	public final static String TIKU2_COLLECT = "question/v1/question/collect/%d";
	public final static String TIKU2_CONFIG = "question/v1/config/bytype/%s";
	public final static String TIKU2_EXERCISE_REPORT = "question/v1/exercise/report/%s";
	public final static String TIKU2_FINDCHAPTERPAGE = "question/v1/question/front/chapterpoint/findChapterPage";
	public final static String TIKU2_FINDPAPERBYID = "question/v1/question/front/paper/findPaperById/%s";
	public final static String TIKU2_FINDSECTIONPAGE = "question/v1/question/front/chapterpoint/findSectionPage";
	public final static String TIKU2_FINDTODAYPRACTICE = "question/v1/question/front/dalipractice/findTodayPractice";
	public final static String TIKU2_FIND_CHAPTER_DO_QS_COUNT = "question/v1/question/front/chapterpoint/findChapterDoQsCount/%d/%d/%d";
	public final static String TIKU2_GENERATE = "question/v1/exercise/chapter/exercise/generate/%d/%d";
	public final static String TIKU2_GENERATE_AFTERCLASSTEST = "question/v1/exercise/afterClassTest/generate";
	public final static String TIKU2_GENERATE_DAILYPRACTICE = "question/v1/exercise/dailypractice/generate/%s";
	public final static String TIKU2_GENERATE_ORDER = "question/v1/exercise/order/paper/generate/%s/%s";
	public final static String TIKU2_GENERATE_PAPER = "question/v1/exercise/paper/generate/%s";
	public final static String TIKU2_GENERATE_QUICK = "question/v1/exercise/quick/paper/generate/%s/%s";
	public final static String TIKU2_HANDINPAPER = "question/api/v1/front/exam/handInPaper/%s";
	public final static String TIKU2_LASTEXERCISERECORD = "question/v1/exercise/lastExerciseRecord/%s/%s";
	public final static String TIKU2_LOGIN_CODE = "external/api/v1/service/upgrade/front/sso/login";
	public final static String TIKU2_MYCATEGORIES = "question/v1/question/front/user/statistics";
	public final static String TIKU2_MYTKCOUNT = "question/v1/question/front/user";
	public final static String TIKU2_PAPERLIST = "question/v1/question/front/paper/findppq";
	public final static String TIKU2_PROBLEMRECORD = "question/v1/exercise/record/%s";
	/**
	 * Trailing slash lets an id be appended without String.format, unlike the %s templates around
	 * it.
	 */
	public final static String TIKU2_QUERYPAYINFO = "question/api/v1/examUser/queryPayInfo/";
	public final static String TIKU2_QUERYUSEREXAMCOUNT = "question/api/v1/front/exam/queryUserExamCount/%s/%s";
	/**
	 * Carries a query string, so the formatted result already contains "?domain=..." and nothing
	 * else should be appended after it with a slash.
	 */
	public final static String TIKU2_QUESTION_PAY_ORDER = "question/api/v1/front/question/makePayOrder/%d?domain=%s";
	public final static String TIKU2_STATICS_GRAPH = "question/v1/question/front/subjects/%d/statistics";
	public final static String TIKU2_STATICS_YEARS = "question/v1/question/front/subjects/%d/statistics/years";
	public final static String TIKU2_STATICS_YEARS_DATA = "question/v1/question/front/subjects/%d/statistics/years/%d";
	public final static String TIKU2_SUBJECTS = "question/v1/question/front/subjects";
	public final static String TIKU2_SUBJECTSDETAIL = "question/v1/question/front/subjects/%s";
	public final static String TIKU2_TOKEN = "sso/onlischool/sign/token";
	public final static String TIKU2_UNLOGIN_CACHE = "question/v1/exercise/unlogin/data/cache";
	public final static String TIKU2_UNLOGIN_SYNC = "question/v1/exercise/unlogin/sync";
	public final static String TIKU2_USERCATEGORIES = "question/v1/question/front/user/studied/categories";
	/**
	 * The one relative path getApiUrl exempts from the "appApi/" segment; changing this value
	 * without changing that check would break the exemption.
	 */
	public final static String TIKU2_VALIDATE = "api/v1/service/upgrade/validate";
	public final static String TIKU2_WEEKS_STATISTICS = "question/v1/question/front/subjects/%s/statistics/weeks";
	public final static String TIKU2_WRONG = "question/v1/question/wrong/%d";


	/**
	 * Relative paths for course comments, resolved like the other course constants through
	 * getApiUrl.
	 */
	public final static String PUSH_SCOURSE_COMMENTS = "course/addOrUpadteCourseComment"; //提交课程评价
	public final static String COURSE_COMMENT_DIMENSION = "course/getCourseCommentDimension";
	public final static String COURSE_COMMENTS = "course/getCourseComments";

	/**
	 * 问答相关
	 */
	public final static String QA_ADDANSWER = "qa/addAnswer";
	public final static String QA_ADDQUESTION = "qa/addQuestion";
	public final static String QA_DELETE_QUESTION_BYID = "qa/deleteQuestionById";
	public final static String QA_GETLABEL_STATUS = "qa/getLabelStatus";
	public final static String QA_LOADQUESTIONLIST = "qa/loadQuestionList";
	public final static String QA_LOAD_FIRSTLEVEANSWER = "qa/loadFirstLevelAnswer";
	public final static String QA_LOAD_SECONDLEVEANSWER = "qa/loadSecondLevelAnswer";
	public final static String QA_QUERY_MYANSWERS = "qa/findMyAnswers";
	public final static String QA_QUERY_MYQA = "qa/queryMyQA";
	public final static String QA_QUERY_MYQA_COUNT = "qa/queryMyQuestionAnswerCount";//获取我的提问和我的回答数量
	public final static String QA_QUERY_QACATEGORY = "qa/queryQACategory";
	public final static String QA_QUERY_QASEARCHTAG = "qa/searchBiaoqian";
	public final static String QA_QUERY_QUESTANSWERDETAIL = "qa/queryQuestAnswerDetail";
	public final static String QA_QUEST_STATUS = "qa/queryQuestStatus";
	public final static String QA_UPLOAD_QUESTION_IMAGS = "qa/uploadQuestionImgs";


	/**
	 * 用户信息
	 */
	public final static String CARD_TYPE = "user/queryIdentityType"; //获取验证类型

	
	/**
	 * 1、学生分期
	 */
	//获取学生分期支付信息
	public final static String PAY_LBF_STAGE = "studentStage/lbfStage";
	public final static String PAY_LBF_STATUS= "studentStage/stageStatus";

	


	//二维码显示查询订单状态
	public String getAppOrderStatus(int source){
		return getApiUrl(ORDER_STATUS) + "/" + source;
	}

	/**
	 * yidingApi selects the vendor lookup, which ignores appToken. Otherwise the fixed
	 * release-lookup host is queried with the package id in the path and the token as a query
	 * parameter.
	 */
	public static String getUpdateAppUrl(String packageId, String appToken, boolean yidingApi) {
		if (yidingApi) {
			return getYDUpdateAppUrl(packageId);
		} else {
			// packageId and appToken are concatenated as given, with no URL encoding, so they must
			// already be URL-safe text.
			return "http://api.fir.im/apps/latest/" + packageId + "?type=android&api_token=" + appToken;
		}
	}

	public static String getYDUpdateAppUrl(String packageId) {
		return "http://sdk.vendor.example/" + UrlList.APP_VERSION_INFO + "?packageName=" + packageId;
	}

	public static String getSocketConfigUrl(long companyId) {
		return SOCKET_CONFIG_ROOT + "api/getdomain?companyId=" + companyId;
	}


	public static boolean isNetPath(String path) {
		// Covers both null and "", so no trim is attempted on null.
		if (TextUtils.isEmpty(path)) {
			return false;
		}
		// Whitespace-only input survives the emptiness check, becomes "" here and then returns
		// false.
		String imagePath = path.trim();
		if (imagePath.startsWith("http") || imagePath.startsWith("https")) {
			return true;
		} else {
			return false;
		}
	}


}
