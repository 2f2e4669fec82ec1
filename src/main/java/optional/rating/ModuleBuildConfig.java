/*
 * Holds fixed build constants for the rating module: a release, non-debug build at version 2.2.0
 * for the i18n mode and toutiao channel.
 */
package optional.rating;

public final class ModuleBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.bytedance.ttgame.module.rating.impl";
  public static final String BUILD_TYPE = "release";
  /**
   * FLAVOR joins the mode and channel values, with the channel capitalized.
   */
  public static final String FLAVOR = "i18nToutiao";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "2.2.0";
  public static final String FLAVOR_mode = "i18n";
  public static final String FLAVOR_channel = "toutiao";
}
