/*
 * Shows the groups the repository returns in a GroupRecyclerAdapter, which is given this activity.
 * joinGroup, shareGroup, askGroupCode and createGroup are public for such callers. Every server
 * call runs on a new thread, answers on the main thread and sends errors to FailureHandler. The
 * list is fetched in onCreate, on swipe-to-refresh, after any private-join answer, and after
 * CreateGroupActivity returns RESULT_OK. A public join instead patches its row in place. onCreate
 * must build groupRepository before any call, and joinGroup's success path needs a fetch to have
 * set adapter.
 */
package com.obdetor.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.obdetor.R;
import com.obdetor.adapter.GroupRecyclerAdapter;
import com.obdetor.api.Urls;
import com.obdetor.data.entity.GroupEntity;
import com.obdetor.data.entity.ResponseEntity;
import com.obdetor.data.entity.User;
import com.obdetor.data.repository.GroupRepository;
import com.obdetor.models.Group;
import com.obdetor.repository.UserRepository;
import com.obdetor.utils.ResourceUtils;
import com.obdetor.view.FailureHandler;
import com.obdetor.view.ViewHelper;

import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The user's groups and the public ones: join from a row, join a private group by its code, share
 * a group's invite, and create a group (CreateGroupActivity), after which the list is fetched
 * again.
 */
public class GroupsActivity extends AppCompatActivity {
    /**
     * Request code that onActivityResult matches to know the result comes from
     * CreateGroupActivity.
     */
    private static final int CREATE_GROUP = 1;
    @BindView(R.id.groups_list)
    RecyclerView groupsView;
    @BindView(R.id.join_private_group)
    Button joinPrivateGroupButton;
    @BindView(R.id.groups_container)
    FrameLayout frameLayout;
    @BindView(R.id.swipe_container_groups)
    SwipeRefreshLayout swipeView;
    /**
     * Built in onCreate from the stored user's email and token; every server call here goes
     * through it.
     */
    private GroupRepository groupRepository;
    /**
     * Replaced by each successful fetch and null until the first one.
     */
    private GroupRecyclerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_groups);
        ButterKnife.bind(this);
        User user = new UserRepository().getUserModel();
        groupRepository = new GroupRepository(user.getEmail(), user.getAuthenticationToken());
        // The container's foreground dims the list while the invite popup is open.
        frameLayout.getForeground().setAlpha(0);
        groupsView.setLayoutManager(new LinearLayoutManager(this));
        swipeView.setColorSchemeResources(R.color.obdetor_blue, android.R.color.holo_blue_light);
        // A pull reruns the same fetch; both its onNext and its onError turn the spinner off.
        swipeView.setOnRefreshListener(this::fetchGroups);
        fetchGroups();
    }

    private void fetchGroups() {
        groupRepository.getGroups()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new Observer<List<GroupEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(List<GroupEntity> groups) {
                        swipeView.setRefreshing(false);
                        // A new adapter is built from the whole answer each time, so rows patched
                        // by joinSuccess are replaced by the server's state.
                        adapter = new GroupRecyclerAdapter(GroupsActivity.this, groups);
                        groupsView.setAdapter(adapter);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Turning the spinner off here too keeps it from spinning on after a
                        // failed pull.
                        swipeView.setRefreshing(false);
                        FailureHandler.handleFailureResponse(e, groupsView, GroupsActivity.this);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public void askGroupCode() {
        // The cast to android.app.AlertDialog and the lookup by R.id.editText match the dialog
        // TextInputDialog builds.
        ViewHelper.getJoinCode(this, "Enter Group Code", "JOIN GROUP", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                EditText groupCode = ((android.app.AlertDialog) dialog).findViewById(R.id.editText);
                // The code is trimmed and upper-cased, so " ab12 " is sent as "AB12"; an empty
                // field still sends "".
                joinPrivateGroup(groupCode.getText().toString().trim().toUpperCase());
            }
        });
    }

    private void joinPrivateGroup(String code) {
        groupRepository.joinPrivateGroup(code)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new Observer<ResponseEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseEntity response) {
                        // On any answer, success or not, the message is shown and the whole list
                        // is fetched again, unlike joinGroup, which patches one row.
                        showResponse(response);
                        fetchGroups();
                    }

                    @Override
                    public void onError(Throwable e) {
                        FailureHandler.handleFailureResponse(e, groupsView, GroupsActivity.this);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * The row's count and joined state change in place on success.
     */
    public void joinGroup(Button joinButton, final Long groupId) {
        groupRepository.joinGroup(groupId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new Observer<ResponseEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseEntity response) {
                        showResponse(response);
                        // Only a successful answer touches the row; a failed one only shows its
                        // message.
                        if (response.getSuccess()) {
                            adapter.joinSuccess(groupId);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The tapped button anchors the failure message, where the other calls use
                        // the list.
                        FailureHandler.handleFailureResponse(e, joinButton, GroupsActivity.this);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public void shareGroup(Group group) {
        frameLayout.getForeground().setAlpha(220);
        String code = group.getParcel().getCode();
        // Fills the group_invite_friends_share placeholders with the group name, its join code and
        // the download page, in that order.
        String shareText = String.format(getString(R.string.group_invite_friends_share),
                group.getName(), code, Urls.appShareUrl());
        ViewHelper.showInvitePopup(frameLayout, groupsView, this, groupsView, group.getName(),
                getString(R.string.group_invite_instructions), code, shareText);
    }

    public void createGroup() {
        startActivityForResult(new Intent(this, CreateGroupActivity.class), CREATE_GROUP);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a created group refreshes the list; backing out of the form leaves it as it is.
        if (requestCode == CREATE_GROUP && resultCode == RESULT_OK) {
            fetchGroups();
        }
    }

    private void showResponse(ResponseEntity response) {
        // ResourceUtils turns the server's message into a string resource id, falling back to
        // generic_error_message; the answer's success flag is passed as the snackbar's success
        // flag.
        ViewHelper.showSnackBarForResponse(
                ResourceUtils.getResourceStringId(response.getMessage(), this, R.string.generic_error_message),
                groupsView, !isFinishing(), response.getSuccess());
    }
}
