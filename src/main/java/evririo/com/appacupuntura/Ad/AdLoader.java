/*
 * Puts an ad into the activity's publisherAdView using a default PublisherAdRequest with no extra
 * targeting. It also offers a helper that turns a string into a 32-character lowercase hex MD5
 * digest.
 */
package evririo.com.appacupuntura.Ad;

import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;

import evririo.com.appacupuntura.R;

import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

import java.security.MessageDigest;

public class AdLoader {
    public static void loadAD(AppCompatActivity context) {
        PublisherAdView mPublisherAdView = (PublisherAdView) context.findViewById(R.id.publisherAdView);
        String android_id = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        md5(android_id).toUpperCase();
        PublisherAdRequest adRequest =
                new PublisherAdRequest.Builder()
                        .build();
        mPublisherAdView.loadAd(adRequest);
    }

    /**
     * Any exception inside the try is swallowed and yields an empty string, including the
     * NullPointerException from a null input. The bytes come from the platform default charset.
     */
    public static final String md5(final String s) {
        final String MD5 = "MD5";
        try {
            // Create MD5 Hash
            MessageDigest digest = java.security.MessageDigest
                    .getInstance(MD5);
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < messageDigest.length; i++) {
                // Masking with 0xFF reads the byte as unsigned, so -1 becomes "ff" and not
                // "ffffffff". The loop below pads single digits, so 10 becomes "0a".
                String h = Integer.toHexString(0xFF & messageDigest[i]);
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            return hexString.toString();

        } catch (Exception e) {
        }
        return "";
    }
}
