// Stand-in for FirebaseUI Auth's sign-in screen (a sign-in service, not rebuilt): the person types
// an account (an email, or a phone number) and picks one of the offered providers. The provider's
// token is "<provider>:<account>", which the stand-in backend reads; the result is RESULT_OK with
// the IdpResponse extras, as the real flow returns. Back cancels (no response).
package com.firebase.ui.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.util.List;

public class SignInActivity extends Activity {
    public static final String ACTION = "com.firebase.ui.auth.SIGN_IN";
    static final String EXTRA_PROVIDERS = "providers";
    private EditText account;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        account = new EditText(this);
        account.setHint("Email or phone number");
        String phone = getIntent().getStringExtra("extra_phone_number");
        if (phone != null) {
            account.setText(phone);
        }
        layout.addView(account);
        List<String> providers = getIntent().getStringArrayListExtra(EXTRA_PROVIDERS);
        for (final String provider : providers) {
            Button button = new Button(this);
            button.setText("Sign in with " + provider);
            button.setOnClickListener(v -> signIn(provider));
            layout.addView(button);
        }
        setContentView(layout);
    }

    void signIn(String provider) {
        String token = provider + ":" + account.getText().toString().trim();
        FirebaseAuth.getInstance().setCurrentUser(new FirebaseUser(token));
        Intent result = new Intent();
        result.putExtra(IdpResponse.EXTRA_PROVIDER, provider);
        result.putExtra(IdpResponse.EXTRA_TOKEN, token);
        setResult(RESULT_OK, result);
        finish();
    }
}
