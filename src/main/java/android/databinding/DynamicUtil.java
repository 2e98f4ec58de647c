/*
 * Unboxes a nullable Boolean, reading null as false instead of throwing.
 */
package android.databinding;

public class DynamicUtil {
    public static boolean safeUnbox(java.lang.Boolean boxed) {
        return boxed == null ? false : (boolean)boxed;
    }
}
