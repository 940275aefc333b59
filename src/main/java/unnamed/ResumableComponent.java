/*
 * Lifecycle contract: a readiness check plus resume, pause and destroy calls.
 */
package unnamed;

public interface ResumableComponent {

    boolean isPrepared();

    void resume();

    void pause();

    void destroy();
}
