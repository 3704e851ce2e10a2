// Small stand-in for ShareSDK (not on Maven Central), written from the app's calls:
// sharing goes to the platform's share sheet, so there is nothing to set up.
package cn.sharesdk.framework;

import android.content.Context;

public final class ShareSDK {
    private ShareSDK() {
    }

    public static void initSDK(Context context) {
    }
}
