package unnamed;

public interface AdMatcher<P, R> extends BooleanCallback<P, R> {
    boolean matches(P p);
}
