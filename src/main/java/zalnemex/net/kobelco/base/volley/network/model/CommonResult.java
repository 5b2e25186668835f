/*
 * Immutable network result that pairs a status code with Chinese text. resultWithCode fills the
 * text from a fixed table, so callers need only the code.
 */
package zalnemex.net.kobelco.base.volley.network.model;

import zalnemex.net.kobelco.base.util.ResultCode;

/**
 * 网络层结果：状态码和对应的中文说明
 */
public class CommonResult {

    private final int code;
    private final String desc;

    public CommonResult(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    /**
     * The same code always yields the same text, and this table is the only place the messages are
     * chosen.
     */
    public static CommonResult resultWithCode(int code) {
        return new CommonResult(code, descOf(code));
    }

    private static String descOf(int code) {
        switch (code) {
            case ResultCode.UNKNOWN:
                return "无法连接服务器";
            case ResultCode.NET_OK:
                return "成功";
            case ResultCode.NET_FAIL_PARAM:
                return "参数错误";
            case ResultCode.NET_FAIL_TOKEN:
                return "认证错误";
            case ResultCode.NET_FAIL_VERIFY:
                return "验证错误";
            case ResultCode.NET_FAIL_NOTFOUND:
                return "没有发现";
            case ResultCode.NET_FAIL_OTHER:
                return "其他错误";
            // NET_FAIL_WORK falls through, so it and NET_FAIL_SYS share one text.
            case ResultCode.NET_FAIL_WORK:
            case ResultCode.NET_FAIL_SYS:
                return "业务错误";
            case ResultCode.NET_FAIL_PERMISSION:
                return "权限不足";
            // Any code not listed above, including new server codes, gets the generic
            // unknown-error text.
            default:
                return "未知错误";
        }
    }

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
