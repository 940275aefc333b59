/*
 * Lookup table that turns a State constant's ordinal into a switch case number: Done maps to 1,
 * Ready maps to 2, and every other constant stays at 0.
 */
package unnamed;

import kotlin.collections.State;

/**
 * {@link State} 各枚举值到 when 分支序号的映射表
 */
@Metadata(k = 3, mv = {1, 5, 1})
public final class StateSwitchMap {
    public static final int[] $SwitchMap$kotlin$collections$State = new int[State.values().length];

    static {
        $SwitchMap$kotlin$collections$State[State.Done.ordinal()] = 1;
        $SwitchMap$kotlin$collections$State[State.Ready.ordinal()] = 2;
    }
}
