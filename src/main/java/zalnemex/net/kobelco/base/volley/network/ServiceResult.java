/*
 * Immutable status passed from service implementations to UI callbacks. Success is decided only by
 * comparing code with ResultCode.NET_OK, so desc is just for display.
 */
package zalnemex.net.kobelco.base.volley.network;

import zalnemex.net.kobelco.base.util.ResultCode;

/**
 * 服务层回调结果：code 为服务端状态码（离线或连接失败为 -1），desc 为可显示的说明
 */
public class ServiceResult {

    private final int code;
    private final String desc;

    public ServiceResult(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    /**
     * 只有 200 算成功
     */
    public boolean isSuccess() {
        return code == ResultCode.NET_OK;
    }

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
