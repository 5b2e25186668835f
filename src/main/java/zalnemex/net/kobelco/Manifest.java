/*
 * Holds the app's custom permission name as a compile-time string constant.
 */
package zalnemex.net.kobelco;

public final class Manifest
{
    public final static class permission
    {
        public static final String kobelco = "baidu.push.permission.WRITE_PUSHINFOPROVIDER.zalnemex.net.kobelco";
    }
}
