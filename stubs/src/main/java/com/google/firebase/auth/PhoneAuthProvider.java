// Stand-in for Firebase Authentication's Phone provider id.
package com.google.firebase.auth;

public class PhoneAuthProvider {
    public static final String PROVIDER_ID = "phone";
}
