/*
 * Watches touches on their way to its list child without taking them. On ACTION_DOWN it keeps the
 * start point and which pulls the child allows; on ACTION_UP, a vertical travel past a fixed
 * threshold fires one listener callback. mLoading blocks further callbacks until the owner calls
 * refreshComplete. The layout draws no header or footer and moves no views itself.
 */
package com.tortalia.printbuyer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 下拉刷新, 上拉加载: holds one list; a pull down that starts with the list at its top calls
 * onRefresh, a pull up that starts with the list at its end calls onLoadMore. Until
 * refreshComplete() no other pull is taken.
 */
public class MyPullToRefreshLayout extends LinearLayout {

    public interface OnRefreshListener {
        void onRefresh(MyPullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(MyPullToRefreshLayout pullToRefreshLayout);
    }

    /** A list that tells whether it shows its top (may be pulled down) or its end (pulled up). */
    public interface Pullable {
        boolean canPullDown();

        boolean canPullUp();
    }

    private OnRefreshListener mListener;
    private boolean mLoading = false;
    private float mDownY;
    private boolean mCanPullDown, mCanPullUp;
    private final float mPullDistance;

    public MyPullToRefreshLayout(Context context) {
        this(context, null);
    }

    public MyPullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The threshold is 60 dp in pixels, so at density 2.0 a pull must travel more than 120 px.
        mPullDistance = 60 * context.getResources().getDisplayMetrics().density;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    /** 刷新: calls onRefresh now. */
    public void autoRefresh() {
        if (mListener != null) {
            // This is set even when a pull is already running, so the owner must call
            // refreshComplete after this refresh as well.
            mLoading = true;
            mListener.onRefresh(this);
        }
    }

    /** 刷新或加载结束 */
    public void refreshComplete() {
        mLoading = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Captured at the start of the touch, so a list that only reaches its edge during
                // the same gesture does not count as pulled.
                mDownY = ev.getY();
                Pullable pullable = pullable();
                // With no Pullable child, both directions are allowed.
                mCanPullDown = pullable == null || pullable.canPullDown();
                mCanPullUp = pullable == null || pullable.canPullUp();
                break;
            case MotionEvent.ACTION_UP:
                // A positive dy is a downward pull. Only the net distance between down and up
                // counts; MOVE and CANCEL events are never examined.
                float dy = ev.getY() - mDownY;
                if (!mLoading && mListener != null) {
                    if (dy > mPullDistance && mCanPullDown) {
                        mLoading = true;
                        mListener.onRefresh(this);
                    } else if (dy < -mPullDistance && mCanPullUp) {
                        mLoading = true;
                        mListener.onLoadMore(this);
                    }
                }
                break;
        }
        // The event is always passed on, so the list still scrolls and gets clicks.
        return super.dispatchTouchEvent(ev);
    }

    private Pullable pullable() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof Pullable) {
                return (Pullable) child;
            }
        }
        return null;
    }
}
