/*
 * Declares one lookup that turns a ClassId request into a list of JavaAnnotation configurations;
 * callers must be ready for a null result.
 */
package unnamed;

import java.util.List;

import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaAnnotation;
import kotlin.reflect.jvm.internal.impl.name.ClassId;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface AdConfigFetcher {

  /**
   * 根据请求参数获取配置列表
   * @param param 请求参数
   * @return 配置列表，可能为null
   */
  @Nullable List<JavaAnnotation> fetchConfigs(@NotNull ClassId param);
  
}
