/*
 * Renders each ActivityList.ContentEntity as a list row and reuses rows through a ViewHolder
 * stored as the view's tag. getView fills in the image, end time, title and content, and picks the
 * tip image from the recommend value.
 */
package cn.fennoto.lanci.features.activity.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.fennoto.lanci.R;
import cn.fennoto.lanci.common.MyAdapter;
import cn.fennoto.lanci.module.ActivityList;

import com.squareup.picasso.Picasso;

import java.util.List;

public class ActivityListAdapter extends MyAdapter<ActivityList.ContentEntity> {


    public ActivityListAdapter(Context context, List<ActivityList.ContentEntity> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and bound once; a recycled row gets its holder back from the tag,
        // which skips the view lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_activity_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Only the first image URL is shown, so each entry needs at least one image; the
        // placeholder shows while Picasso loads.
        Picasso.with(context).load(list.get(position).getImageUrl().get(0).getUrl()).placeholder(R.mipmap.news_image).into(holder.activityListIcon);
        holder.activityListTime.setText(list.get(position).getEndTime());
        holder.activityListTitle.setText(list.get(position).getTitle());
        holder.activityListContent.setText(list.get(position).getContent());
        // 复用的条目可能已被隐藏，先恢复显示
        holder.activityListTip.setVisibility(View.VISIBLE);
        // "1" shows the recommend tip, "2" shows the hot tip, and any other value hides the tip.
        if (list.get(position).getRecommend().equals("1")){
            holder.activityListTip.setImageResource(R.mipmap.tip_recommend);
        }else if (list.get(position).getRecommend().equals("2")){
            holder.activityListTip.setImageResource(R.mipmap.tip_hot);
        }else {
            holder.activityListTip.setVisibility(View.GONE);
        }
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.activity_list_icon)
        ImageView activityListIcon;
        @Bind(R.id.activity_list_tip)
        ImageView activityListTip;
        @Bind(R.id.activity_list_title)
        TextView activityListTitle;
        @Bind(R.id.activity_list_content)
        TextView activityListContent;
        @Bind(R.id.activity_list_time)
        TextView activityListTime;

        /**
         * Binds the five fields from the given row, so the view must be inflated from
         * item_activity_list.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
