// Stands in for the account app's account-manager provider
// (content://com.samsung.android.samsungaccount.accountmanagerprovider), which apps call to learn
// whether the device is signed in. It answers from the platform AccountManager's account of the
// account app's type: "getSamsungAccountId" gives that account's name (result_code 0, or 1 with no
// account), "isChildAccount" says "false" for it (the account is an adult's).
package com.osp.app.signin;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.msc.sa.aidl.ISAService;

public class AccountManagerProvider extends ContentProvider {
    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Account[] accounts = AccountManager.get(getContext()).getAccountsByType(ISAService.AccountService.ACCOUNT_TYPE);
        Bundle reply = new Bundle();
        if (accounts.length == 0) {
            reply.putInt("result_code", 1);
            reply.putString("result_message", "no account");
            return reply;
        }
        switch (method) {
            case "getSamsungAccountId":
                reply.putString("result_message", accounts[0].name);
                break;
            case "isChildAccount":
                reply.putString("result_message", "false");
                break;
            default:
                return null;
        }
        reply.putInt("result_code", 0);
        return reply;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
