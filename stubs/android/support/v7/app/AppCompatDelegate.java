// Stand-in for the support library's AppCompatDelegate: only the vector-drawables switch,
// which the platform does not need (it inflates vector drawables itself).
package android.support.v7.app;

public class AppCompatDelegate {
    static boolean compatVectorFromResources;

    public static void setCompatVectorFromResourcesEnabled(boolean enabled) {
        compatVectorFromResources = enabled;
    }
}
