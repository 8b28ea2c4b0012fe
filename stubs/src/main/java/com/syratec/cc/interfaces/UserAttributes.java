// Stand-in for the platform's call-centre module: the user flag sets (bit arrays) granted by each user role.
package com.syratec.cc.interfaces;

public final class UserAttributes {

    /** number of user flag bits */
    public static final int FLAGS_COUNT = 64;

    public static final boolean[] AGENT_POSITIVE_PERMISSIONS = flags(0, 1, 2, 3, 4, 5);
    public static final boolean[] SUPERVISOR_POSITIVE_PERMISSIONS = flags(6, 7, 8, 9, 10);
    public static final boolean[] ADMIN_POSITIVE_PERMISSIONS = flags(11, 12, 13, 14, 15);
    public static final boolean[] REPORTING_POSITIVE_PERMISSIONS = flags(18, 19, 20);

    private UserAttributes() {
    }

    private static boolean[] flags(int... bits) {
        boolean[] result = new boolean[FLAGS_COUNT];
        for (int bit : bits) {
            result[bit] = true;
        }
        return result;
    }
}
