/*
 * Gathers action names as public string constants, grouped only by their doc comments: login and
 * account, messages, today and next-day work orders and complaints, service groups, parts, reports
 * and version checks. Each value is an exact, case-sensitive string, and the casing varies, as in
 * "getWorkOrderList" beside "CancelWorkOrder" and "StartArrive", so values must be copied exactly
 * as written. A constant's name does not always echo its value: REPAIRREPORT holds
 * "uploadLog_Repair", CHECKREPORT holds "uploadLog_mainten" and CHECKREPORTDETAIL holds
 * "getWorkLog_mainten".
 */
package zalnemex.net.kobelco.base.util;

/**
 * Every field is public, static, final and initialised with a string literal, so each one is a
 * compile-time constant that the compiler copies into any class that reads it. After changing a
 * value, recompile the classes that use it, or they keep the old text. The "static final" and
 * "final static" orderings mean the same thing. GETMSGTYPEONOFF and SETMSGTYPEONOFF share one doc
 * comment but hold different values, "getMsgTypeOnOff" and "setMsgTypeOnOff". UPLOADLOG_REPAIR2
 * and REPAIRREPORT differ only by the trailing "2" in their values.
 */
public class KeyInterface {
	/**
	 * 登录
	 */
	public static final String LOGIN = "login";
	/**
	 * 退出
	 */
	public static final String LOGOUT = "logout";
	/**
	 * 获取验证码
	 */
	public static final String GETVALIDCODE = "getValidCode";
	/**
	 * 修改密码
	 */
	public static final String UPDATEPWD = "updatePwd";
	/**
	 * 注册推送信息
	 */
	public static final String REGPUSHMSG = "regPushMsg";
	/**
	 * 获取车辆详细信息
	 */
	public static final String GETVCLDETAIL = "getVclDetail";
	/**
	 * 根据车号查询车辆信息
	 */
	public static final String SEARCHVCL_NO = "searchVcl_No";
	/**
	 * 取得信息列表
	 */
	public static final String GETMSGLIST = "getMsgList";
	/**
	 * 删除信息
	 */
	public static final String DELETEMSG = "deleteMsg";

	/**
	 * TODAY下载工单
	 */
	public static final String GETWORKORDERLIST = "getWorkOrderList";
	/**
	 * TODAY下载工单记录
	 */
	public static final String GETWORKLOGLIST = "getWorkLogList";
    /**
     * TODAY创建工单
     */
    public static final String CREATEWORKORDER = "createWorkOrder";
    /**
     * TODAY取消工单
     */
    public static final String CANCELWORKORDER = "CancelWorkOrder";

	/**
	 * 信息存储、不启动工单
	 */
	public static final String AUDITLOG = "AuditLog";

    /**
     * NEXTDAY取得信息列表
     */
    public static final String GETSERVICELIST = "getServiceList";
    /**
     * NEXTDAY确认、拒绝客户投诉
     */
    public static final String CONFIRMCOMPLAIN = "confirmComplain";
    /**
     * NEXTDAY取消投诉
     */
    public static final String CANCELCOMPLAIN = "CancelComplain";
    /**
     * 服务经销商师傅名单
     */
    public static final String GETSERVICEPERSON = "getServicePerson";
	/**
	 * NEXTDAY删除投诉
	 */
	public static final String DELETECOMPLAIN = "deleteComplain";

	/**
	 * NEXTDAY设置服务状态
	 */
	public static final String SETSVCSTATUS = "setSvcStatus";
	/**
	 * NEXTDAY开始服务
	 */
	public static final String STARTARRIVE = "StartArrive";
	/**
	 * NEXTDAY服务结束
	 */
	public static final String ENDWORKLOG="EndWorkLog";
	/**
	 * 服务进度
	 */
	public static final String GETSERVICEPROCESS = "getServiceProcess";
	/**
	 * 经销店经理信息
	 */
	public static final String GETSERVICEMANAGER = "getServiceManager";

