/*
 * Keeps a process-wide list of live activities in creation order, plus a separately tracked
 * foreground activity. Activities add and remove themselves in their lifecycle callbacks. The list
 * is then used to find the newest entry, to finish activities in bulk and to exit the process.
 */
package frame.base;

import android.app.Activity;

import com.veltabex.appscan.frag.frame.HomeFragmentFactory;
import com.umeng.analytics.MobclickAgent;

import frame.utils.UIUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ActManager {
	private static Activity mForegroundActivity = null;

	/**
	 * MineActivity appends itself in onCreate and removes itself in onDestroy, so the last element
	 * is the newest of those still registered.
	 */
	private static final LinkedList<Activity> mActivities = new LinkedList<Activity>();

	public static void addAct2List(Activity act) {
		mActivities.add(act);
	}

	public static void removeActFromList(Activity act) {
		mActivities.remove(act);
	}

	public static Activity getForegroundActivity() {
		return mForegroundActivity;
	}

	public static void setForegroundActivity(Activity a) {
		mForegroundActivity = a;
	}

	public static Activity getTopActivity() {
		return mActivities == null || mActivities.isEmpty() ? null : mActivities.getLast();
	}

	public static List<Activity> getActivities() {
		return mActivities;
	}

	public static void finishAll() {
		finishAll(null);
	}

	public static void finishAll(MineActivity except) {
		List<Activity> copy;
		synchronized (mActivities) {
			// Iterating a copy means clearing the list, or any removals during the loop, cannot
			// change which activities get finished.
			copy = new ArrayList<Activity>(mActivities);
		}
		mActivities.clear();
		HomeFragmentFactory.onActivityDestory();

		for (Activity activity : copy) {
			if (activity != except)
				activity.finish();
		}
	}

	public static Activity getCurrentActivity() {
		List<Activity> copy;
		synchronized (mActivities) {
			copy = new ArrayList<Activity>(mActivities);
		}
		return copy.size() > 0 ? copy.get(copy.size() - 1) : null;
	}

	public static boolean hasActivity() {
		return mActivities != null && mActivities.size() > 0;
	}

	public static void exitApp() {
		finishAll();
		// Reports process death to the analytics agent first, because nothing runs after
		// killProcess.
		MobclickAgent.onKillProcess(UIUtils.getContext());
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
