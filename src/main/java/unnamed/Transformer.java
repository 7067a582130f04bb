/*
 * Generic contract turning an arbitrary data object into a T.
 */
package unnamed;

/**
 * 数据转换接口
 **/
public interface Transformer<T> {
    T transform(Object data, JsonConverter<T> transformConverter);
}
