/*
 * Builds the home menu grid from the HomeBean_menuList singleton, giving each entry an icon and a
 * tap action chosen by the entry's id. Every tap first checks the entry's enable flag: any value
 * other than "1", including null, shows the enableDesc toast and does nothing else. An enabled
 * entry opens an activity, shows a fixed toast, or sends message 5 to the caller's Handler. The
 * constructor leaves the list empty, so no rows appear until refreshView has run once.
 */
package com.tortalia.printbuyer.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortalia.printbuyer.R;
import com.tortalia.printbuyer.activity.AboutActivity_about;
import com.tortalia.printbuyer.activity.AccessActivity_record;
import com.tortalia.printbuyer.activity.BankActivity_list;
import com.tortalia.printbuyer.activity.CardActivity_main_list;
import com.tortalia.printbuyer.activity.CardActivity_reportTheLoss;
import com.tortalia.printbuyer.activity.CardActivity_vice_list;
import com.tortalia.printbuyer.activity.ExtendActivity_etc;
import com.tortalia.printbuyer.activity.FeedBackActivity;
import com.tortalia.printbuyer.activity.LoginActivity_changeMkt;
import com.tortalia.printbuyer.activity.MenuActivity_modify;
import com.tortalia.printbuyer.activity.OrderActivity_waitPay;
import com.tortalia.printbuyer.activity.OriginActivity_show;
import com.tortalia.printbuyer.activity.ReportActivity_choose;
import com.tortalia.printbuyer.activity.SpanActivity_doSpan;
import com.tortalia.printbuyer.activity.TangYuQianKuanActivity_list;
import com.tortalia.printbuyer.activity.TextSizeActivity_show;
import com.tortalia.printbuyer.activity.WaterActivity_addWater;
import com.tortalia.printbuyer.bean.HomeBean_menuList;
import com.tortalia.printbuyer.utils.HandlerUtils;
import com.tortalia.printbuyer.utils.ToastUtil;

import java.util.ArrayList;

public class Home2Adapter_menuList extends BaseAdapter {

    private Context mContext;
    private Handler mHandler;
    private ArrayList<HomeBean_menuList.ListBean> mAl = new ArrayList<>();
    /**
     * The toast text shown when a tapped entry's enable flag is not "1".
     */
    String enableDesc = "该功能即将开放，敬请期待！";

    public Home2Adapter_menuList(Context context, Handler handler) {
        mContext = context;
        mHandler = handler;
        // Unlike the constructor, refreshView fills the list, so an adapter that is never
        // refreshed has a count of 0.
        mAl.clear();
    }

