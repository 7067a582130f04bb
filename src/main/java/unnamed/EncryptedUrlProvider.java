/*
 * Supplies the URL pieces for a BaseHttpClient subclass. buildUrl passes three values to
 * DeviceInfoHelper.buildSignSource and returns its result as the URL: the string from
 * resolveToken, the string from getPath, and the caller's path. resolveToken picks one of two
 * decoded strings based on the network type in SdkConfig, which it fetches from ServiceLocator on
 * every call.
 */
package unnamed;

import android.content.Context;

public class EncryptedUrlProvider extends BaseHttpClient {
    public EncryptedUrlProvider(Context context) {
        super(context);
    }

    /**
     * A network type of 0 selects the first decoded string; every other value selects the second.
     */
    private String resolveToken() {
        long nanoTime = System.currentTimeMillis();
        SdkConfig config = ServiceLocator.getService(SdkConfig.class);
        if (config.getNetworkType() == 0) {
            String method = StringDecoder.decode("");
            long elapsedTime = System.currentTimeMillis() - nanoTime;
            // The elapsed-time check only prints when the difference exceeds the fixed constant;
            // it never changes the returned value.
            if (elapsedTime > 1737613216495L) {
                System.out.println(elapsedTime + "");
            }
            return method;
        }
        String path = StringDecoder.decode("");
        long elapsedTime = System.currentTimeMillis() - nanoTime;
        if (elapsedTime > 1737613216495L) {
            System.out.println(elapsedTime + "");
        }
        return path;
    }

    @Override
    public String getPath() {
        long nanoTime = System.currentTimeMillis();
        String method = StringDecoder.decode("");
        long elapsedTime = System.currentTimeMillis() - nanoTime;
        if (elapsedTime > 1737613216495L) {
            System.out.println(elapsedTime + "");
        }
        return method;
    }

    @Override
    public String buildUrl(String path) {
        long nanoTime = System.currentTimeMillis();
        // The arguments are the token, this provider's own path, and then the caller's path.
        String method = DeviceInfoHelper.buildSignSource(resolveToken(), getPath(), path);
        long elapsedTime = System.currentTimeMillis() - nanoTime;
        if (elapsedTime > 1737613216495L) {
            System.out.println(elapsedTime + "");
        }
        return method;
    }
}
