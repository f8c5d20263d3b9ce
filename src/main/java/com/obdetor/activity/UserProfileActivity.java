/*
 * Shows and edits the signed-in user's profile: email, mobile, bank address, bank branch code, tax
 * number and an uploaded PAN document. onCreate loads the profile from the API; each value the
 * server already has is filled in and its field disabled. From then on, the enabled state of each
 * field decides what a save sends. Saving takes one of two paths: a new mobile number is first
 * verified through a FirebaseUI phone sign-in whose result returns in onActivityResult, otherwise
 * the enabled fields go straight to updateUserProfile. The document button opens an image cropper
 * whose result, also handled in onActivityResult, is uploaded as multipart form data.
 */
package com.obdetor.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obdetor.AndroidApplication;
import com.obdetor.BuildConfig;
import com.obdetor.R;
import com.obdetor.data.DataSource;
import com.obdetor.data.entity.User;
import com.obdetor.dto.out.UserUpdateOutDto;
import com.obdetor.repository.UserRepository;
import com.obdetor.view.FailureHandler;
import com.obdetor.view.ViewHelper;
import com.firebase.ui.auth.AuthUI;
import com.firebase.ui.auth.IdpResponse;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GetTokenResult;
import com.theartofdev.edmodo.cropper.CropImage;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Arrays;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Response;

public class UserProfileActivity extends AppCompatActivity {

