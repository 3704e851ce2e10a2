/*
 * RecyclerView adapter showing one row per RedEnvelopes with its activity name, amount and
 * creation time. onCreateViewHolder inflates rows, onBindViewHolder fills them, and a tap on any
 * row calls the listener given to setOnClickListener. The callback carries no row position or
 * item.
 */
package cn.fennoto.lanci.features.activity.redenvelope;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.fennoto.lanci.R;
import cn.fennoto.lanci.module.RedEnvelopes;

import java.util.List;

/**
 * 红包列表: 每行显示活动名、金额和时间, 点击一行通知 OnClickListener.
 */
public class MyRedPackageAdapter extends RecyclerView.Adapter {
    OnClickListener onClickListener;
    List<RedEnvelopes> list;

    public MyRedPackageAdapter(List<RedEnvelopes> list) {
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with false gives the row layout params from the RecyclerView without
        // attaching it, which RecyclerView does itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_red_package, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder myHolder = (ViewHolder) holder;
        RedEnvelopes redEnvelopes = list.get(position);
        myHolder.myRedPackageName.setText(redEnvelopes.getActivityName());
        myHolder.myRedPackageAmount.setText(redEnvelopes.getAmount());
        myHolder.myRedPackageTime.setText(redEnvelopes.getCreateTime());
        // A listener is set on each bind and reads onClickListener at click time, so a listener
        // set after binding still receives clicks.
        myHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the tap is ignored.
                if (onClickListener != null) {
                    onClickListener.onClick();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list is read directly, so the owner must call a notify method after changing it.
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView myRedPackageName;
        TextView myRedPackageAmount;
        TextView myRedPackageTime;

        ViewHolder(View view) {
            super(view);
            myRedPackageName = (TextView) view.findViewById(R.id.my_red_package_name);
            myRedPackageAmount = (TextView) view.findViewById(R.id.my_red_package_amount);
            myRedPackageTime = (TextView) view.findViewById(R.id.my_red_package_time);
        }
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener {
        void onClick();
    }
}
