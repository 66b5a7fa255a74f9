package app.di;

/**
 * Stateless singleton; its private constructor makes INSTANCE the only object.
 */
public final class DefaultHolder {
   public static final DefaultHolder INSTANCE = new DefaultHolder();

   private DefaultHolder() {
   }
}