    /**
     * Request code that onActivityResult matches to tell the phone sign-in result apart from the
     * cropper's.
     */
    private static final int RC_SIGN_IN = 123;
    @BindView(R.id.email_value)
    EditText emailField;
    @BindView(R.id.mobile_value)
    EditText mobileField;
    @BindView(R.id.mobile_field_notes)
    TextView mobileFieldNotes;
    @BindView(R.id.verification_notes)
    TextView verificationNotes;
    @BindView(R.id.pan_value)
    EditText panField;
    @BindView(R.id.bank_branch_code_value)
    EditText bankBranchCodeField;
    @BindView(R.id.bank_address_value)
    EditText bankAddressField;
    @BindView(R.id.upload_pan_document)
    Button uploadPanDocument;
    @BindView(R.id.loadingPanel)
    View loadingPanel;
    @BindView(R.id.user_profile_container)
    View userProfileContainer;
    /**
     * Taken from the application in onCreate and used in onResume to report screen views.
     */
    Tracker mTracker;
    @BindView(R.id.pan_copy_label)
    TextView panCopyLabel;
    /**
     * Created in onCreate; supplies the stored user whose email, token and id go with every API
     * call here.
     */
    UserRepository userRepository;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);
        ButterKnife.bind(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mTracker = ((AndroidApplication) getApplication()).getDefaultTracker();
        userRepository = new UserRepository();
        // loadUserProfile hides the loading panel once it has an answer: the profile, or why it
        // failed.
        loadingPanel.setVisibility(View.VISIBLE);
        loadUserProfile();
    }

    @OnClick(R.id.profile_update_button)
    public void saveProfile() {
        // Takes the phone path only for an editable mobile with more than three characters: "1234"
        // qualifies, while an empty or three-character entry falls through to the plain save. On
        // the phone path nothing else is sent in this click, so other edits wait for a later save.
        if (mobileField.isEnabled() && mobileField.getText().toString().length() > 3) {
            Bundle phoneParams = new Bundle();
            // Hands the typed number to the phone provider as the number it starts with.
            phoneParams.putString("extra_phone_number", mobileField.getText().toString());
            AuthUI.IdpConfig phoneConfigWithDefaultNumber = new AuthUI.IdpConfig.Builder("phone")
                    .setParams(phoneParams)
                    .build();

            // Only the phone provider is offered, and RC_SIGN_IN routes its result back to
            // onActivityResult.
            startActivityForResult(AuthUI.getInstance()
                    .createSignInIntentBuilder()
                    .setAvailableProviders(Arrays.asList(phoneConfigWithDefaultNumber))
                    .build(), RC_SIGN_IN);
        } else {
            // Disabled fields hold values the server already has and are left out, so the request
            // carries only the fields still editable.
            UserUpdateOutDto userUpdateOutDto = new UserUpdateOutDto();
            if (emailField.isEnabled()) {
                userUpdateOutDto.setEmail(emailField.getText().toString());
            }
            if (bankAddressField.isEnabled()) {
                userUpdateOutDto.setBankAddress(bankAddressField.getText().toString());
            }
            if (bankBranchCodeField.isEnabled()) {
                userUpdateOutDto.setBankBranchCode(bankBranchCodeField.getText().toString());
            }
            if (panField.isEnabled()) {
                userUpdateOutDto.setTaxNumber(panField.getText().toString());
            }
            updateUserProfile(userUpdateOutDto);
        }
    }

    /**
     * Sends the DTO using the stored user's email, token and id. On a 200 response email and
     * mobile are locked. Any other status code goes to FailureHandler, and a thrown error shows the
     * failure; both leave the fields editable.
     */
    private void updateUserProfile(UserUpdateOutDto userUpdateOutDto) {
        ViewHelper.showSnackBar(R.string.save_profile_progress, mobileField, true);
        User user = userRepository.getUserModel();
        // The request runs on a new thread and its callbacks run on the main thread, which is what
        // lets them change views.
        AndroidApplication.getAPI()
                .updateUserProfile(user.getEmail(),
                        user.getAuthenticationToken(),
                        user.getId().toString(),
                        userUpdateOutDto)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new Observer<Response<ResponseBody>>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Nothing was saved, so the fields stay as they were for another try.
                        ViewHelper.showSnackBar(R.string.save_profile_failure, mobileField, true);
                    }

                    @Override
                    public void onNext(Response<ResponseBody> responseBodyResponse) {
                        // Only exactly 200 counts as saved; a 201 or 204 goes to FailureHandler
                        // like an error status. Email and mobile are both locked on success,
                        // whichever fields this save sent.
                        if (responseBodyResponse.code() == 200) {
                            ViewHelper.showSnackBar(R.string.save_profile_success, mobileField, true);
                            emailField.setEnabled(false);
                            mobileField.setEnabled(false);
                        } else {
                            FailureHandler.handleAPIFailureResponse(responseBodyResponse, mobileField, true);
                        }
                    }
                });
    }

    @OnClick(R.id.upload_pan_document)
    public void uploadPanDocument(View view) {
        // The crop result returns in onActivityResult under the cropper's own request code.
        CropImage.activity().start(UserProfileActivity.this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RC_SIGN_IN) {
            // Read before the result code check because the failure branch uses it too; it is null
            // when the sign-in screen closed without an answer.
            IdpResponse response = IdpResponse.fromResultIntent(data);
            // Successfully signed in
            if (resultCode == RESULT_OK) {
                // A successful sign-in through any other provider does nothing here.
                if ("phone".equals(response.getProviderType())) {
                    // there should be a user signed in now in Firebase
                    FirebaseAuth.getInstance().getCurrentUser()
                            .getToken(true).addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
                        // getToken(true) asks for a fresh ID token rather than a cached one. On
                        // success the token is sent with the app's package id, and a 200 reply
                        // then locks the mobile field.
                        public void onComplete(@NonNull Task<GetTokenResult> task) {
                            if (task.isSuccessful()) {
                                String idToken = task.getResult().getToken();
                                UserUpdateOutDto userUpdateOutDto = new UserUpdateOutDto();
                                userUpdateOutDto.setMobileNumberToken(idToken);
                                userUpdateOutDto.setAndroidPackage(BuildConfig.APPLICATION_ID);
                                updateUserProfile(userUpdateOutDto);
                            } else {
                                ViewHelper.showSnackBar(R.string.generic_error_message, emailField, !isFinishing());
                            }
                        }
                    });
                }
            } else {
                // Sign in failed
                if (response == null) {
                    ViewHelper.showSnackBar(R.string.sign_in_cancelled, emailField, !isFinishing());
                    return;
                }

                // no network
                if (response.getErrorCode() == 10) {
                    ViewHelper.showSnackBar(R.string.no_internet_connection, emailField, !isFinishing());
                    return;
                }

                // unknown error
                if (response.getErrorCode() == 20) {
                    ViewHelper.showSnackBar(R.string.generic_error_message, emailField, !isFinishing());
                    return;
                }
                // Any error code other than the two checked above lands here, with the same
                // generic message as code 20.
                ViewHelper.showSnackBar(R.string.generic_error_message, emailField, !isFinishing());
            }
        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // Read for every outcome: only RESULT_OK uploads, the cropper's error code shows a
            // toast, and any other result, such as a cancel, is ignored.
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                Toast.makeText(this, "Updating your PAN Card...", Toast.LENGTH_SHORT).show();
                uploadTaxDocument(result.getUri());
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Toast.makeText(this, "Unable to upload your PAN Card.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void uploadTaxDocument(Uri resultUri) {
        // Expects a file URI, because its path is used directly as the local file to upload.
        File file = new File(resultUri.getPath());
        User user = userRepository.getUserModel();
        // The media type comes from the file name's extension, so crop.jpg gives image/jpg; the
        // part goes out under the form field name tax_document.
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/" + MimeTypeMap.getFileExtensionFromUrl(file.getName())), file);
        MultipartBody.Part taxDocument = MultipartBody.Part.createFormData("tax_document", file.getName(), requestFile);
        // Success here is just onNext with a body. With a plain body type, Retrofit's Rx adapter
        // delivers a non-success status to onError, which shows the failure toast.
        DataSource.getAPI().uploadTaxDocument(user.getEmail(), user.getAuthenticationToken(), user.getId().toString(), taxDocument)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new Observer<ResponseBody>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(UserProfileActivity.this, "Unable to upload your PAN Card", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onNext(ResponseBody responseBodyResponse) {
                        taxDocumentUploaded();
                        Toast.makeText(UserProfileActivity.this, "Awesome, your PAN Card is successfully uploaded.", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Shared by a successful upload and by a loaded profile that already has the document, so in
     * both cases the button reads as uploaded and stays disabled.
     */
    private void taxDocumentUploaded() {
        uploadPanDocument.setText("PAN Card Uploaded ✓");
        uploadPanDocument.setEnabled(false);
        panCopyLabel.setVisibility(View.GONE);
    }

    /*
     * This will fetch the currently logged in users profile and prefill the edit profile fields 'as is'
     */
    private void loadUserProfile() {
        // Signs the profile fetch with the same stored credentials that the save and the upload
        // use.
        User user = userRepository.getUserModel();
        DataSource.getAPI()
                .getUserProfile(user.getEmail(),
                        user.getAuthenticationToken(),
                        user.getId().toString())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new Observer<User>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure only the panel is hidden; the profile container stays hidden,
                        // and FailureHandler receives the activity to deal with the error.
                        loadingPanel.setVisibility(View.GONE);
                        FailureHandler.handleFailureResponse(e, emailField, UserProfileActivity.this);
                    }

                    @Override
                    public void onNext(User user) {
                        loadingPanel.setVisibility(View.GONE);
                        userProfileContainer.setVisibility(View.VISIBLE);
                        // Each value the server holds is shown and locked, and any field left
                        // enabled is what saveProfile later sends.
                        if (user.hasEmail()) {
                            emailField.setText(user.getOriginalEmail());
                            emailField.setEnabled(false);
                        }

                        if (user.hasMobile()) {
                            mobileField.setText(user.getMobile());
                            mobileField.setEnabled(false);
                            mobileFieldNotes.setVisibility(View.GONE);
                        }

                        if (user.hasBankAddress()) {
                            bankAddressField.setText(user.getBankAddress());
                            bankAddressField.setEnabled(false);
                        }

                        if (user.hasBankBranchCode()) {
                            bankBranchCodeField.setText(user.getBankBranchCode());
                            bankBranchCodeField.setEnabled(false);
                        }

                        if (user.hasPAN()) {
                            panField.setText(user.getTaxNumber());
                            panField.setEnabled(false);
                        }

                        if (user.hasUploadedPANDocument()) {
                            taxDocumentUploaded();
                        }

                        // The verification note stays visible until the server reports the user as
                        // verified.
                        if (user.getIsVerified()) {
                            verificationNotes.setVisibility(View.GONE);
                        }
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports a screen view on every resume, including each return from the sign-in and crop
        // screens.
        mTracker.setScreenName("Image~UserProfileActivity");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }
}
