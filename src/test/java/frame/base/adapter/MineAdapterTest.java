/*
 * Checks under Robolectric that MineAdapter asks getViewHolder for a new holder only when the row
 * it is handed has none. The first getView builds a holder. Handing that row back for position 1
 * reuses it and refreshes its text to "b". A bare TextView makes a second holder.
 */
package frame.base.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import frame.base.holder.MineHolder;
import frame.utils.UIUtils;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MineAdapterTest {
    /**
     * Counts the getViewHolder calls across the test; the assertions compare it with 1 and then 2.
     */
    private int holdersMade;

    @Test
    public void rowsAreReusedThroughTheirHolder() {
        ListView list = new ListView(UIUtils.getContext());
        MineAdapter<String> adapter = new MineAdapter<String>(list, Arrays.asList("a", "b")) {
            @Override
            public MineHolder<String> getViewHolder(int position) {
                holdersMade++;
                return new MineHolder<String>() {
                    @Override
                    public View initViews() {
                        return new TextView(UIUtils.getContext());
                    }

                    @Override
                    public void refreshView(int position) {
                        ((TextView) getRootView()).setText(getData());
                    }
                };
            }
        };
        View row = adapter.getView(0, null, list);
        // Reusing the row for position 1 must return the very same view object.
        assertSame(row, adapter.getView(1, row, list));
        // The reused row already shows "b" because refreshView copies getData() into the holder's
        // root view.
        assertEquals("b", ((TextView) row).getText().toString());
        assertEquals(1, holdersMade);
        // a row without a holder is not reused
        adapter.getView(0, new TextView(UIUtils.getContext()), list);
        assertEquals(2, holdersMade);
    }
}
