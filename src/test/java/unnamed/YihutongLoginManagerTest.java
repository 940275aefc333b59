/*
 * Feeds a three-row table through the singleton's AccountListReceiver and checks what the manager
 * selects and sends.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import com.evtanix.middleware.data.mobile.StuffTableStruct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The one-account log-in's account list (columns 2112 mode, 2908 name, 2113 current flag, 2111
 * key): fund rows (mode 0) and credit rows are split, the flagged fund row and the only credit row
 * are selected, and the one-account log-in sends the selected fund account and its key.
 */
@RunWith(RobolectricTestRunner.class)
public class YihutongLoginManagerTest {

    @Test
    public void accountListSplitsFundAndCreditAndSelectsTheCurrentOnes() {
        StuffTableStruct table = new StuffTableStruct();
        // Each column holds one value per row: row 1 is the flagged fund account and row 2 the
        // only credit account.
        table.setColumn(2112, new String[]{"0", "0", "1"}, null);
        table.setColumn(2908, new String[]{"A1", "A2", "C1"}, null);
        table.setColumn(2113, new String[]{"0", "1", "0"}, null);
        table.setColumn(2111, new String[]{"K1", "K2", "K3"}, null);

        YihutongLoginManager manager = YihutongLoginManager.getInstance();
        // AccountListReceiver is an inner class, so it is made on the singleton it fills.
        manager.new AccountListReceiver().receive(table);

        assertEquals("A2", manager.getAccount(true));
        assertEquals("C1", manager.getAccount(false));
        assertEquals("K3", manager.getLoginNoFor(false));

        manager.setAccountTypes(new String[]{"深A"}, 0, new String[]{"1"}, 2);
        manager.setCurrentType(YihutongLoginManager.TYPE_ZJZH);
        // The extra parameters are pipe-separated key*value pairs: the selected fund account A2
        // and its key K2, both from the same row.
        assertEquals("|yhtzjzh*A2|yhtkhdm*K2|", manager.getLoginExtraParams());
    }
}
