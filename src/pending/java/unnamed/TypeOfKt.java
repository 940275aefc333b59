package unnamed;

@Metadata(d1 = "\0\n\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\u001a\u0011\u0010\0\u001a\u00020\u0001\"\u0006\b\0\u0010\u0002\u0018\u0001H\u0087\b\u00a8\u0006\u0003", d2 = {"typeOf",
        "Lkotlin/reflect/KType;", "T", "kotlin-stdlib"}, k = 2, mv = {1, 5, 1})
public final class TypeOfKt {
  @z65(version = "1.3")
  @u55
  public static final <T> uk5 typeOf() {
    throw new UnsupportedOperationException(
        "This function is implemented as an intrinsic on all supported platforms.");
  }
}
