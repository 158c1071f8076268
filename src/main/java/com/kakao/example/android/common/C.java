/*
 * Static constants for the app: a preference key, client credentials and a redirect URI built from
 * the client ID.
 */
package com.kakao.example.android.common;

/**
 * 어플리케이션에서 사용할 상수 모음
 */
public class C {
    public static final String PREF_KEY = "com.ralnomex.littlecan";

    public static String CLIENT_ID = "YOUR_CLIENT_ID";
    public static String CLIENT_SECRET = "YOUR_CLIENT_SECRET";

    /**
     * Built once when the class initializes, so a later assignment to CLIENT_ID does not change
     * this value.
     */
    public static String CLIENT_REDIRECT_URI = "kakao" + CLIENT_ID + "://exec";
}
