/*
 * Builds one card view per recommended user for a pager. page fills the card from a
 * TUserRecommended: a round photo, name, work, score and the counts of evaluations and
 * recommendations. The one chooseListener given to the constructor is shared by every card's
 * choose button, and the buttons are told apart only by their tags.
 */
package com.prinorex.myclock.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dordario.alarmclock.entites.ext.TUserRecommended;
import com.prinorex.myclock.R;
import com.prinorex.myclock.view.and.photo.CircleImageTransform;

import java.util.List;

/**
 * Cards of the recommended wakers (ClockRecommendedPeopleActivity): photo, name, work, score and
 * counts; the choose button's tag is the user id.
 */
public class RecommendedPagerAdapter extends ItemsPagerAdapter<TUserRecommended> {
    private View.OnClickListener chooseListener;

    /**
     * The items come first here and the context second, which is the reverse of the base
     * constructor it calls.
     */
    public RecommendedPagerAdapter(List<TUserRecommended> items, Context context, View.OnClickListener chooseListener) {
        super(context, items);
        this.chooseListener = chooseListener;
    }

    @Override
    protected View page(ViewGroup container, TUserRecommended user) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_recommended_card, container, false);
        // The default head image appears while the photo loads and again if it fails;
        // CircleImageTransform crops the photo to a circle.
        Glide.with(context).load(user.getImg_path()).transform(new CircleImageTransform(context))
                .placeholder(R.mipmap.head_photo_img).error(R.mipmap.head_photo_img)
                .into((ImageView) view.findViewById(R.id.rec_head_img));
        ((TextView) view.findViewById(R.id.rec_name)).setText(user.getNick_name());
        ((TextView) view.findViewById(R.id.rec_work)).setText(user.getWork());
        ((TextView) view.findViewById(R.id.rec_star)).setText("评分 " + user.getStar());
        ((TextView) view.findViewById(R.id.rec_count)).setText(
                "评价 " + user.getCount_evaluate() + "  被推荐 " + user.getCount_recommended());
        View choose = view.findViewById(R.id.rec_choose);
        // The shared chooseListener can only tell which card was tapped from this tag, so it is
        // set on every page that is built. It holds the user id object returned by getUser_id.
        choose.setTag(user.getUser_id());
        choose.setOnClickListener(chooseListener);
        return view;
    }
}
