/*
 * Supplies the current platform target as a constant: every call returns "fabric", with no input
 * or state involved.
 */
package architectury_inject_genesis_common_5f8dec2542ee492d980923dfb1ac578d_e0a4817698278cf6722312e301ed3591b8bf548cf7fb49819f1423c30b4cf882genesis1001211devjar;

public final class PlatformMethods {
    public static String getCurrentTarget() {
        return "fabric";
    }
}
