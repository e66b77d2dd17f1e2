/*
 * Stand-in for the headless fragment of the RxPermissions library (com.github.tbruyelle:rxpermissions),
 * which Maven Central doesn't serve: it asks the system for permissions and turns the answers into
 * Observables for RxPermissions.
 */
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * Answers permission requests for RxPermissions. A permission already granted, or any permission
 * before Android M, yields a result at once. Others share one PublishSubject per permission, so
 * asking again while an ask is pending sends no second system request. onRequestPermissionsResult,
 * under request code 42, emits to each subject, completes it and removes it.
 */
public class RxPermissionsFragment extends Fragment {
    private static final int PERMISSIONS_REQUEST_CODE = 42;

    /** Permissions asked and not yet answered. */
    private final Map<String, PublishSubject<Permission>> pending = new HashMap<>();

    Observable<Permission> request(String[] permissions) {
        List<Observable<Permission>> results = new ArrayList<>();
        List<String> toAsk = new ArrayList<>();
        for (String permission : permissions) {
            if (isGranted(permission)) {
                results.add(Observable.just(new Permission(permission, true, false)));
                continue;
            }
            PublishSubject<Permission> subject = pending.get(permission);
            if (subject == null) {
                subject = PublishSubject.create();
                pending.put(permission, subject);
                toAsk.add(permission);
            }
            results.add(subject);
        }
        if (!toAsk.isEmpty()) {
            requestPermissions(toAsk.toArray(new String[0]), PERMISSIONS_REQUEST_CODE);
        }
        return Observable.concat(results);
    }

    private boolean isGranted(String permission) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || ContextCompat.checkSelfPermission(getActivity(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PERMISSIONS_REQUEST_CODE) {
            return;
        }
        for (int i = 0; i < permissions.length; i++) {
            PublishSubject<Permission> subject = pending.remove(permissions[i]);
            if (subject == null) {
                continue;
            }
            boolean granted = i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED;
            subject.onNext(new Permission(permissions[i], granted, shouldShowRequestPermissionRationale(permissions[i])));
            subject.onComplete();
        }
    }
}
