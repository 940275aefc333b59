/*
 * Runs a request through an ordered chain of interceptors before the handler's own work. Each
 * interceptor gets a fresh callback: continuing moves on to the next index, and interrupting ends
 * the chain at once. When every interceptor continues, the code from handleInternal decides the
 * final callback.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles the URIs it accepts, after its interceptors let the request through.
 */
public abstract class UriHandler {
    private final List<UriInterceptor> interceptors = new ArrayList<>();

    public UriHandler addInterceptor(UriInterceptor interceptor) {
        // Null interceptors are ignored, and the handler is returned so calls can be chained.
        if (interceptor != null) {
            interceptors.add(interceptor);
        }
        return this;
    }

    public List<UriInterceptor> getInterceptors() {
        // Returns the live list, so any change made through it alters the chain.
        return interceptors;
    }

    public abstract boolean canHandle(UriRequest request);

    /** Returns 0 when handled, or an error code. */
    protected abstract int handleInternal(UriRequest request);

    /** Runs the interceptors in order, then the handler; the result goes to the callback. */
    public void handle(final UriRequest request, final InterceptorCallback done) {
        runFrom(0, request, done);
    }

    private void runFrom(final int index, final UriRequest request, final InterceptorCallback done) {
        // With two interceptors where the second interrupts with 3, done gets onInterrupt(3) and
        // handleInternal never runs. If all continue, a handler code of 0 gives onContinue and 5
        // gives onInterrupt(5).
        if (index >= interceptors.size()) {
            int code = handleInternal(request);
            if (code == 0) {
                done.onContinue();
            } else {
                done.onInterrupt(code);
            }
            return;
        }
        // If an interceptor never calls back, done is never called. A later callback resumes the
        // chain on whichever thread makes it.
        interceptors.get(index).intercept(request, new InterceptorCallback() {
            @Override
            public void onContinue() {
                runFrom(index + 1, request, done);
            }

            @Override
            public void onInterrupt(int code) {
                done.onInterrupt(code);
            }
        });
    }
}
