package films.nixac.fanfightclub;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "films.nixac.fanfightclub";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "messironaldo";
  public static final int VERSION_CODE = 27;
  public static final String VERSION_NAME = "v26ugc1";
}
