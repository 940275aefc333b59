/*
 * Adapts a FloatConversions.Source to the LongConverter interface by forwarding every float
 * conversion unchanged to it.
 */
package unnamed;

public final class DurationDelegate implements FloatConversions.LongConverter {
    public final FloatConversions.Source source;

    public DurationDelegate(FloatConversions.Source source) {
        this.source = source;
    }

    @Override
    public final long convert(float f) {
        return this.source.convert(f);
    }
}
