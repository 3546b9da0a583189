package com.example.parentsclient;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
