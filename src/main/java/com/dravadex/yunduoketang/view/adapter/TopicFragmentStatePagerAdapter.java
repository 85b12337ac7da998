/*
 * Pages through a list of TikuTopic, with one TopicFragment per topic. Each fragment is built from
 * the topic's remote id plus the mode, chapter mode, net flag and exercise id that TopicActivity
 * holds when it is created. A position-to-weak-reference map follows live fragments:
 * instantiateItem adds them and destroyItem removes them. The activity can then get the fragment
 * at a position or push a text-size change to every live page.
 */
package com.dravadex.yunduoketang.view.adapter;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.mellano.edu.view.activity.tkOne.TopicActivity;
import com.mellano.edu.view.fragment.tkOne.TopicFragment;
import com.dravadex.yunduoketang.basemodule.util.CheckUtil;
import com.dravadex.yunduoketang.database.bean.TikuTopic;

import java.lang.ref.WeakReference;
import java.util.List;

public class TopicFragmentStatePagerAdapter extends FragmentStatePagerAdapter {
    TopicActivity topicActivity;
    /**
     * Weak references let fragments be collected even while they are still listed here, so each
     * lookup must handle a cleared reference.
     */
    SparseArray<WeakReference<Fragment>> cacheFragments = new SparseArray<>();
    List<TikuTopic> tikuTopicList;

    private TopicFragmentStatePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public TopicFragmentStatePagerAdapter(FragmentManager fm, TopicActivity activity, List<TikuTopic>
            tikuTopicList) {
        this(fm);
        topicActivity = activity;
        this.tikuTopicList = tikuTopicList;
    }

    @Override
    public Fragment getItem(int position) {
        // The activity's settings are read each time a new fragment is built, so a page made later
        // picks up later values.
        return   TopicFragment.newInstance(tikuTopicList.get(position).getRemote_id(), topicActivity.getmMode(), topicActivity.getmChapterMode(),topicActivity.getIsNet(),topicActivity.getExerciseid());
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass may return a fragment restored from saved state instead of calling
        // getItem. Caching here records both cases.
        Fragment createdFragment = (Fragment) super.instantiateItem(container, position);
        // 保存对应位置的WeakReference
        TopicFragment topicFragment = (TopicFragment) createdFragment;

        WeakReference<Fragment> weakFragment = new WeakReference<>(topicFragment);
        cacheFragments.put(position, weakFragment);
        return createdFragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The entry is removed before the superclass destroys the fragment, so lookups stop
        // returning it for this position.
        cacheFragments.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        // The topic list must not be null; its size is the page count.
        return tikuTopicList.size();
    }

    /**
     * Returns null when the position was never instantiated, has been destroyed, or has no stored
     * reference. It can also return null after the fragment has been collected.
     */
    public TopicFragment getItemFragment(int position) {
        WeakReference<Fragment> weakReference = cacheFragments.get(position);
        if (CheckUtil.isNotEmpty(weakReference)) {
            return (TopicFragment) weakReference.get();
        } else {
            return null;
        }

    }

    /**
     * <P>修改字体大小
     *
     * @param size 大小
     */
    public void changeTextSize(int size) {
        // Walks the map by index and reads each key, because SparseArray positions do not match
        // pager positions.
        for (int i = 0; i < cacheFragments.size(); i++) {
            int key = cacheFragments.keyAt(i);
            WeakReference<Fragment> weakReference = cacheFragments.get(key);
            if (CheckUtil.isNotEmpty(weakReference) && CheckUtil.isNotEmpty(weakReference.get())) {
                TopicFragment topicFragment = (TopicFragment) weakReference.get();
                if (CheckUtil.isNotEmpty(topicFragment)) {
                    topicFragment.changeTextSize(size);
                }
            }
        }
    }
}
