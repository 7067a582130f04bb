package unnamed;

/** An ad's type info; AdTypeDetail when the requested and the delivered type are both known. */
public interface AdTypeInfo {
}
