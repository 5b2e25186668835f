/*
 * Callback that returns a service result to its implementer as one string.
 */
package zalnemex.net.kobelco.manager.listener;

public interface DateBackObjectListener {
    //带对象
    void onServiceBackObject(String object);
}
