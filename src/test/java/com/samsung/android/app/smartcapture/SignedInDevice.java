package com.samsung.android.app.smartcapture;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;

import com.msc.sa.aidl.ISAService;
import com.osp.app.signin.AccountManagerProvider;
import com.samsung.scs.vision.ScsVisionStandIn;

import io.grpc.TlsServerCredentials;

import okhttp3.tls.HeldCertificate;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.concurrent.TimeUnit;

/**
 * The device's sign-in and cloud model server, as the start command and the tests set them up:
 * one signed-in account, the account app's provider and request service over it, and the vision
 * model server stand-in that the stored endpoint points at.
 */
public final class SignedInDevice {
    private SignedInDevice() {
    }

    /** One signed-in account: in the AccountManager, behind the account provider and service. */
    public static void install(Application app) {
        AccountManager accounts = AccountManager.get(app);
        Shadows.shadowOf(accounts).addAccount(new Account("user@example.com", ISAService.AccountService.ACCOUNT_TYPE));
        // The device has one account service: an activity's own context reaches the same accounts.
        app.registerActivityLifecycleCallbacks(new AccountsForEachActivity(accounts));
        Robolectric.setupContentProvider(AccountManagerProvider.class,
                "com.samsung.android.samsungaccount.accountmanagerprovider");
        Shadows.shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName("com.osp.app.signin", "com.msc.sa.service.RequestService"),
                new ISAService.AccountService(app));
    }

    /**
     * Starts the vision model server stand-in on a port of this machine and stores its endpoint.
     * It speaks TLS only: it gets a certificate for this machine's name, which this JVM trusts.
     */
    public static ScsVisionStandIn startModelServer(Application app) throws Exception {
        HeldCertificate certificate = new HeldCertificate.Builder().addSubjectAlternativeName("localhost").build();
        KeyStore trusted = KeyStore.getInstance("PKCS12");
        trusted.load(null, null);
        trusted.setCertificateEntry("stand-in", certificate.certificate());
        File trustFile = File.createTempFile("stand-in", ".p12");
        try (FileOutputStream out = new FileOutputStream(trustFile)) {
            trusted.store(out, "stand-in".toCharArray());
        }
        System.setProperty("javax.net.ssl.trustStore", trustFile.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "stand-in");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        ScsVisionStandIn standIn = new ScsVisionStandIn(0, TlsServerCredentials.create(
                new ByteArrayInputStream(certificate.certificatePem().getBytes(StandardCharsets.US_ASCII)),
                new ByteArrayInputStream(certificate.privateKeyPkcs8Pem().getBytes(StandardCharsets.US_ASCII))));
        app.getSharedPreferences("lvm_pref", Context.MODE_PRIVATE).edit()
                .putString("LVM_SCS_ENDPOINT_READ_DATA_KEY", "localhost:" + standIn.getPort())
                .putLong("LVM_SCS_ENDPOINT_READ_DATE_KEY", System.currentTimeMillis())
                .putLong("LVM_SCS_ENDPOINT_NEXT_CALLABLE_TIME_OFFSET_KEY", TimeUnit.DAYS.toMillis(1))
                .commit();
        return standIn;
    }

    private static final class AccountsForEachActivity implements Application.ActivityLifecycleCallbacks {
        private final AccountManager accounts;

        AccountsForEachActivity(AccountManager accounts) {
            this.accounts = accounts;
        }

        @Override
        public void onActivityPreCreated(Activity activity, Bundle savedInstanceState) {
            ((ShadowContextImpl) Shadow.extract(activity.getBaseContext())).setSystemService(Context.ACCOUNT_SERVICE, accounts);
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
