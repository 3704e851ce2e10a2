/*
 * Shows a list of News.ContentEntity items in a RecyclerView, one item_main row per entry.
 * onCreateViewHolder inflates the row and wraps it in a ViewHolder whose fields ButterKnife fills.
 * It also stores the parent's Context and a Picasso instance, which onBindViewHolder then uses.
 * onBindViewHolder copies the entry at that position into the row, loads its image and makes a tap
 * open NewsDetailActivity. The list is kept by reference from the constructor, and getItemCount
 * reads its size on each call.
 */
package cn.fennoto.lanci.features.home;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.Space;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.fennoto.lanci.R;
import cn.fennoto.lanci.features.newsfeed.NewsDetailActivity;
import cn.fennoto.lanci.module.News;

import com.squareup.picasso.Picasso;

import java.util.List;

public class MainAdapter extends RecyclerView.Adapter {
    /**
     * Set in onCreateViewHolder, so onBindViewHolder relies on RecyclerView creating a holder
     * before binding one.
     */
    private Picasso picasso;
    private Context mContext;
    OnClickListener onClickListener;
    List<News.ContentEntity> list;

    public MainAdapter(List<News.ContentEntity> list) {
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main, null);
        ViewHolder holder = new ViewHolder(view);
        picasso = Picasso.with(parent.getContext());
        mContext = parent.getContext();
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder myHolder = (ViewHolder) holder;
        // The tap sends the item's id under the "id" extra. The position is captured when the row
        // is bound.
        myHolder.itemView.setOnClickListener(v -> mContext.startActivity(new Intent(mContext, NewsDetailActivity.class).putExtra("id", list.get(position).getId())));

        picasso.load(list.get(position).getImageUrl())
                .placeholder(R.mipmap.news_image)
                .into(myHolder.mainAdapterIcon);
        myHolder.mainAdapterTitle.setText(list.get(position).getTitle());
        myHolder.mainAdapterWatch.setText(list.get(position).getReadNum());
        myHolder.mainAdapterTime.setText(list.get(position).getCreateTime());
        myHolder.activityListContent.setText(list.get(position).getContent());
        // The Space shows only on the last row. With 5 items, only position 4 is VISIBLE. Every
        // other row sets GONE explicitly because holders are reused.
        myHolder.space.setVisibility(position == list.size() - 1 ? View.VISIBLE : View.GONE);
        // recommend "2" shows the hot tag, "1" the recommend tag, and anything else hides it. Each
        // branch sets visibility because a reused holder keeps the previous row's state.
        if (list.get(position).getRecommend().equals("2")) {
            myHolder.mainAdapterTip.setVisibility(View.VISIBLE);
            myHolder.mainAdapterTip.setImageResource(R.mipmap.tip_hot);

        } else if (list.get(position).getRecommend().equals("1")) {
            myHolder.mainAdapterTip.setVisibility(View.VISIBLE);
            myHolder.mainAdapterTip.setImageResource(R.mipmap.tip_recommend);
        } else myHolder.mainAdapterTip.setVisibility(View.GONE);
    }


    @Override
    public int getItemCount() {
        return list.size();
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.main_adapter_icon)
        ImageView mainAdapterIcon;
        @Bind(R.id.main_adapter_tip)
        ImageView mainAdapterTip;
        @Bind(R.id.main_adapter_title)
        TextView mainAdapterTitle;
        @Bind(R.id.activity_list_content)
        TextView activityListContent;
        @Bind(R.id.main_adapter_time)
        TextView mainAdapterTime;
        @Bind(R.id.main_adapter_watch)
        TextView mainAdapterWatch;
        @Bind(R.id.space)
        Space space;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }


    /**
     * Single-method callback that setOnClickListener stores in onClickListener.
     */
    public interface OnClickListener {
        void click();
    }
}
