/*
 * A single instance created eagerly. stop has an empty body, so calling it at any time has no
 * effect.
 */
package unnamed;

/**
 * The app's sound player (the call auction's voice alerts). Nothing in this build plays a sound, so
 * stopping has nothing to stop.
 */
public final class PlayerManager {
    private static final PlayerManager INSTANCE = new PlayerManager();

    public static PlayerManager getInstance() {
        return INSTANCE;
    }

    public void stop() {
    }
}
