/*
 * Configuration provider that holds one fixed Dialog2 and returns it for any Context.
 */
package unnamed;

import android.content.Context;

public class ProviderHolder extends BaseProvider implements DialogConfig2 {

    private final Dialog2 delegate;

    public ProviderHolder(Dialog2 delegate) {
        this.delegate = delegate;
    }

    @Override
    public Dialog2 getConfig(Context context) {
        // The context argument is ignored.
        return delegate;
    }

    public Dialog2 getDelegate() {
        return delegate;
    }
}
