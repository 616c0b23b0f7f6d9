/*
 * Mutable static ad unit ids, read by the banner and interstitial setup code.
 */
package drums.kit.realdrum.simpledrumsrock.ui;

public class AdUnitIds {

    public static String adUnitInterstitial = "";
    public static String adUnitBanner= "";
    public static String adUnitSecondary = "";
}
