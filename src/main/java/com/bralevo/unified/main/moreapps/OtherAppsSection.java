/*
 * Wraps the other-apps block as a one-row recycler section. createViewHolder inflates and styles a
 * MoreAppsView and wires the model and click listener into it once. Each bind asks MoreAppsModel
 * for the main-screen apps and passes the list to setApps, and saved state is forwarded between
 * the holder and the view.
 */
package com.bralevo.unified.main.moreapps;

import android.content.Context;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.view.ViewGroup;

import com.bralevo.middle.model.AppInfo;
import com.bralevo.middle.model.config.lobby.style.Style;
import com.bralevo.middle.moreapps.MoreAppsModel;
import com.bralevo.unified.recycler.BaseViewHolder;
import com.bralevo.unified.recycler.SingleRowSection;

import java.util.List;

import rx.functions.Action1;

public class OtherAppsSection extends SingleRowSection<OtherAppsSection.ViewHolder>{

    private final MoreAppsModel moreAppsModel;
    private final AppItemView.OnItemClickListener onItemClickListener;
    private final Style otherAppsStyle;

    public OtherAppsSection(Context context, MoreAppsModel moreAppsModel, AppItemView.OnItemClickListener onItemClickListener, Style style) {
        super(context);
        this.moreAppsModel = moreAppsModel;
        this.onItemClickListener = onItemClickListener;
        this.otherAppsStyle = style;
    }

    @Override
    public ViewHolder createViewHolder(ViewGroup parent) {
        MoreAppsView itemView = MoreAppsView.newInstance(parent.getContext(), parent);
        // Styling before the holder is built gives the adapter its tile style before any pages
        // exist.
        itemView.applyStyle(otherAppsStyle);
        return new ViewHolder(moreAppsModel, itemView, onItemClickListener);
    }

    public static class ViewHolder extends BaseViewHolder {

        private final MoreAppsModel moreAppsModel;
        private final MoreAppsView moreAppsView;

        public ViewHolder(MoreAppsModel moreAppsModel, MoreAppsView itemView, AppItemView.OnItemClickListener onItemClickListener) {
            super(itemView);
            this.moreAppsModel = moreAppsModel;
            this.moreAppsView = itemView;
            moreAppsView.init(moreAppsModel, onItemClickListener);
        }

        @Override
        public void bind(int position) {
            // The position is ignored; every bind starts a new query and replaces the pages when
            // the list arrives.
            moreAppsModel.getMainScreenMoreApps(itemView.getContext()).subscribe(new Action1<List<AppInfo>>() {
                @Override
                public void call(List<AppInfo> appInfos) {
                    moreAppsView.setApps(appInfos);
                }
            });
        }

        @Nullable
        @Override
        public Parcelable onSaveInstanceState() {
            return moreAppsView.onSaveInstanceState();
        }

        @Override
        public void onRestoreInstanceState(@Nullable Parcelable savedInstanceState) {
            // The same state object goes to both the base holder and the view.
            super.onRestoreInstanceState(savedInstanceState);
            moreAppsView.onRestoreInstanceState(savedInstanceState);
        }
    }
}
