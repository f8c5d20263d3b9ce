/*
 * Sends the text typed into the feedback box to the backend as a FeedbackDto, signed with the
 * stored user's email and token. The request runs on a new thread and its answer comes back on the
 * main thread. There, success clears the box and shows a confirmation snackbar, and failure goes
 * to FailureHandler with the send button as anchor.
 */
package com.obdetor.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;
import android.widget.EditText;

import com.obdetor.AndroidApplication;
import com.obdetor.R;
import com.obdetor.data.entity.User;
import com.obdetor.dto.out.FeedbackDto;
import com.obdetor.repository.UserRepository;
import com.obdetor.view.FailureHandler;
import com.obdetor.view.ViewHelper;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.ResponseBody;

/**
 * The signed-in user writes a message and sends it to the backend as feedback.
 */
public class ContactUsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        final EditText content = findViewById(R.id.feedback_content);
        final Button send = findViewById(R.id.send_feedback);
        // The user is read once in onCreate and captured by the listener, so every tap signs with
        // the same email and token.
        final User user = new UserRepository().getUserModel();
        // The content is read and trimmed at tap time, so leading and trailing spaces never reach
        // the backend; an empty box still sends an empty message.
        send.setOnClickListener(view -> AndroidApplication.getAPI()
                .sendFeedback(user.getEmail(), user.getAuthenticationToken(), new FeedbackDto(content.getText().toString().trim()))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // The box is cleared only after the backend answers, so a failed send
                        // keeps the text for another try.
                        content.setText("");
                        // Passes whether the activity is still running, and true in the slot where
                        // GroupsActivity passes response.getSuccess().
                        ViewHelper.showSnackBarForResponse(R.string.feedback_sent, send, !isFinishing(), true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        FailureHandler.handleFailureResponse(e, send, ContactUsActivity.this);
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }
}
