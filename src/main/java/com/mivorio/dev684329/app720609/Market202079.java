/*
 * Opens this app's store page in the market chosen by DeviceConfig, using the Market202079_sublink
 * string resource. Each branch passes an app URI and a web fallback URI to
 * DeviceConfig.openMarketLink.
 */
package com.mivorio.dev684329.app720609;

import android.content.Context;
import android.widget.Toast;

public class Market202079 {
    public void runIntent(Context context) {
        Context c = context.getApplicationContext();
        String sublink = c.getResources().getString(R.string.Market202079_sublink);

        if (DeviceConfig.isAmazonMarket()) {
            // Use the Amazon Appstore
            String asin = DeviceConfig.toAmazonAppId(sublink);
            // An empty ASIN means the sublink could not be converted, so a toast is shown instead
            // of a link.
            if (asin.length() > 0) {
                String marketUri = "amzn://apps/" + asin;
                String fallbackUri = "http://www.amazon.com/gp/mas/dl/" + asin;
                DeviceConfig.openMarketLink(context, marketUri, fallbackUri);
            } else {
                Toast.makeText(context, R.string.unable_to_open_market_link, Toast.LENGTH_SHORT).show();
            }
        } else if (DeviceConfig.isCustomMarket()) {
            // Open the link provided for the alternative market
            String url = DeviceConfig.getCustomMarketUrl(context, sublink);
            // Nothing happens when the custom market gives no URL.
            if (url != null && !url.equals("")) {
                DeviceConfig.openMarketLink(context, url, url);
            }
        } else {
            // Open Google Play
            String marketUrlRoot =
                    (sublink.startsWith("details?") || sublink.startsWith("developer?")
                    ? "http://play.google.com/store/apps/": (sublink.startsWith("dev?") ? "https://play.google.com/store/apps/" : "http://play.google.com/store/"));
            String appUri = "market://" + sublink;
            String marketUri = marketUrlRoot + sublink;

            DeviceConfig.openMarketLink(context, appUri, marketUri);
        }
    }
}
