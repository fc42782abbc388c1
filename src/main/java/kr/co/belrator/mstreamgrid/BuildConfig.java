package kr.co.belrator.mstreamgrid;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "kr.co.belrator.mstreamgrid";
  public static final String BUILD_TYPE = "release";
}
