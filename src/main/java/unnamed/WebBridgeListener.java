package unnamed;

/** The listener a {@link WebViewHolder} keeps beside its WebView (the page's JavaScript bridge side). */
public interface WebBridgeListener {
}
