/*
 * Backs the user-center grid. Each UserHold row shows a name (the holeName when present), an image
 * whose resource id comes from getId, and a click that goes to the fragment. While binding, the
 * adapter remembers the holders for the message and homework entries, matched by target activity
 * class, so outside code can set their badge counts with setDot. Each holder makes its own two
 * badge views. setData on the holder stores the anchor view that setDot attaches the badge to, so
 * setDot needs setData to have run first.
 */
package com.dravadex.yunduoketang.view.adapter;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mellano.edu.view.activity.mine.MyMsgActivity;
import com.mellano.edu.view.activity.mine.myHomeWork.MyWorkActivity;
import com.mellano.edu.view.fragment.base.UserBaseFragment;
import com.dravadex.yunduoketang.R;
import com.dravadex.yunduoketang.basemodule.util.CheckUtil;
import com.dravadex.yunduoketang.view.bean.UserHold;

import java.util.ArrayList;

import javax.inject.Inject;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

/**
 * 用户中心适配器
 */

public class UserGridAdapter extends RecyclerView.Adapter<UserGridAdapter.UserHolder> {
    /**
     * Values for setDot's type argument, which choose which badge and anchor view to use.
     */
    public static final int typeMessage =  1;
    public static final int typeHomeWork = 2;
    private ArrayList<UserHold> mDatas = new ArrayList<>();
    private UserBaseFragment mUserFragment;
    /**
     * The most recent holders bound to the message and homework entries; they stay null until such
     * an entry is bound.
     */
    private UserHolder msgHolder;
    private UserHolder workHolder;

    @Inject
    public UserGridAdapter(UserBaseFragment userFragment) {
        this.mUserFragment = userFragment;
    }

    /**
     * Replaces the contents in place; a null argument leaves the grid empty.
     */
    public void setData(ArrayList<UserHold> data) {
        this.mDatas.clear();
        if (data != null) {
            this.mDatas.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public UserHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the fragment's activity inflater, so the fragment must be attached when rows are
        // created.
        UserHolder holder = new UserHolder(mUserFragment.getActivity().getLayoutInflater().inflate(R.layout.item_user_grid, parent, false));
        return holder;
    }

    public UserHolder getMsgHolder() {
        return msgHolder;
    }

    public UserHolder getWorkHolder() {
        return workHolder;
    }

    @Override
    public void onBindViewHolder(UserHolder holder, int position) {
        UserHold userHold = mDatas.get(position);
        // Compares classes by identity, so only the exact activity classes count, not subclasses.
        if(userHold.getClazz()== MyMsgActivity.class){
            msgHolder=holder;
        }else if(userHold.getClazz()== MyWorkActivity.class){
            workHolder=holder;
        }

        holder.setData(userHold);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }


    public class UserHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_user_grid_image)
        ImageView image;
        @BindView(R.id.item_user_grid_name)
        TextView name;
        @BindView(R.id.item_user_grid_root)
        View item_user_grid_root;
        @BindView(R.id.fl_image)
        View fl_image;

        /**
         * Anchors for the message and homework badges, set by setData when the bound entry
         * matches.
         */
        private View messageView;
        private View workView;

        QBadgeView qBadgeView;
        QBadgeView workBadgeView;

        public View getMessageView() {
            return messageView;
        }

        public void setMessageView(View messageView) {
            this.messageView = messageView;
        }


        public View getWorkView() {
            return workView;
        }

        public void setWorkView(View workView) {
            this.workView = workView;
        }



        public UserHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Both badge views are created with the fragment's activity as context for every
            // holder, even though at most one will be used.
            qBadgeView = new QBadgeView(mUserFragment.getActivity());
            workBadgeView = new QBadgeView(mUserFragment.getActivity());
        }


        /**
         * Binds the chosen badge to its anchor and sets the count, shown in red at the top end.
         * The homework badge is offset 5 by 5 and the message badge sits at 0 by 0. Any other type
         * does nothing.
         */
        public void setDot(int count, int type) {
            switch (type) {
                case typeHomeWork:
                    if (workBadgeView != null) {
                        workBadgeView.bindTarget(getWorkView())
                                .setBadgeNumber(count)
                                .setBadgeGravity(Gravity.END | Gravity.TOP)
                                .setBadgeTextSize(8.0F, true)
                                .setBadgePadding(2.0F, true)
                                .setBadgeBackgroundColor(Color.RED)
                                .setGravityOffset(5.0F, 5.0F, true)
                                .setOnDragStateChangedListener(new Badge.OnDragStateChangedListener() {
                                    @Override
                                    public void onDragStateChanged(int dragState, Badge badge, View targetView) {
                                        //do nothing
                                    }
                                });
                    }
                    break;
                case typeMessage:
                    if (qBadgeView != null) {
                        qBadgeView.bindTarget(getMessageView())
                                .setBadgeNumber(count)
                                .setBadgeGravity(Gravity.END | Gravity.TOP)
                                .setBadgeTextSize(8.0F, true)
                                .setBadgePadding(2.0F, true)
                                .setBadgeBackgroundColor(Color.RED)
                                .setGravityOffset(0, 0, true)
                                .setOnDragStateChangedListener(new Badge.OnDragStateChangedListener() {
                                    @Override
                                    public void onDragStateChanged(int dragState, Badge badge, View targetView) {
                                        //do nothing
                                    }
                                });
                    }
                    break;
            }
        }

        /**
         * 隐藏
         */
        public void hide(int type) {
            // Reuses setDot with a count of zero for the given badge type.
            setDot(0, type);
        }

        public void setData(final UserHold userHold) {
            // Both checks use the same fl_image view as the anchor, so each holder can carry at
            // most one badge target per type.
            if (userHold.getClazz() == MyMsgActivity.class) {
                setMessageView(fl_image);
            }
            if (userHold.getClazz() == MyWorkActivity.class) {
                setWorkView(fl_image);
            }
            if(CheckUtil.isNotEmpty(userHold.getHoleName())){
                name.setText(userHold.getHoleName());
            }else{
                name.setText(userHold.getName());
            }
            // getId is used directly as a drawable resource id.
            image.setImageResource(userHold.getId());
            item_user_grid_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The homework badge is cleared before leaving the page; the message badge is
                    // left as it is.
                    if(userHold.getClazz() == MyWorkActivity.class){
                        hide(typeHomeWork);
                    }
                    mUserFragment.toNextPage(userHold);
                }
            });
        }

    }
}
