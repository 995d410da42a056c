package com.veltabex.appscan;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
