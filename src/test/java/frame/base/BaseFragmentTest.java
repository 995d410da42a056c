/*
 * Checks that BaseFragment, through its LoadingPage, shows the empty view when load finds nothing,
 * and the loaded view after show() runs load again with data. ListFrag hands a copy of its list to
 * check, whose result picks the view; await pumps the main looper and polls between short sleeps
 * until the expected view appears.
 */
package frame.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import frame.view.LoadingPage;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseFragmentTest {

    public static class ListFrag extends BaseFragment {
        /**
         * Filled by the test between loads.
         */
        final List<String> data = new ArrayList<String>();
        View emptyView;

        @Override
        protected LoadingPage.LoadResult load() {
            // A copy, so later test edits to data cannot change what this load returned.
            return check(new ArrayList<String>(data));
        }

        @Override
        protected View createLoadedView() {
            TextView tv = new TextView(getActivity());
            // get(0) only works because this view is built when check found a non-empty list.
            tv.setText(data.get(0));
            return tv;
        }

        @Override
        protected View createEmptyView() {
            // Kept so the test can read its visibility.
            emptyView = new View(getActivity());
            return emptyView;
        }
    }

    private interface Cond {
        boolean ok();
    }

    /**
     * Up to 500 rounds with a 10 ms sleep, about 5 s, returning false on timeout so assertTrue
     * fails.
     */
    private static boolean await(Cond c) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (c.ok()) return true;
            Thread.sleep(10);
        }
        return false;
    }

    @Test
    public void pageShowsWhatLoadFound() throws Exception {
        FragmentActivity act = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final ListFrag frag = new ListFrag();
        act.getSupportFragmentManager().beginTransaction().add(android.R.id.content, frag).commitNow();
        // an empty list shows the empty view
        assertTrue(await(new Cond() {
            public boolean ok() {
                return frag.emptyView.getVisibility() == View.VISIBLE;
            }
        }));
        // No success view may exist while the list is empty.
        assertNull(frag.getLoadSuccessView());

        // shown again (as on resume) with data: the loaded view
        frag.data.add("item");
        // Runs load again, now with one item, which must swap the empty view for the loaded one.
        frag.show();
        assertTrue(await(new Cond() {
            public boolean ok() {
                return frag.getLoadSuccessView() != null;
            }
        }));
        assertEquals(View.VISIBLE, frag.getLoadSuccessView().getVisibility());
        assertEquals(View.GONE, frag.emptyView.getVisibility());
        assertEquals("item", ((TextView) frag.getLoadSuccessView()).getText().toString());
    }
}
