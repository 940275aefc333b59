/*
 * One callback that carries which setting changed and its new value.
 */
package unnamed;

/** Hears a chart's period (type 1) or technical indicator (type 2) being changed to the given value. */
public interface PeriodTechListener {
    void onPeroidOrTechChanage(int type, int value);
}