    /**
     * Replaces the rows with the singleton's current entries and redraws, which re-reads each
     * entry's id, name and enable flag.
     */
    public void refreshView() {
        mAl.clear();
        mAl.addAll(HomeBean_menuList.instance().getList());
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mAl.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the ListBean at that position; an index outside 0 to getCount()-1 throws from
        // ArrayList.get.
        return mAl.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Inflates a new item on every call and ignores convertView, so each item starts with no
        // listener or icon left over from an earlier position.
        View v = LayoutInflater.from(mContext).inflate(R.layout.activity_home_2_menu_item, null);
        LinearLayout ll_menu = (LinearLayout) v.findViewById(R.id.activity_home_2_menu_item_ll);
        TextView tv_name = (TextView) v.findViewById(R.id.activity_home_2_menu_item_tv);
        ImageView iv_icon = (ImageView) v.findViewById(R.id.activity_home_2_menu_item_iv);
        // Marks the label as selected, which a TextView needs before a marquee ellipsize (if the
        // layout sets one) will scroll.
        tv_name.setSelected(true);
        // The id, name and enable flag are copied into final locals so the click lambdas keep the
        // values that were current when the item was bound. A later refreshView only takes effect
        // once the items are bound again.
        final String id = mAl.get(position).getId();
        final String name = mAl.get(position).getName();
        final String enable = mAl.get(position).getEnable();
        tv_name.setText(name);
        // Ids are compared as strings, and a null id matches no branch, so it ends in the final
        // else. Each branch sets an icon and a listener that repeats the same enable check.
        if ("10001".equals(id)) {
            iv_icon.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.home_left_bakcard));
            ll_menu.setOnClickListener(v1 -> {
                if (!"1".equals(enable)) {
                    ToastUtil.StartToast(mContext, enableDesc);
                    return;
                }
                mContext.startActivity(new Intent().setClass(mContext, BankActivity_list.class));
            });
        } else if ("10002".equals(id)) {
            iv_icon.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.home_left_consume));
            ll_menu.setOnClickListener(v1 -> {
                if (!"1".equals(enable)) {
                    ToastUtil.StartToast(mContext, enableDesc);
                    return;
                }
                mContext.startActivity(new Intent().setClass(mContext, AccessActivity_record.class));
            });
        } else if ("10003".equals(id)) {
            iv_icon.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.home_left_fu_card));
            ll_menu.setOnClickListener(v1 -> {
                if (!"1".equals(enable)) {
                    ToastUtil.StartToast(mContext, enableDesc);
                    return;
                }
                mContext.startActivity(new Intent().setClass(mContext, CardActivity_vice_list.class));
            });
        } else if ("10004".equals(id)) {
            iv_icon.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.home_left_debt));
            ll_menu.setOnClickListener(v1 -> {
                if (!"1".equals(enable)) {
                    ToastUtil.StartToast(mContext, enableDesc);
                    return;
                }
                ToastUtil.StartToast(mContext, "欠款功能即将开放!敬请期待!");
            });
        } else if ("10005".equals(id)) {
            iv_icon.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.home_left_origin));
            ll_menu.setOnClickListener(v1 -> {
                if (!"1".equals(enable)) {
                    ToastUtil.StartToast(mContext, enableDesc);
                    return;
                }
                mContext.startActivity(new Intent().setClass(mContext, OriginActivity_show.class));
            });
        } else if ("10006".equals(id)) {
            iv_icon.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.home_left_feedback));
            ll_menu.setOnClickListener(v1 -> {
                if (!"1".equals(enable)) {
                    ToastUtil.StartToast(mContext, enableDesc);
                    return;
                }
                mContext.startActivity(new Intent().setClass(mContext, FeedBackActivity.class));
            });
        } else if ("10007".equals(id)) {
            iv_icon.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.home_left_about));
            ll_menu.setOnClickListener(v1 -> {
                if (!"1".equals(enable)) {
                    ToastUtil.StartToast(mContext, enableDesc);
                    return;
                }
                mContext.startActivity(new Intent().setClass(mContext, AboutActivity_about.class));
            });
        } else if ("10008".equals(id)) {
            iv_icon.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.home_left_wait_pay));
            ll_menu.setOnClickListener(v1 -> {
                if (!"1".equals(enable)) {
                    ToastUtil.StartToast(mContext, enableDesc);
                    return;
                }
                mContext.startActivity(new Intent().setClass(mContext, OrderActivity_waitPay.class));
            });
        } else if ("10009".equals(id)) {
            iv_icon.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.home_left_show_main_card));
            ll_menu.setOnClickListener(v1 -> {
                if (!"1".equals(enable)) {
                    ToastUtil.StartToast(mContext, enableDesc);
                    return;
                }
                mContext.startActivity(new Intent().setClass(mContext, CardActivity_main_list.class));
            });
        } else if ("10012".equals(id)) {
            iv_icon.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.home_left_lose));
            ll_menu.setOnClickListener(v1 -> {
                if (!"1".equals(enable)) {
                    ToastUtil.StartToast(mContext, enableDesc);
                    return;
                }
                mContext.startActivity(new Intent().setClass(mContext, CardActivity_reportTheLoss.class));
            });
        } else if ("10013".equals(id)) {
            iv_icon.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.home_menu_scan));
            ll_menu.setOnClickListener(v1 -> {
                if (!"1".equals(enable)) {
                    ToastUtil.StartToast(mContext, enableDesc);
                    return;
                }
                HandlerUtils.sendMessage(mHandler, 5, "");
            });
        } else if ("10014".equals(id)) {
            iv_icon.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.home_left_textsize));
            ll_menu.setOnClickListener(v1 -> {
                if (!"1".equals(enable)) {
                    ToastUtil.StartToast(mContext, enableDesc);
                    return;
                }
                mContext.startActivity(new Intent().setClass(mContext, TextSizeActivity_show.class));
            });
        } else if ("10015".equals(id)) {
            iv_icon.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.home_left_changemarket));
            ll_menu.setOnClickListener(v1 -> {
                if (!"1".equals(enable)) {
                    ToastUtil.StartToast(mContext, enableDesc);
                    return;
                }
                mContext.startActivity(new Intent().setClass(mContext, LoginActivity_changeMkt.class));
            });
        } else if ("10016".equals(id)) {
            iv_icon.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.home_left_menu_icon));
            ll_menu.setOnClickListener(v1 -> {
                if (!"1".equals(enable)) {
                    ToastUtil.StartToast(mContext, enableDesc);
                    return;
                }
                mContext.startActivity(new Intent().setClass(mContext, MenuActivity_modify.class));
            });
        } else if ("10017".equals(id)) {
            iv_icon.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.home_left_show_etc));
            ll_menu.setOnClickListener(v1 -> {
                if (!"1".equals(enable)) {
                    ToastUtil.StartToast(mContext, enableDesc);
                    return;
                }
                mContext.startActivity(new Intent().setClass(mContext, ExtendActivity_etc.class));
            });
        } else if ("10018".equals(id)) {
            iv_icon.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.home_left_span_mkt));
            ll_menu.setOnClickListener(v1 -> {
                if (!"1".equals(enable)) {
                    ToastUtil.StartToast(mContext, enableDesc);
                    return;
                }
                mContext.startActivity(new Intent().setClass(mContext, SpanActivity_doSpan.class));
            });
        } else if ("10027".equals(id)) {
            iv_icon.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.home_left_add_water));
            ll_menu.setOnClickListener(v1 -> {
                if (!"1".equals(enable)) {
                    ToastUtil.StartToast(mContext, enableDesc);
                    return;
                }
                mContext.startActivity(new Intent().setClass(mContext, WaterActivity_addWater.class));
            });
        } else if ("10031".equals(id)) {
            iv_icon.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.home_left_debt));
            ll_menu.setOnClickListener(v1 -> {
                if (!"1".equals(enable)) {
                    ToastUtil.StartToast(mContext, enableDesc);
                    return;
                }
                mContext.startActivity(new Intent().setClass(mContext, TangYuQianKuanActivity_list.class));
            });
        } else if ("10034".equals(id)) {
            iv_icon.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.home_left_baobiao));
            ll_menu.setOnClickListener(v1 -> {
                if (!"1".equals(enable)) {
                    ToastUtil.StartToast(mContext, enableDesc);
                    return;
                }
                mContext.startActivity(new Intent().setClass(mContext, ReportActivity_choose.class));
            });
        } else {
            iv_icon.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.home_left_maintain));
            ll_menu.setOnClickListener(v1 -> {
                if (!"1".equals(enable)) {
                    ToastUtil.StartToast(mContext, enableDesc);
                    return;
                }
                ToastUtil.StartToast(mContext, "请将程序更新至最新版本,才可以使用此功能!");
            });
        }
        return v;
    }
}
