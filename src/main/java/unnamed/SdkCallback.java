package unnamed;

public interface SdkCallback extends BaseConfig {
}
