/*
 * Hiding is the only thing callers need from a keyboard, as KeyboardHelper does.
 */
package unnamed;

/**
 * A soft keyboard of the input framework, as the page bases' input manager hands it out.
 */
public interface Keyboard {
    void hide();
}
