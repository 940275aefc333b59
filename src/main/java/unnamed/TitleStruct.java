/*
 * Subclasses the base TitleStruct with pass-through constructors only, so an instance can go
 * wherever either type is expected. The title constructor hands its title to super.
 */
package unnamed;

/**
 * The title-bar settings under the name the newer containers use; the same settings as
 * {@link com.evtanix.optimize.TitleStruct}, so the title bar reads both alike.
 */
public class TitleStruct extends com.evtanix.optimize.TitleStruct {

    public TitleStruct() {
    }

    public TitleStruct(String title) {
        super(title);
    }
}
