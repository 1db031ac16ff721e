/*
 * Holds the push-notification permission name as a constant in a nested permission class.
 */
package com.lordalix.xjseacbt;

public final class Manifest {

    public static final class permission {
        /**
         * Permission used for push notifications
         */
        public static final String C2D_MESSAGE = "com.lordalix.xjseacbt.permission.C2D_MESSAGE";
    }
}
