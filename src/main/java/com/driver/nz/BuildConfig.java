package com.driver.nz;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
