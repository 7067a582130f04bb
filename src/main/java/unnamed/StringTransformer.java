package unnamed;

/**
 * Transforms one string into another.
 */
public interface StringTransformer {

    public String transform(String input);
}
