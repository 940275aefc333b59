/*
 * Calls JumpFromOtherAppReceiver.onReceive directly, with no broadcast, passing a stock-assistant
 * intent that carries a stock code and the caller's class and package. It then reads the static
 * jumpInfo that onReceive fills.
 */
package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Another app opens this one for a stock: the jump keeps the stock, page 2205 by default, and the caller. */
@RunWith(RobolectricTestRunner.class)
public class JumpFromOtherAppReceiverTest {
    @Test
    public void stockAssistantJumpIsKept() {
        Intent intent = new Intent(JumpFromOtherAppReceiver.JUMP_ACTION)
                .putExtra("param_type", "stock_assistant")
                .putExtra("param_stock_code", "600000")
                .putExtra("param_class_name", "a.b.Main")
                .putExtra("param_package_name", "a.b");
        // jumpInfo is static, so it outlives this call and every test in this JVM sees the last
        // jump stored.
        new JumpFromOtherAppReceiver().onReceive(RuntimeEnvironment.getApplication(), intent);

        assertEquals("600000", JumpFromOtherAppReceiver.jumpInfo.getStockCode());
        // No target page extra is sent, so 2205 has to come from the receiver's default.
        assertEquals(2205, JumpFromOtherAppReceiver.jumpInfo.getTargetPageId());
        assertTrue(JumpFromOtherAppReceiver.jumpInfo.isValid());
        assertTrue(JumpFromOtherAppReceiver.jumpInfo.isEffectiveOn(2602));
    }
}
