package com.elnotro.imobiliaria;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.elnotro.imobiliaria";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 2;
  public static final String VERSION_NAME = "1.1.0";
  public static final String API_BASE_URL = "http://192.168.1.204:8099/api/v1/";
  public static final String GOOGLE_WEB_CLIENT_ID = "YOUR_GOOGLE_WEB_CLIENT_ID";
  public static final String MAPS_WEB_KEY = "YOUR_MAPS_WEB_KEY";
}
