/*
 * Defines this package's C2D_MESSAGE permission name as a string constant.
 */
package screencorner.roundercorner.tarunathi;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "screencorner.roundercorner.tarunathi.permission.C2D_MESSAGE";
    }
}
