package unnamed;

import java.util.List;

import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaTypeParameterListOwner;
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaValueParameter;

import org.jetbrains.annotations.NotNull;

/**
 * 渠道配置提供器
 */
public interface AdChannelProvider extends AdSource2, JavaTypeParameterListOwner {
  
  /**
   * 返回渠道列表
   * @return 渠道信息
   */
  public @NotNull List<JavaValueParameter> getChannels();
  
}
