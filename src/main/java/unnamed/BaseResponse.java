package unnamed;
public class BaseResponse {}
