/*
 * Endless double iterator. nextDouble returns the stored value and replaces it with evalStep.rand
 * of that value, so init 1 with a doubling step gives 1, 2, 4; hasNext is always true.
 */
package unnamed;

/*
                   一个未定义最终元素的double序列。
 */

public class DoubleIteratorSequence extends NumberIterators.ForDouble {
  public DoubleIteratorSequence(double init, DoubleStep step) {
    evalStep = step;
    current = init;
  }

  /*
                       生成下一个元素的lambda， 依赖于其前一个元素
 */
  private final DoubleStep evalStep;

  /*
                   当前的nextDouble值
 */
  private double current;

  @Override
  public double nextDouble() {
    double result = current;
    current = evalStep.rand(current);
    return result;
  }

  @Override
  public boolean hasNext() {
    return true;
  }
}
