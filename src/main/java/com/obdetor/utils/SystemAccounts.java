/*
 * Collects the names of accounts of type "com.google" on the device into a set, using the
 * application-wide context.
 */
package com.obdetor.utils;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.util.Log;

import com.obdetor.AndroidApplication;

import java.util.HashSet;
import java.util.Set;

public class SystemAccounts {

  public Set<String> getEmailAddress() {

    // A set drops duplicate names and is returned empty when nothing is found.
    Set<String> emailAddresses = new HashSet<String>();

    try {
      Account[] accounts =
              AccountManager.get(AndroidApplication.context).getAccountsByType("com.google");
      for (Account account : accounts) {
        System.out.println("NAME" + account.name);
        System.out.println("TYPE" + account.type);
        emailAddresses.add(account.name);
      }
    } catch (Exception e) {
      Log.i("Exception", "Exception:" + e);
    }

    return emailAddresses;

  }

}
