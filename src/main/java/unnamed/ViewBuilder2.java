/*
 * Base for fluent view builders. Each setter stores its value in a public field and returns
 * self(), so chained calls keep the subclass type T. Subclasses read the fields when they build.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

public abstract class ViewBuilder2<T extends ViewBuilder2> {

    public ViewGroup.LayoutParams layoutParams;
    /**
     * -1 is the value of ViewGroup.LayoutParams.MATCH_PARENT.
     */
    public int width = -1;
    public View.OnClickListener clickListener;
    public Context context;
    public int gravity = 0;


    public static final int NO_FLAGS = 0x00000000;

    /**
     * Subclasses return this as T so that setters can chain.
     */
    public abstract T self();

    public ViewBuilder2(@NonNull Context context) {
        this.context = context;
    }

    public T setWidth(int width) {
        this.width = width;
        return self();
    }


    public T setLayoutParams(ViewGroup.LayoutParams layoutParams) {
        this.layoutParams = layoutParams;
        return self();
    }

    public T setClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
        return self();
    }

    public T setGravity(int gravity) {
        this.gravity = gravity;
        return self();
    }

}
