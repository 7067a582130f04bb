package unnamed;
public class StringEncryptor {}
