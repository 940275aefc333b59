/*
 * run returns at once; each call starts a new thread named post-startup.
 */
package unnamed;

/**
 * Last step of the application's start: loads the saved cache, off the main thread.
 */
public class PostStartupTask implements Runnable {
    @Override
    public void run() {
        new Thread(CacheHolder.INSTANCE::load, "post-startup").start();
    }
}
