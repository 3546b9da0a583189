/*
 * Holds the app's JPUSH_MESSAGE permission name as a string constant.
 */
package com.example.parentsclient;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.example.parentsclient.permission.JPUSH_MESSAGE";
    }
}
