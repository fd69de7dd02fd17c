package screencorner.roundercorner.tarunathi.common;

/**
 * AdMob switch and ad unit ids. The ids are Google's published sample units, which serve test ads.
 */
public class ContTaru {

    public static final boolean isActive_adMob = true;

    public static final String INTRESTITIAL_AD_PUB_ID = "ca-app-pub-3940256099942544/1033173712";

    public static final String BANNER_AD_PUB_ID = "ca-app-pub-3940256099942544/9214589741";
}
