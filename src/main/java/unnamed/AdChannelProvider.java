package unnamed;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 渠道配置提供器
 */
public interface AdChannelProvider extends AdSource2, AdConfigProvider2 {
  
  /**
   * 返回渠道列表
   * @return 渠道信息
   */
  public @NotNull List<AdChannelItem> getChannels();
  
}
