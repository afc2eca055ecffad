/*
 * Stand-in for androidx.core's ActivityCompat under the obfuscated name the app uses; only the
 * nested OooO0OO_2 (= ActivityCompat.OnRequestPermissionsResultCallback) is needed.
 */
package androidx.core.app;

public class OooO00o_2 {
    public interface OooO0OO_2 extends ActivityCompat.OnRequestPermissionsResultCallback {
    }
}
