package com.obvotix.jiaxin;

/** Automatically generated file. DO NOT MODIFY */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.obvotix.jiaxin";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "hongkong";
  public static final int VERSION_CODE = 120;
  public static final String VERSION_NAME = "2.4.0";
  public static final String BRANCH_NAME = "master";
  public static final String BUILD_TIME = "20221031_145517";
  public static final String JENKINS_BRANCH_NAME = "dev";
}
