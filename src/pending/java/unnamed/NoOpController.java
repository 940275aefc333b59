/*
 * Sink that does nothing: every apply and clear call is empty, getCurrent returns null and
 * isEnabled reports false.
 */
package unnamed;

/**
 * 空实现
 */
public class NoOpController implements Sink {

    @Override
    public Dialog2 getCurrent() {
        return null;
    }

    @Override
    public void apply(Dialog2 config, Config configs) {

    }

    @Override
    public void applyTo(DialogConfig2 config, Config configs) {

    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public <T extends Dialog2> void applyAll(Observable<T> dialogs, Config config) {

    }

    @Override
    public void clear() {

    }
}
