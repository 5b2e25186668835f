/*
 * Holds shared codes for task states, click actions, menu entries, checkpoint types, paging and
 * flags. Most values are strings, so code that tests them needs string comparison. Fields without
 * final can be reassigned at runtime, and the new value is then seen by every later reader.
 */
package zalnemex.net.kobelco.config;

public class Constants {

    /**
     * 任务状态
     */
    public static final String TO_CONFIRM = "1";
    public static final String TO_WORK = "2";
    public static final String TO_EXECUTE = "3";
    public static final String TO_AUDIT = "4";


    /**
     * 任务点击状态
     */
    public static final String WORK = "1";
    public static final String TRUN = "2";
    public static final String NOWORK = "3";
    public static final String CANCELWORK = "4";
    /**
     * The click states run from ADDWORK "0" through FINISH "5" with no gap. WORK and TO_CONFIRM
     * are both "1" but belong to different groups, so a bare "1" only has meaning together with
     * its group.
     */
    public static final String ADDWORK = "0";
    public static final String FINISH = "5";

    //是否回到任务界面
    public static String MY = "504";//我的
    /**
     * Menu codes are strings from "501" to "507", plus AUDIT "5011", which is one digit longer.
     */
    public static String MANAGER = "501";//管理
    public static String GROUP = "507";//分组
    public static String TASK = "502";//任务
    public static String WORKING = "506";//工单
    public static String FORM = "503";//表单
    public static String EQUIPMENT = "505";//档案
    public static String AUDIT = "5011";

    /**
     * PAGE starts at 1 and can be reassigned, while PAGESIZE stays fixed at 20.
     */
    public static int PAGE = 1;
    public static final int PAGESIZE = 20;


    /**
     * None of the part codes repeat: 18, 9, 17, 7, 12, 13, 11, 16, 15, 14, 24 and 25 are all
     * different, so a new code can be checked against this list.
     */
    public static String IMGOTHER = "18";//图片
    public static String QUESTION = "9";//问题
    public static String ATT = "17";//附件
    public static String ENGINE = "7";
    public static String ENGINE_AROUND = "12";
    public static String AROUND_THE_DOOR = "13";
    public static String DRIVER_HOUSE = "11";
    public static String LOWER_FRAME = "16";

    /**
     * INTERFACE_VERSION "1.2" and INTERFACE_VERSIONNew "1.1.1" are separate strings; neither
     * refers to the other.
     */
    public static final String INTERFACE_VERSION = "1.2";

    public static String SELECTFLAG = "1";

    /**
     * 这个是总线定位链接
     */
    public static int HTTP = 100;
    /**
     * HTTP and HTTPS are int tags 100 and 101 that tell the two link kinds apart; neither is
     * final.
     */
    public static int HTTPS = 101;


    /**
     * 检测点任务
     */
    public static String CAR_RACK = "15";
    public static String DIESEL_TANK_HYDRAULIC = "14";
    //巡检
    public static String INSPECTION = "24";
    //出现故障
    public static String BROKEN_HAMMER = "25";


    /**
     * 3G升级准入
     */
    public static String ThreeGuaranteesYes = "1";
    /**
     * ThreeGuaranteesYes and ThreeGuaranteesNo are the strings "1" and "0", not booleans.
     */
    public static String ThreeGuaranteesNo = "0";

    /**
     * 基础信息
     */
    public static String BASEINFO = "0";


    /**
     * 新接口
     */
    public static final String INTERFACE_VERSIONNew = "1.1.1";
    /**
     * taskSelectFlag starts at "0" while SELECTFLAG starts at "1"; both can be reassigned.
     */
    public static String taskSelectFlag = "0";

    /**
     * 地理位置分批次上传
     */
    public final static String LOCATION_TYPE = "3";
    /**
     * LOCATION_BATCH holds "false" as text, not as a boolean, so it must be tested as a string.
     */
    public final static String LOCATION_BATCH = "false";
    public final static String LOCATION_KEY = "YOUR_LOCATION_KEY";

    /**
     * 照片是否上传
     */
    public static boolean UPLOADFLAG = true;

    /**
     * 历史记录删除flag
     */
    public static boolean deleteFlag = false;

    /**
     * 消息类型
     */
    public static int MessageType = 0;

    /**
     * 区分版本
     */
    public static final int APP_TYPE = 2;

    /**
     * 客户版本定位
     */
    public static final int APP_TYPE_CUSTOMER = 1;

    /**
     * 我们自己添加点
     */
    public static final int POINT_STATE_NORMAL = 0;//正常
    public static final int POINT_STATE_SELECTED = 1;//选中状态
    public static final int POINT_STATE_WRONG = 2;//错误


    /**
     * The intent pair and the show pair both use 1 for check and 2 for repair, so a value alone
     * does not say which pair it came from.
     */
    public static final int MANAGER_INTENT_CHECK = 1;
    public static final int MANAGER_INTENT_REPAIR = 2;
    public static final int MANAGER_SHOW_CHECK = 1;
    public static final int MANAGER_SHOW_REPAIR = 2;



    /**
     * VERSION is a fixed string; the appversion request header is read through CommonUtil instead.
     */
    public static final String VERSION = "1.0.6.5";



}
