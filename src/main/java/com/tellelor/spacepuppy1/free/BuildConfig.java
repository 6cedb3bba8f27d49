package com.tellelor.spacepuppy1.free;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.tellelor.spacepuppy1.free";
    public static final String BUILD_TYPE = "release";
    public static final String VERSION_NAME = "5.2.5093";
    public static final int VERSION_CODE = 5250931;
}
