/*
 * Immutable record of one path step; toString joins kind, class name and name with single spaces,
 * kind first.
 */
package unnamed;

/** One step of the path ReflectiveSerializer keeps per class: the root, a super class, or a field by name. */
public class PathEntry {
    public final String className;
    public final String name;
    public final int kind;

    public PathEntry(String className, String name, int kind) {
        this.className = className;
        this.name = name;
        this.kind = kind;
    }

    @Override
    public String toString() {
        return kind + " " + className + " " + name;
    }
}
