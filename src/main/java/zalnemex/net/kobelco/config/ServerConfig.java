package zalnemex.net.kobelco.config;

public class ServerConfig {
	/**
	 * 正式生产环境
	 */
	 public static final String API =
	 "https://api.fleet-service.example/KobApiSng/api/kob/";

    public static final String LOCATION_INFO_API = "http://mapapi.geo-service.example/TYmapAPI/service/TYReGeoCoder";

    public static final String ABOUT_KOBELCO = "http://www.fleet-service.example/history.aspx";

    /**
     * This path is already percent-encoded. Encoding it again would double-escape it.
     */
    public static final String SERVICE_URL = "https://api.fleet-service.example/kobaping/%E6%9C%8D%E5%8A%A1%E5%8D%8F%E8%AE%AE_service.html";

    public static final String PRIVACY_POLICY = "https://api.fleet-service.example/kobaping/%E9%9A%90%E7%A7%81%E6%9D%83%E6%94%BF%E7%AD%96_service.html";

}
