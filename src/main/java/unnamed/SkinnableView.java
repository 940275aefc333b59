/*
 * SkinHelper implements this by reading its ids and then calling applySkin itself.
 */
package unnamed;

import android.util.AttributeSet;

/**
 * A skin helper bound to one view: reads the view's resource ids from XML, then re-applies them.
 */
public interface SkinnableView extends Skinnable {

    void loadAttributes(AttributeSet attrs, int defStyleAttr);
}
