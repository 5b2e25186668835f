/*
 * Declares an empty public class with no fields or methods.
 */
package zalnemex.net.kobelco.utils;

public class ListenerUtil {
}
