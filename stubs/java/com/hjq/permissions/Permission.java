/*
 * Stand-in for XXPermissions' Permission constants (XXPermissions is not served): the storage group.
 */
package com.hjq.permissions;

public class Permission {
    public static class Group {
        public static final String[] STORAGE = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    }
}
