/* Stand-in for Luban (top.zibin.luban, JitPack only): decides whether a picked path is compressed at all. */
package top.zibin.luban;

public interface CompressionPredicate {
    boolean apply(String path);
}
