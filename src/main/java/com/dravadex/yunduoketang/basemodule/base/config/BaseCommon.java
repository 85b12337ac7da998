/*
 * Gathers app-wide constants in one class: intent and bundle keys, status and type codes, MIME
 * type strings, sort codes and an OkHttp JSON media type. None of it has behaviour; callers
 * compare against these values, so changing one changes every comparison that uses it. Several
 * groups reuse the same numbers or strings, so a value only has meaning together with the group it
 * came from. Most fields are static final compile-time constants, which Java copies into the
 * classes that read them, so a changed value needs those classes rebuilt too.
 */
package com.dravadex.yunduoketang.basemodule.base.config;

import okhttp3.MediaType;

public class BaseCommon {

    /**
     * Not final, so any code can flip it at run time; it starts false and every reader sees the
     * current value, not a copy.
     */
    public static boolean IS_URL_STARTAPP = false; // 是否系统拉起app(默认不是)
    /**
     * A constant false, so any branch that tests it is fixed when the reading class is compiled.
     */
    public static final boolean isInternalLogin = false; // true 从内部跳转 login 进入 ， false 从外部跳回 login 进入
    public static final String VIDEO_PLAY = "VIDEO_PLAY";
    public static final String VIDEO_TYPE = "VIDEO_TYPE";

    /**
     * Playback settings use separate keys, so storing BEI_SU does not update SPEED or SPEED_STR;
     * each has to be written on its own.
     */
    public static final String VIDEO_SET_BEISU = "BEI_SU";//倍数
    public static final String VIDEO_SET_SPEED = "SPEED";//倍速显示
    public static final String VIDEO_SET_SPEED_STR = "SPEED_STR";//倍速显示
    public static final String VIDEO_SET_CYCLE = "CYCLE";//循环播放
    public static final String VIDEO_SET_AUTO = "AUTO";//自动播放
    public static final String VIDEO_SET_BACKGROUND = "BACKGROUND";//后台播放

    public static final String HOME_TAB_TITLES = "homeTabTitle";

    public static final String NET_TAG_DOWN = "NET_TAG_DOWN";

    /**
     * A wildcard type, so it matches any image subtype rather than one format.
     */
    public static final String IMAGE = "image/*";//图片类型

    public static final String DOC = "application/msword";//doc类型

    public static final String DOCX = "application/vnd.openxmlformats-officedocument.wordprocessingml.document";//docx

    public static final String PDF = "application/pdf";//pdf类型

    /**
     * Holds two MIME types joined by a space in a single string; a consumer that needs one type
     * must split it first.
     */
    public static final String XLS = "application/vnd.ms-excel application/x-excel";//xls类型

    public static final String XLSX = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";//xlsx类型

    /**
     * The generic binary type, so it does not single out rar files and also fits any other
     * unrecognised binary file.
     */
    public static final String RAR = "application/octet-stream";//rar类型

    public static final String ZIP = "application/x-zip-compressed";//zip类型

    public static final String PPT = "application/vnd.ms-powerpoint";//ppt类型

    public static final String PPTX = "application/vnd.openxmlformats-officedocument.presentationml.presentation";//pptx类型

    /**
     * A wildcard like IMAGE, matching any video subtype.
     */
    public static final String VIDEO = "video/*";//视频类型




    public static final String KEY_HOMEWORKID = "homeworkId";

    public static final String KEY_CLASSTYPEID = "classTypeId";
    /**
     * Short provider codes; the WORK_RES_ strings below name the same three providers in a longer
     * form, so map between the pairs rather than comparing one form with the other.
     */
    public static final String WORK_BJY = "bjy";
    public static final String WORK_CC = "cc";
    public static final String WORK_BLVS = "blvs";//保利威视
    public static final String WORK_RES_BJY = "VIDEO_STORAGE_TYPE_BJY";
    public static final String WORK_RES_CC = "VIDEO_STORAGE_TYPE_CC";
    public static final String WORK_RES_BLVS = "VIDEO_STORAGE_TYPE_BLVS";//保利威视
    public static final int DATA_RESULT = 2020;//返回
    public static final int SHENHAI_ID = 3213;
    public static final int VERIFICATIONTIME = 60;//验证码时间
    /**
     * MODIFY_ codes run 0 to 8 with no gaps, while BASIC_ (0 to 2) and CONTACT_ (0 to 4) start
     * again at 0, so a code must be read together with the screen that produced it.
     */
    public static final int MODIFY_NICK = 0;//更改昵称
    public static final int MODIFY_SIGN = 1;//更改签名
    public static final int MODIFY_EMAIL = 2;//更改邮箱
    public static final int MODIFY_PASSWORD = 3;//更改密码
    public static final int MODIFY_NAME = 4;//更改姓名
    public static final int MODIFY_ADDRESS = 5;//更改地址
    public static final int MODIFY_OTHER = 6;//更改其他信息
    public static final int MODIFY_CARD = 7;//更改身份证
    public static final int MODIFY_MOBILE = 8;//更改手机
    public static final int BASIC_NAME = 0;//基础名称
    public static final int BASIC_CARD_NUMBER = 1;//基础身份证
    public static final int BASIC_ADD_DETAIL = 2;//基础地址详情
    public static final int CONTACT_LANDLINE = 0;//固定电话
    public static final int CONTACT_OFFICEPHONEOE = 1;//办公电话
    public static final int CONTACT_EMERGENCY_CONTACTS = 2;//紧急人
    public static final int CONTACT_EMERGENCY_PHONE = 3;//紧急电话
    public static final int CONTACT_QQ = 4;
    /**
     * QUICK, WRONG and EXAM take 1 to 3, yet CHAPTER and TOPIC both equal 0 and WRONG and PAPER
     * both equal 2; one switch cannot hold both names of a pair, because duplicate case labels do
     * not compile.
     */
    public static final int QUICK = 1;//速查
    public static final int WRONG = 2;//错题
    public static final int EXAM = 3;//考试
    public static final int CHAPTER = 0;//章节
    public static final int PAPER = 2;//试卷
    public static final int TOPIC = 0;//考题
    public static final int TOPIC_COLLECT = 3;//考题收藏
    public static final int ANALYSIS = 1;//试卷分析
    public static final int CHAPTER_TEST = 4;//章节测试

