/*
 * Declares fifteen empty marker annotation types nested in one holder class. None declares
 * elements, @Retention or @Target, so each keeps the default class-file retention and cannot be
 * read by reflection at runtime.
 */
package unnamed;

public class Annotations {
    public @interface Annotation01 {
    }

    public @interface Annotation02 {
    }

    public @interface FirstChar {
    }

    public @interface Annotation04 {
    }

    public @interface MyTest {
    }

    public @interface Annotation05 {
    }

    public @interface Annotation06 {
    }

    public @interface Annotation07 {
    }

    public @interface Annotation08 {
    }

    public @interface Annotation09 {
    }

    public @interface Annotation10 {
    }

    public @interface Annotation11 {
    }

    public @interface Annotation12 {
    }

    public @interface Annotation13 {
    }

    public @interface Annotation14 {
    }
}
