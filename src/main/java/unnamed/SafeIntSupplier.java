/*
 * Int supplier that cannot throw. SafeIntSuppliers wraps a ThrowingIntSupplier so that any
 * Throwable from it yields a fallback: 0 via of, or defValue via ofDefault.
 */
package unnamed;

@FunctionalInterface
public interface SafeIntSupplier {

  int getAsInt();


  class SafeIntSuppliers {

    private SafeIntSuppliers() {}

    public static SafeIntSupplier of (ThrowingIntSupplier<Throwable> getter) {
      return ofDefault(getter, 0);
    }

    /**
     * getter 抛出异常时返回 defValue
     */
    public static SafeIntSupplier ofDefault(ThrowingIntSupplier<Throwable> getter, int defValue) {
      return new SafeIntSupplier() {
        @Override
        public int getAsInt() {
          // Preset to the fallback, so a throw leaves ret unchanged.
          int ret = defValue;
          try {
            ret = getter.getAsInt();
          } catch (Throwable throwable) {

          }

          return ret;
        }
      };
    }
  }

}
