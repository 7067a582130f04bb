package unnamed;

/**
 * Something a material can come from (MaterialValidator, TypeInfo).
 */
public interface MaterialSource {
}
