package unnamed;

import org.jetbrains.annotations.NotNull;

public final class TypeTokenHolder {
  @NotNull
  private static final gz3.u66d3u56abu66d3u56abu66d3<Object> typeToken = new gz3.u66d3u56abu66d3u56abu66d3<Object>() {};

  @NotNull
  public static final gz3.u66d3u56abu66d3u56abu66d3<Object> getTypeToken() {
      return typeToken;
   }
}
