package zalnemex.net.kobelco.config;

/**
 * 接口地址
 */
public class Uri {


	/**
	 * This is only a path with a leading slash. A host must be put in front of it.
	 */
	public static final String URI = "/ApiService/api/sumagent/main";


}