	/**
     * 问题反馈
     */
    public static final String SETFORM = "setForm";

	/**
	 * 带回维修
	 */
	public static final String UPLOADLOG_REPAIR2 = "uploadLog_Repair2";
	/**
	 * 维修上报
	 */
	public static final String REPAIRREPORT = "uploadLog_Repair";

	/**
	 * checkVersion
	 */
	public static final String CHECKVERSION = "checkVersion";

	/**
	 * 获取保养周期
	 */
	public static final String GETMAINTAINCYCLE = "getMaintainCycle";
	/**
	 * 保养检查报告提交
	 */
	public static final String CHECKREPORT = "uploadLog_mainten";
    /**
     * 修改签名
     */
    public static final String SETUSERIMG = "setUserImg";
    /**
     * 提交评价
     */
    public static final String SETEVALUATE="setEvaluate";

	/**
	 * 获取问题
	 */
	public static final String GETQUESTION="getQuestion";

    /**
     * 获取服务组列表
     */
    public static final String GETSVCGROUPLIST = "getSvcGroupList";

    /**
     * 添加服务组
     */
    public static final String ADDSVCGROUP = "addSvcGroup";

    /**
     * 添加服务组车辆
     */
    public static final String ADDSVCGROUPVCL = "addSvcGroupVcl";

    /**
     * 删除服务组
     */
    public static final String DELSVCGROUP = "delSvcGroup";

    /**
     * 获取服务组车辆列表
     */
    public static final String GETGROUPVCLLIST = "getGroupVclList";

    /**
     * 获取附近车辆列表
     */
    public static final String GETNEARVCLLIST = "getNearVclList";
    /**
     * 手势解锁
     */
    public static final String SETGESTURE = "setGesture";

	/**
	 * 修改手机号
	 */
	public final static String UPDATEMOBILE = "updateMobile";
	/**
	 * 找回密码
	 */
	public final static String FINDPWD = "findPwd";
	/**
	 * 消息类型接收否
	 */
	public final static String GETMSGTYPEONOFF = "getMsgTypeOnOff";
	/**
	 * 消息类型接收否
	 */
	public final static String SETMSGTYPEONOFF = "setMsgTypeOnOff";

	/**
	 * 条形码扫描  扫描备品条形码更改状态为已扫描
	 */
	public final static String SCANPARTQR = "scanPartQR";
	/**
	 * 条形码扫描  获取车辆历史工单中未确认的备品详情
	 */
	public final static String GET_SVC_GET_PARTS = "getSvcGetParts";
	/** 文件上传 */
	public final static String UPLOADSERVICEIMG = "uploadServiceImg";

	/**
	 * 备品登录
	 */
	public static final String GET_WORK_LOG_PARTS_LIST = "getWorkLog_PartsList";

	/**
	 * 故障备品/单次故障列表
	 */
	public static final String GETFAULTPARTLIST = "getFaultPartList";

	/**
	 * 点检履历从服务器取日期
	 */
	public final static String CHECKREPORTDETAIL = "getWorkLog_mainten";
	/**
	 * 维修履历从服务器取日期
	 */
	public final static String REPAIRREPORTDETAIL = "getWorkLog_Repair";
	/*获取备品或者故障列表*/
	public static final String GETPARTLIST = "getPartList";
	/*获取故障现象*/
	public static final String GETFAULTLIST = "getFaultList";
	/*获取消息列表中的故障信息*/
	public static final String GETMSGFAULT = "getMsgFault";
	/*获取消息分类列表*/
	public static final String GETMSGTYPELISTCOUNT = "getMsgTypeListCount";
	/*获取图纸地址信息*/
	public static final String GETDIAGRAMURL = "getDiagramUrl";
	/*获取车辆类型*/
	public static final String GETVCLTYBEBASE = "getVclTypeBase";
	/*获取车辆列表*/
	public static final String GETVCLLIST = "getVclList";

}
