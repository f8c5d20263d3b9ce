/*
 * Binds a NewGroup model to the create-group layout so the form fills it. On the FAB tap it sends
 * newGroup.getNewGroupEntity() through a GroupRepository built from the stored user's email and
 * token. The request runs on a new thread and answers on the main thread. A returned GroupEntity
 * sets RESULT_OK and finishes, which GroupsActivity takes as its cue to fetch its list again. An
 * error goes to FailureHandler with the FAB as anchor.
 */
package com.obdetor.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.obdetor.R;
import com.obdetor.data.entity.GroupEntity;
import com.obdetor.data.entity.User;
import com.obdetor.data.repository.GroupRepository;
import com.obdetor.databinding.ActivityCreateGroupBinding;
import com.obdetor.models.NewGroup;
import com.obdetor.repository.UserRepository;
import com.obdetor.view.FailureHandler;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The data-bound create-group form (name, public, member limit). The FAB sends it; a created
 * group ends the screen with RESULT_OK.
 */
public class CreateGroupActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ActivityCreateGroupBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_create_group);
        // The same NewGroup instance is bound here and read on tap, so the entity is built from
        // the form's state when the FAB is pressed, not when the screen opens.
        final NewGroup newGroup = new NewGroup(this, "");
        binding.setNewGroup(newGroup);
        User user = new UserRepository().getUserModel();
        final GroupRepository groupRepository = new GroupRepository(user.getEmail(), user.getAuthenticationToken());
        binding.fabCreateGroup.setOnClickListener(view -> groupRepository.createGroup(newGroup.getNewGroupEntity())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new Observer<GroupEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(GroupEntity groupEntity) {
                        // The result must be set before finish() so the caller's onActivityResult
                        // sees RESULT_OK; the created entity itself is not passed back.
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        FailureHandler.handleFailureResponse(e, binding.fabCreateGroup, CreateGroupActivity.this);
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }
}