    /**
     * These continue after CHAPTER_TEST at 4, so they do not collide with the practice codes 0 to
     * 4 above.
     */
    public static final int EXERCISE_TYPE_COURSECHAPTER = 5;//章节练习跳转  
    public static final int EXERCISE_TYPE_COURSEPAPER = 6;//试卷练习跳转

    public static final String WEB_LOAD_URL = "web_load_url";

    /**
     * Payment states are strings, so compare them with equals rather than ==.
     */
    public static final String PAY_NON = "PAY_NON";
    public static final String PAY_CANCLE = "PAY_CANCLE";
    public static final String PAY_SUCCESS = "PAY_SUCCESS";
    public static final String PAY_ALL = "";
    public static final String INTEGRAL = "INTEGRAL";
    public static final String CHANGE_PHONE_CODE = "phone_code";

    public static final int MAX_USERS_ONE = 1;

    /**
     * Work states are numeric strings, not ints: "10" sorts before "3" as text, so order them by
     * parsing rather than by string comparison.
     */
    public static final String READ_OVER_WORK = "3";
    public static final String COMPLETE_WORK = "1";
    public static final String AWAIT_WORK = "10";


    /**
     * Course types run 1 to 7 plus 10; COURSE_VIP (6) is declared after COURSE_FACE (7), so
     * declaration order is not numeric order, and 10 sits apart for the all-types choice.
     */
    public static final int COURSE_VIDEO = 2;//视频
    public static final int COURSE_LIVE = 1;//直播
    public static final int COURSE_OHTER = 3;//其他
    public static final int COURSE_MIX = 4;//混合班

    public static final int COURSE_MEET = 5;//面授班
    public static final int COURSE_FACE = 7;//双师班
    public static final int COURSE_VIP = 6;//管理班
    public static final int COURSE_ALL = 10;//全部班型


    public static final String EMAIL = "email";
    public static final String MEMBER = "MEMBER";
    public static final String TYPE = "type";
    public static final String SIGN = "sign";
    public static final String DATA = "data";
    public static final String NEW_DOWNLOAD_CLASSID = "classId";
    public static final String NEW_DOWNLOAD_CLASS_NAME = "className";
    public static final String NEW_DOWNLOAD_CLASS_IMG_URL = "classImageUrl";
    public static final String NEW_DOWNLOAD_COURSED = "course";
    public static final String NEW_DOWNLOAD_COURSED_ID = "courseID";
    public static final String NEW_DOWNLOAD_COURSED_ORDERID = "courseOrderId";
    public static final String NEW_DOWNLOAD_BEAN_STR = "listStr";


    public static final String NICK = "nick";
    public static final String PASSWORD = "password";
    public static final String MORE_ORDER = "MORE_ORDER";
    /**
     * 10 * 60 * 1000 = 600000, computed in int arithmetic, which it fits with room to spare, and
     * then widened to long.
     */
    public static final long REFRESH_INTER = 10 * 60 * 1000;//视频更新时间


    /**
     * 1600 and 1601 lie outside the sort-code ranges below, so either kind of code can share one
     * int field without clashing.
     */
    public static final int IS_COURSE = 1600;//课程
    public static final int IS_COURSE_PKG = 1601;//课程包

    /**
     * Course sort codes use 1001 to 1005 and package sort codes 1101 to 1105, so the hundreds
     * digit tells which list a code belongs to: 1004 is a course sort, 1104 a package sort.
     */
    public static final int COURSE_ORDER_ALL = 1001;//排序：全部
    public static final int COURSE_ORDER_ASC = 1002;//排序：升序
    public static final int COURSE_ORDER_DSC = 1003;//排序：降序
    public static final int COURSE_ORDER_HOT = 1004;//排序：热度
    public static final int COURSE_ORDER_PRICE = 1005;//排序：价格


