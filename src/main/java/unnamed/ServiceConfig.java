package unnamed;

public interface ServiceConfig extends BaseConfig {}
