/*
 * Holds one shared Gson TypeToken for Object, created once when the class loads and returned by
 * getTypeToken.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import org.jetbrains.annotations.NotNull;

public final class TypeTokenHolder {
  @NotNull
  private static final TypeToken<Object> typeToken = new TypeToken<Object>() {};

  @NotNull
  public static final TypeToken<Object> getTypeToken() {
      return typeToken;
   }
}
