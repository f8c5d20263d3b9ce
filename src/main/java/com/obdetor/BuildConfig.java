package com.obdetor;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.obdetor.free";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "prodFree";

  public static final String FLAVOR_feature = "free";

  public static final String FLAVOR_environment = "prod";

  public static final int VERSION_CODE = 186;

  public static final String VERSION_NAME = "2018.36";
}
