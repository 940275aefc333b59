package unnamed;

/**
 * Maps an in4 update to a result of type R.
 */
public interface ResultTransformer<R> {
  @gp4
  R transform(@gp4 in4 update);
}
