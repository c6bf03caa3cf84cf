/*
 * Exposes the app's cloud-to-device message permission name as a string constant.
 */
package site.dramerel.telepodopsapplication;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="site.dramerel.telepodopsapplication.permission.C2D_MESSAGE";
    }
}
