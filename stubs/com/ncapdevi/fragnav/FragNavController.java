/*
 * Stand-in for FragNav's FragNavController (com.ncapdevi:frag-nav is not served by any registry
 * here): one stack of fragments in one container. The fragment on top is attached, those below
 * are detached, and every transaction runs at once, so getCurrentFrag is current right after a
 * push or pop.
 */
package com.ncapdevi.fragnav;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;

public class FragNavController {

    private static final String KEY_TAGS = FragNavController.class.getName() + ".tags";
    private static final String KEY_COUNT = FragNavController.class.getName() + ".count";

    private final FragmentManager mFragmentManager;
    private final int mContainerId;
    private final FragNavTransactionOptions mOptions;
    /** Tags of the stacked fragments, the root first. */
    private ArrayList<String> mTags = new ArrayList<>();
    private int mCount;

    private FragNavController(Builder builder) {
        mFragmentManager = builder.fragmentManager;
        mContainerId = builder.containerId;
        mOptions = builder.options;

        Bundle state = builder.savedInstanceState;
        if (state != null && state.getStringArrayList(KEY_TAGS) != null) {
            // The fragment manager restores the fragments themselves; only the order is ours.
            mTags = state.getStringArrayList(KEY_TAGS);
            mCount = state.getInt(KEY_COUNT);
        } else if (builder.rootFragment != null) {
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            transaction.add(mContainerId, builder.rootFragment, nextTag());
            transaction.commitNow();
        }
    }

    public static Builder newBuilder(@Nullable Bundle savedInstanceState, FragmentManager fragmentManager, int containerId) {
        return new Builder(savedInstanceState, fragmentManager, containerId);
    }

    private String nextTag() {
        String tag = "fragnav_" + (mCount++);
        mTags.add(tag);
        return tag;
    }

    public void pushFragment(Fragment fragment) {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        if (mOptions != null) {
            transaction.setCustomAnimations(mOptions.enterAnimation, mOptions.exitAnimation);
        }
        Fragment current = getCurrentFrag();
        if (current != null) {
            transaction.detach(current);
        }
        transaction.add(mContainerId, fragment, nextTag());
        transaction.commitNow();
    }

    public void popFragment() {
        popFragments(1);
    }

    /** Pops at most down to the root, which always stays. */
    public void popFragments(int count) {
        // Popping the root or a count below one returns quietly here, whereas FragNav's
        // popFragments throws UnsupportedOperationException in both cases.
        if (count <= 0 || isRootFragment()) {
            return;
        }
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        if (mOptions != null) {
            transaction.setCustomAnimations(mOptions.popEnterAnimation, mOptions.popExitAnimation);
        }
        for (int i = 0; i < count && mTags.size() > 1; i++) {
            Fragment top = getCurrentFrag();
            if (top != null) {
                transaction.remove(top);
            }
            mTags.remove(mTags.size() - 1);
        }
        Fragment below = getCurrentFrag();
        if (below != null) {
            transaction.attach(below);
        }
        transaction.commitNow();
    }

    public void clearStack() {
        popFragments(mTags.size() - 1);
    }

    @Nullable
    public Fragment getCurrentFrag() {
        if (mTags.isEmpty()) {
            return null;
        }
        return mFragmentManager.findFragmentByTag(mTags.get(mTags.size() - 1));
    }

    public boolean isRootFragment() {
        return mTags.size() <= 1;
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putStringArrayList(KEY_TAGS, mTags);
        outState.putInt(KEY_COUNT, mCount);
    }

    public static class Builder {
        private final Bundle savedInstanceState;
        private final FragmentManager fragmentManager;
        private final int containerId;
        private FragNavTransactionOptions options;
        private Fragment rootFragment;

        Builder(@Nullable Bundle savedInstanceState, FragmentManager fragmentManager, int containerId) {
            this.savedInstanceState = savedInstanceState;
            this.fragmentManager = fragmentManager;
            this.containerId = containerId;
        }

        public Builder defaultTransactionOptions(FragNavTransactionOptions options) {
            this.options = options;
            return this;
        }

        public Builder rootFragment(Fragment fragment) {
            this.rootFragment = fragment;
            return this;
        }

        public FragNavController build() {
            return new FragNavController(this);
        }
    }
}
