package unnamed;
public class DeviceIdHelper {}
