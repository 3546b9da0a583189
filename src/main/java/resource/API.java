/*
 * Defines the service addresses the client calls, as string constants built by joining path
 * segments onto shared prefixes. YUMING is the host root, PATH is the REST root under it, and BASE
 * is a sub-root under PATH. Changing YUMING therefore moves every address derived from it.
 */
package resource;

public class API {
    public static final String YUMING = "http://homework.example/";
    /**
     * PATH ends with a slash, so the constants below append their segments without a leading one.
     */
    public static final String PATH = YUMING + "cfs/ws/rest/rest_MobileService/";
    public static final String REPORT = PATH+"report";
    public static final String LOGIN = PATH+"login";//登录接口
    public static final String FEEDBACK = PATH+"user/feedback";//意见反馈

    public static final String ALTER =PATH+"user/edit";//修改信息
    public static final String STEP = PATH+"user/step";//第一次修改
    public static final String ALLNEWS =PATH+"view/allnews";//新闻列表
    public static final String REGISTER  = PATH+"register";//注册
    public static final String SMSVALIDATE  =PATH+"sms/validate";//注册短信验证码
    public static final String SENDSMS = PATH+"sms/send";//发送手机验证码

    /**
     * LOADUSER through OUTCLASS hang off this prefix rather than directly off PATH.
     */
    public static final String BASE = PATH+"patriarch/";//根路径 反向选择班级
    public static final String SENDSMSALIDATE =PATH+"sms/validate/phone";//修改密码获取验证码
    public static final String  XIUGAIMIMA =PATH+"repwd/phone";//重置密码
    //新的一些接口
    public static final String LOADUSER=BASE+"loaduser";//获取初始化信息
    public static final String REMOVE=BASE+"remove";//删除自己的小孩跟班级的关系
    public static final String  PERFECT=BASE+"perfect";//完善信息
    public static final String QUESTION=BASE+"question";//忘记密码 检验答案
    public static final String WORK =BASE+"work";//首页
    public static final String OUTCLASS =BASE+"quit";//退出班级
    public static final String MESSAGE = PATH+"message/history";//历史消息
    public static final String MESSAGE_NEW = PATH+"view/news";//最新消息
    public static final String HEAD =PATH+"upload/head";//上传头像
    /**
     * This is a full literal rather than built from YUMING, so it won't follow a change there; the
     * caller appends the id value.
     */
    public static final String XRRORTONGJI ="http://homework.example/cfs/work/hw/qryErrorRatio.ac?id=";
    public static final String LOG =PATH+"logs/add";
}
