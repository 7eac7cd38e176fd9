package config;

/**
 * Where the screens find their ad unit ids.
 */
public class AdIds {
    /**
     * The AdPrefs key of the banner unit id that SplashActivity saves.
     */
    public static final String bannerUnitId = "AD_BANNER";
}
