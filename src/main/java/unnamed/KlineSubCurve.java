package unnamed;

/** A chart under the K-lines (an indicator's), whose buttons follow the K-line's; the stock page places none. */
public class KlineSubCurve extends CursorView {
}
