package unnamed;

/** Kuaishou's loader table (registered by KuaishouSourceInitializer): the channel check of AdLoaderDispatcher, then AdLoaderRouter. */
public class KuaishouSourceCallback extends AdLoaderDispatcher {
}
