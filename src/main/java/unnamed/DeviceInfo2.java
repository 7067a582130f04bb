package unnamed;
public class DeviceInfo2 {}
