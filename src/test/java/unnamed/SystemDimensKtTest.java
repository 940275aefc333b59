package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SystemDimensKtTest {

    @Test
    public void dpDimensionIsTheResourcePixelSize() {
        Context context = ApplicationProvider.getApplicationContext();
        int id = com.evtanix.plat.android.R.dimen.titlebar_height;
        assertEquals(context.getResources().getDimensionPixelSize(id), SystemDimensKt.getDpDimension(id));
    }
}
