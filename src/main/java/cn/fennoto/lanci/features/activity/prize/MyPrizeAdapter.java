/*
 * Fills one ListView row per Prize with its image, name, creation time and status, reusing rows
 * through a ViewHolder kept in the view's tag.
 */
package cn.fennoto.lanci.features.activity.prize;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fennoto.lanci.R;
import cn.fennoto.lanci.common.MyAdapter;
import cn.fennoto.lanci.module.Prize;

import com.squareup.picasso.Picasso;

import java.util.List;

public class MyPrizeAdapter extends MyAdapter<Prize> {

    public MyPrizeAdapter(Context context, List<Prize> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when the ListView has none to recycle; caching its holder in the
        // tag means findViewById runs once per row.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_my_prize, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Prize prize = list.get(position);
        // Picasso shows news_image until the URL loads; binding a recycled row replaces the
        // earlier request for the same ImageView.
        Picasso.with(context).load(prize.getImgUrl()).placeholder(R.mipmap.news_image).into(holder.myPrizeIcon);
        holder.myPrizeName.setText(prize.getPrizeName());
        holder.myPrizeTime.setText(prize.getCreateTime());
        holder.myPrizeStatus.setText(prize.getStatus());
        return convertView;
    }

    /**
     * Holds the four child views of one item_my_prize row so getView can rebind them without
     * searching the layout again.
     */
    static class ViewHolder {
        ImageView myPrizeIcon;
        TextView myPrizeName;
        TextView myPrizeTime;
        TextView myPrizeStatus;

        ViewHolder(View view) {
            myPrizeIcon = (ImageView) view.findViewById(R.id.my_prize_icon);
            myPrizeName = (TextView) view.findViewById(R.id.my_prize_name);
            myPrizeTime = (TextView) view.findViewById(R.id.my_prize_time);
            myPrizeStatus = (TextView) view.findViewById(R.id.my_prize_status);
        }
    }
}
