package zalnemex.net.kobelco.base.util;

/**
 * Codes -1 to 4 are outcome codes; 200 to 903 are response codes. Of these, 200, 400, 401, 403 and
 * 404 match HTTP status numbers, while 900 to 903 do not. NET_NODATA and OK are both 0, so a
 * single switch cannot list both as case labels.
 */
public class ResultCode {

	/**
	 * 未知错误
	 */
	public final static int UNKNOWN = -1;
	/**
	 * 正常
	 */
	public final static int OK = 0;
	/**
	 * 输入信息错误
	 */
	public final static int ERROR_VERIFY = 1;
	/**
	 * 服务器返回错误异常
	 */
	public final static int ERROR_SERVER = 2;
	/**
	 * 网络错误
	 */
	public final static int ERROR_NETWORK = 3;
	/**
	 * 参数错误
	 */
	public final static int ERROR_PARAM = 4;

	/**
	 * 网络正常
	 */
	public final static int NET_OK = 200;
	/**
	 * 无数据
	 */
    public final static int NET_NODATA = 0;
	/**
	 * 参数错误
	 */
	public final static int NET_FAIL_PARAM = 400;
	/**
	 * 认证错误
	 * 401 Invalid Token：密钥错误
	 * 401 Token Timeout：密钥过期
	 */
	public final static int NET_FAIL_TOKEN = 401;
	/**
	 * 验证错误
	 * 403 Header Authorization：验证头错误
	 */
	public final static int NET_FAIL_VERIFY = 403;
	/**
	 * 没有发现（URL错误等）
	 */
	public final static int NET_FAIL_NOTFOUND = 404;
	/**
	 * 业务错误（参数错误等）
	 */
	public final static int NET_FAIL_WORK = 901;
	/**
	 * 业务错误（系统错误等）
	 */
	public final static int NET_FAIL_SYS = 902;
	/**
	 * 权限不足
	 * 903 Insufficient Authority：权限不足
	 */
	public final static int NET_FAIL_PERMISSION = 903;
	/**
	 * 其他错误
	 */
	public final static int NET_FAIL_OTHER = 900;

}
