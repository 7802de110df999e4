/*
 * Shows the video entries held by the FeedBean_videoYou singleton as rows of names, and passes a
 * tapped row's video URL to the caller's Handler. The adapter keeps its own list, filled in the
 * constructor and filled again by refreshView, so the rows change only when refreshView runs and
 * the singleton's list has changed.
 */
package com.tortalia.printbuyer.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortalia.printbuyer.R;
import com.tortalia.printbuyer.bean.FeedBean_videoYou;
import com.tortalia.printbuyer.utils.HandlerUtils;

import java.util.ArrayList;

public class FeedAdapter_videoYou extends BaseAdapter {

    private Context mContext;
    private Handler mHandler;
    /**
     * Local copy of the singleton's list; getCount and getView read only this list, never the
     * singleton.
     */
    private ArrayList<FeedBean_videoYou.ListBean> mAl = new ArrayList<>();

    public FeedAdapter_videoYou(Context context, Handler handler) {
        mContext = context;
        mHandler = handler;
        // Filling the list here means the adapter has rows as soon as it is attached, with no
        // refreshView call needed first.
        mAl.clear();
        mAl.addAll(FeedBean_videoYou.instance().getList());
        this.notifyDataSetChanged();
    }

    /**
     * Replaces the local list with the singleton's current entries and redraws; call it after the
     * singleton's list has been updated.
     */
    public void refreshView(){
        mAl.clear();
        mAl.addAll(FeedBean_videoYou.instance().getList());
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mAl.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the bean.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder vh = null;
        View v = null;
        // Builds a row and its holder only when there is no recycled view; otherwise the holder is
        // read back from the recycled view's tag.
        if (null == convertView) {
            vh = new ViewHolder();
            v = LayoutInflater.from(mContext).inflate(R.layout.activity_feed_1_item, null);
            vh.ll_outter = (LinearLayout) v.findViewById(R.id.feed_item_1_ll_outter);
            vh.tv_desc = (TextView) v.findViewById(R.id.feed_1_item_tv_desc);
            v.setTag(vh);
        } else {
            v = convertView;
            vh = (ViewHolder) convertView.getTag();
        }
        vh.tv_desc.setText(mAl.get(position).getVideoName());
        // The listener is set again on every bind, so a recycled row sends the URL for its current
        // position and not the one it first showed. The tap posts message 7 with that URL.
        vh.ll_outter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HandlerUtils.sendMessage(mHandler, 7, mAl.get(position).getVideoURL());
            }
        });
        return v;
    }

    class ViewHolder {
        private LinearLayout ll_outter;
        private TextView tv_desc;
    }
}
