/*
 * Its only effect is a log line naming the target; the context is accepted but not used.
 */
package unnamed;

import android.content.Context;

/**
 * Opens the broker's page for opening a trading permission (target 104 the STAR market, 102 the
 * growth board). That page is the broker's web business, which is not in this part: the launch
 * is logged and nothing opens.
 */
public final class JumpLauncher {
    private JumpLauncher() {
    }

    public static void launch(Context context, int target) {
        Logger2.info("JumpLauncher", "permission page " + target + ": not in this part");
    }
}
