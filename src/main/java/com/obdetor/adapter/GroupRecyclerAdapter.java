/*
 * Shows groups in a RecyclerView, wrapping each incoming group entity in a Group model once, when
 * the adapter is built. Taps on a row's join button or share icon go from the holder's listener to
 * the groups activity, carrying the group id read from that view's tag. joinSuccess finds the
 * Group with a given id and, through its set methods, raises its member count by one and marks the
 * user as joined.
 */
package com.obdetor.adapter;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obdetor.BR;
import com.obdetor.R;
import com.obdetor.activity.GroupsActivity;
import com.obdetor.data.entity.GroupEntity;
import com.obdetor.models.Group;

import java.util.ArrayList;
import java.util.List;

public class GroupRecyclerAdapter extends RecyclerView.Adapter<GroupRecyclerAdapter.BindingHolder> {
    private final GroupsActivity groupsActivity;
    /**
     * Filled from the entities in constructor order, so an adapter position equals the index of
     * the entity it came from.
     */
    private List<Group> mGroups = new ArrayList<>();

    public GroupRecyclerAdapter(GroupsActivity groupsActivity, List<GroupEntity> groups) {
        this.groupsActivity = groupsActivity;

        for (GroupEntity groupEntity : groups) {
            this.mGroups.add(new Group(groupEntity));
        }

    }

    public void joinSuccess(Long groupId) {
        Group group = findGroup(groupId);
        // Example: a group at 4 members becomes 5 and is flagged as joined; each call adds one
        // more member.
        group.currentMemberCount.set(group.currentMemberCount.get() + 1);
        group.userJoined.set(true);
    }

    /**
     * Searches linearly by id equality and returns the first match, or null when no group has that
     * id.
     */
    private Group findGroup(Long groupId) {
        Group retGroup = null;
        for (Group group : mGroups) {
            if (group.getId().equals(groupId)) {
                retGroup = group;
                break;
            }
        }

        return retGroup;
    }

    @Override
    public BindingHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_group, parent, false);
        return new BindingHolder(view, new BindingHolder.IMyViewHolderClicks() {
            @Override
            public void joinGroup(Button joinGroupView) {
                // Passes the button itself as well as the Long id read from its tag.
                groupsActivity.joinGroup(joinGroupView, (Long) joinGroupView.getTag());
            }

            @Override
            public void shareGroup(ImageView shareIcon) {
                // Share resolves the tag id to this adapter's Group, and an id not in the list
                // yields null.
                groupsActivity.shareGroup(findGroup((Long) shareIcon.getTag()));
            }
        });
    }

    @Override
    public void onBindViewHolder(BindingHolder holder, int position) {
        Group group = mGroups.get(position);
        holder.getBinding().setVariable(BR.group, group);
        holder.getBinding().executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return mGroups.size();
    }

    public static class BindingHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.join_group)
        public Button joinGroup;
        @BindView(R.id.share_group)
        public ImageView shareGroup;
        private ViewDataBinding binding;
        public IMyViewHolderClicks mListener;

        public BindingHolder(View itemView, IMyViewHolderClicks listener) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
            this.mListener = listener;
            // ButterKnife.bind fills joinGroup and shareGroup, so it must run before the listeners
            // below are set.
            ButterKnife.bind(this, itemView);
            joinGroup.setOnClickListener(this);
            shareGroup.setOnClickListener(this);
        }

        public ViewDataBinding getBinding() {
            return binding;
        }

        public interface IMyViewHolderClicks {
            void joinGroup(Button joinGroupView);

            void shareGroup(ImageView shareIcon);
        }

        @Override
        public void onClick(View v) {
            // Dispatches on view id, and clicks from any other view are ignored.
            switch (v.getId()) {
                case R.id.join_group:
                    mListener.joinGroup((Button) v);
                    break;
                case R.id.share_group:
                    mListener.shareGroup((ImageView) v);
                    break;
            }
        }
    }
}
