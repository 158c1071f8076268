package com.kakao.example.android;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
