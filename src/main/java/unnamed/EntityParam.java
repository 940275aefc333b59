/*
 * Adds no state or behaviour; it passes both arguments to ActionParam unchanged.
 */
package unnamed;

/** A page parameter that carries an object (a browser entity, type 19), as an ActionParam does. */
public class EntityParam extends ActionParam {
    public EntityParam(int valueType, Object value) {
        super(valueType, value);
    }
}