    public static final int COURSE_PKG_ORDER_ALL = 1101;//排序：全部
    public static final int COURSE_PKG_ORDER_ASC = 1102;//排序：升序
    public static final int COURSE_PKG_ORDER_DSC = 1103;//排序：降序
    public static final int COURSE_PKG_ORDER_HOT = 1104;//排序：热度
    public static final int COURSE_PKG_ORDER_NEW = 1105;//排序：最新

    public final static String ID = "id";
    public final static String NAME = "name";
    public final static String TITLE = "title";


    /**
     * Boxed Integer constants 0 to 5; compare them with equals or after unboxing, since == between
     * two Integer objects compares identity.
     */
    public final static Integer FOOT_CHANGED = 0;

    public final static Integer SCHOOL_CHANGED = 1;

    public static final Integer SCHOOLS_CHANGED = 2;

    public static final Integer COLLECT_STATUS = 3;

    public static final Integer FILTER_COURSE = 4;

    public static final Integer COURESE_CHANGED = 5;

    public  static final String GOTO_LBF_PAY = "GOTO_LBF_PAY";

    /**
     * Not final, so these key names are read at run time rather than copied into callers, and any
     * code can reassign them.
     */
    public static String PAY_KEY_PACKAGEID = "packageId";
    public static String PAY_KEY_STAGEID = "stageId";
    public static String PAY_KEY_MEMBERID = "memberId";
    public static String PAY_KEY_MEMBERTYPE = "membertype";


    public static final String COURSE_ID = "COURSE_ID";
    public static final String COURSE_PKG_ID = "COURSE_PKG_ID";
    /**
     * The product-info page reads this key to identify its course.
     */
    public static final String COURSE_COM_ID = "COURSE_COM_ID"; // 课程的 课程信息页课程的标识
    public static final String COURSE_STATE = "COURSE_STATE";

    public static final String IS_SHOW_TITLE = "is_show_title";
    public static final String COURSE_TYPE = "course_type";

    public static final String LIVE_BIG_CLASS_ROOM = "LIVE_BIG_CLASS_ROOM";
    public static final String LIVE_SMALL_CLASS_ROOM = "LIVE_SMALL_CLASS_ROOM";


    public static final String COMMODITY_LESSON = "COMMODITY_LESSON";//商品是考霸课程
    public static final String COMMODITY_PACKAGE = "COMMODITY_PACKAGE";//商品是套餐
    public static final String COMMODITY_CLASS = "COMMODITY_CLASS";//商品是分班

    public static final String COMMODITY_CLASS_REBUY = "COMMODITY_CLASS_REBUY";//商品是分班重购 优惠限时购

    public static final String COMMODITY_FAQ = "COMMODITY_FAQ";//商品是题库

    public static final String COMMODITY_EXAM_PAY = "COMMODITY_EXAM_PAY";//支付的是VIP

    /**
     * The same string as COMMODITY_LESSON, as is YUER, so an equals check cannot tell the three
     * apart.
     */
    public static final String COMMODITY_KB_PAY = "COMMODITY_LESSON";//商品是考霸课程支付时候的
    public static final String YUER = "COMMODITY_LESSON";//余额支付

    public static final String BJY_VIDO_PARTNERID = "bjyVidoPartnerId";
    public static final String BJY_VIDO_TOKEN = "bjyVidoToken";
    public static final String BJY_VIDO_VID = "bjyVidoVid";



    /**
     * Parsed once at class load, so every use shares one MediaType carrying the UTF-8 charset.
     */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");




    /**
     * Course billing types are kept as the strings "1" to "3", so compare them with equals.
     */
    public static final String cusTypeOne = "1";//一次性课程
    public static final String cusTypeTow = "2";//依期课程
    public static final String cusTypeThree = "3";//计时课程
    public static final String cusTypeNull = "";//一次性课程（也代表课程被购买）

    /**
     * Verification-step types repeat the string values "1" to "3" used by cusType, so they must
     * not be compared across the two groups.
     */
    public static final String perfectTypeOne = "1";//基础信息验证
    public static final String perfectTypeTow = "2";//家庭信息验证
    public static final String perfectTypeThree = "3";//紧急联系人验证

    public static final int MODEL_TYPE_SIX = 6;  // 学业总结
    public static final int MODEL_TYPE_THREE = 3;  // 在线考试

    /**
     * Exam categories 0 to 5, where 0 stands for all categories, so it selects none in particular.
     */
    public static final int CheckTypeZero = 0;//全部
    public static final int CheckTypeOne = 1;//中
    public static final int CheckTypeTow = 2;//高
    public static final int CheckTypeThree = 3;//职业技能鉴定
    public static final int CheckTypeFour = 4;//自学考试
    public static final int CheckTypeFive = 5;//考研
}
