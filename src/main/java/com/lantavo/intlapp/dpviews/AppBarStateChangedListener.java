/*
 * Turns AppBarLayout offset callbacks into three states and tells a StateChangeListener only when
 * the state differs from the last one sent. onOffsetChanged picks the state from the offset and
 * the total scroll range, and dispatchState filters out repeats through lastState.
 */
package com.lantavo.intlapp.dpviews;

import androidx.annotation.IntDef;

import com.google.android.material.appbar.AppBarLayout;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * AppBarStateChangedListener, 用于监听AppBarLayout滚动偏移, 状态变化时回调
 **/
public class AppBarStateChangedListener implements AppBarLayout.OnOffsetChangedListener {

    //AppBarLayout 状态
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({
            State.IDLE,
            State.EXPANDED,
            State.COLLAPSED
    })
    public @interface State {
        int IDLE = 2;
        int EXPANDED = 1;
        int COLLAPSED = 3;
    }

    private StateChangeListener listener;
    /**
     * Starts at 0, which matches no State value, so the first offset seen with a listener set
     * always produces a callback.
     */
    private int lastState;

    public AppBarStateChangedListener(StateChangeListener listener) {
        this.listener = listener;
    }

    //记录状态
    private void dispatchState(AppBarLayout appBarLayout, int i, int state) {
        if (lastState != state) {
            listener.onStateChanged(appBarLayout, state, i);
            lastState = state;
        }
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        if (listener == null) {
            return;
        }
        // With a scroll range of 300: offset 0 gives EXPANDED, -150 gives IDLE, and -300 or beyond
        // gives COLLAPSED.
        if (i == 0) {
            dispatchState(appBarLayout, i, State.EXPANDED);
        } else if (Math.abs(i) < appBarLayout.getTotalScrollRange()) {
            dispatchState(appBarLayout, i, State.IDLE);
        } else {
            dispatchState(appBarLayout, i, State.COLLAPSED);
        }
    }

    public interface StateChangeListener {
        void onStateChanged(AppBarLayout appBarLayout, @State int state, int i);
    }
}
