/*
 * Payment outcome listener: onSuccess, or onError carrying a code and a message.
 */
package unnamed;

/** Told how a payment through WeChat or Alipay ended. */
public interface PayCallback {
    void onSuccess();

    void onError(int code, String message);
}
