/*
 * No-op implementation of AdListener3: each callback takes two clock readings with no work between
 * them and prints the difference only if it exceeds a fixed constant. Subclasses can override just
 * the callbacks they care about and inherit empty behaviour for the rest.
 */
package unnamed;

public class AdListenerAdapter implements AdListener3 {
    @Override
    public void onAdClicked() {
        // No work runs between these two reads, so _ct measures only the gap between them.
        long _st = System.currentTimeMillis();
        long _et = System.currentTimeMillis();
        long _ct = _et - _st;
        if (_ct > 1737613216148L) {
            System.out.println(_ct + "ms)");
        }
    }

    @Override
    public void onAdClosed() {
        long _st = System.currentTimeMillis();
        long _et = System.currentTimeMillis();
        long _ct = _et - _st;
        if (_ct > 1737613216148L) {
            System.out.println(_ct + "ms)");
        }
    }

    /**
     * errorMsg is ignored; a failure produces no effect beyond the timing check.
     */
    @Override
    public void onAdFailed(String errorMsg) {
        long _st = System.currentTimeMillis();
        long _et = System.currentTimeMillis();
        long _ct = _et - _st;
        if (_ct > 1737613216148L) {
            System.out.println(_ct + "ms)");
        }
    }

    @Override
    public void onAdLoaded() {
        long _st = System.currentTimeMillis();
        long _et = System.currentTimeMillis();
        long _ct = _et - _st;
        if (_ct > 1737613216148L) {
            System.out.println(_ct + "ms)");
        }
     }

    @Override
    public void onSkippedVideo() {
        long _st = System.currentTimeMillis();
        long _et = System.currentTimeMillis();
        long _ct = _et - _st;
        if (_ct > 1737613216149L) {
            System.out.println(_ct + "ms)");
        }
        }

    @Override
    public void onAdExposed() {
        long _st = System.currentTimeMillis();
        long _et = System.currentTimeMillis();
        long _ct = _et - _st;
        if (_ct > 1737613216148L) {
            System.out.println(_ct + "ms)");
        }
    }

    /**
     * The rewarded item is ignored.
     */
    @Override
    public void onAdRewarded(Object item) {
        long _st = System.currentTimeMillis();
        long _et = System.currentTimeMillis();
        long _ct = _et - _st;
        if (_ct > 1737613216148L) {
            System.out.println(_ct + "ms)");
        }
    }

    @Override
    public void onVideoComplete() {
        long _st = System.currentTimeMillis();
        long _et = System.currentTimeMillis();
        long _ct = _et - _st;
        if (_ct > 1737613216149L) {
            System.out.println(_ct + "ms)");
        }
    }

    @Override
    public void onAdShown() {
        long _st = System.currentTimeMillis();
        long _et = System.currentTimeMillis();
        long _ct = _et - _st;
        if (_ct > 1737613216149L) {
            System.out.println(_ct + "ms)");
        }
    }

    @Override
    public void onAdReady() {
        long _st = System.currentTimeMillis();
        long _et = System.currentTimeMillis();
        long _ct = _et - _st;
        if (_ct > 1737613216148L) {
            System.out.println(_ct + "ms)");
        }
    }

    /**
     * Destruction performs no cleanup here, so any resources a subclass holds must be released in
     * its own override.
     */
    @Override
    public void onAdDestroyed() {
        long _st = System.currentTimeMillis();
        long _et = System.currentTimeMillis();
        long _ct = _et - _st;
        if (_ct > 1737613216149L) {
            System.out.println(_ct + "ms)");
        }
    }
}
