package unnamed;

import org.jetbrains.annotations.NotNull;

public final class NoOpLock implements Lock {
   @NotNull
   public static final NoOpLock INSTANCE = new NoOpLock();

   @Override
   public void lock() {
   }

   @Override
   public void unlock() {
   }

   private NoOpLock() {
   }
}
