/*
 * Guards the app behind a fingerprint check and offers the password login as the fallback. The
 * sensor is listened to only while the screen is in front: onResume starts a request with a fresh
 * cancellation signal, and onPause cancels it. Each outcome of the request either leaves the
 * screen or updates the status text. showFailure is the one place that reveals the password
 * button, so any failure path leaves the user a way out.
 */
package com.lemon.dsexport.Activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lemon.dsexport.MainActivity;
import com.lemon.dsexport.R;
import com.lemon.dsexport.UserInterface.LogInActivity;

/**
 * Fingerprint login, which SplashActivity opens for a logged-in user who turned it on in the
 * settings (extra "AppLaunch" = true). While the screen shows, the sensor listens; a known finger
 * opens MainActivity (at app launch) and closes this screen. An unknown finger, a sensor error or
 * a device without enrolled fingerprints is told on screen together with a button to LogInActivity.
 */
@TargetApi(Build.VERSION_CODES.M)
public class FingerprintActivity extends AppCompatActivity {
    private TextView statusText;
    private Button passwordButton;
    private CancellationSignal cancellationSignal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fingerprint);
        statusText = (TextView) findViewById(R.id.txtFingerprintStatus);
        passwordButton = (Button) findViewById(R.id.btnPasswordLogin);
        // Leaving for the password login also finishes this screen, so Back does not return to the
        // fingerprint prompt.
        passwordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(FingerprintActivity.this, LogInActivity.class));
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, and onPause stops it, so coming back after a pause always starts a
        // new request rather than reusing a cancelled one.
        listenForFingerprint();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancelling makes the system end the request through onAuthenticationError; that callback
        // checks this same signal and ignores it.
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
            cancellationSignal = null;
        }
    }

    private void listenForFingerprint() {
        // With no fingerprint service, no hardware or no enrolled finger, no request is made and
        // the user gets the message and the password button at once.
        FingerprintManager fingerprintManager = (FingerprintManager) getSystemService(FINGERPRINT_SERVICE);
        if (fingerprintManager == null || !fingerprintManager.isHardwareDetected()
                || !fingerprintManager.hasEnrolledFingerprints()) {
            showFailure("No fingerprint is registered on this device.");
            return;
        }
        // The callback captures this local signal, not the field, because onPause nulls the field
        // and the next resume replaces it.
        final CancellationSignal signal = new CancellationSignal();
        cancellationSignal = signal;
        // No crypto object and flags 0. The null handler delivers callbacks on the main thread, so
        // the views are changed directly.
        fingerprintManager.authenticate(null, signal, 0, new FingerprintManager.AuthenticationCallback() {
            @Override
            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                // Without the extra, success only closes this screen and returns to the screen
                // that opened it.
                if (getIntent().getBooleanExtra("AppLaunch", false)) {
                    startActivity(new Intent(FingerprintActivity.this, MainActivity.class));
                }
                finish();
            }

            @Override
            public void onAuthenticationFailed() {
                // A finger that doesn't match does not end the request, so the user can keep
                // trying while the password option is also shown.
                showFailure("Fingerprint not recognised. Try again.");
            }

            @Override
            public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
                // Help text replaces the status but does not show the password button, since the
                // request is still running.
                statusText.setText(helpString);
            }

            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                // Cancelling on pause ends the listening too; that is no failure.
                if (!signal.isCanceled()) {
                    showFailure(errString);
                }
            }
        }, null);
    }

    private void showFailure(CharSequence message) {
        statusText.setText(message);
        passwordButton.setVisibility(View.VISIBLE);
    }
}
