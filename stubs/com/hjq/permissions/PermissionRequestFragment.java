// Stand-in for XXPermissions (com.hjq.permissions): the headless fragment that asks the platform and reports back.
package com.hjq.permissions;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.hjq.permissions.permission.base.IPermission;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

public final class PermissionRequestFragment extends Fragment {
    private List<IPermission> permissions;
    private OnPermissionCallback callback;
    private final ArrayDeque<IPermission> specials = new ArrayDeque<>();

    static void launch(FragmentActivity activity, List<IPermission> permissions, OnPermissionCallback callback) {
        PermissionRequestFragment fragment = new PermissionRequestFragment();
        fragment.permissions = permissions;
        fragment.callback = callback;
        activity.getSupportFragmentManager().beginTransaction().add(fragment, null).commitAllowingStateLoss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (callback == null) {
            // Recreated by the system after the request's caller is gone.
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            return;
        }
        List<String> runtime = new ArrayList<>();
        for (IPermission permission : permissions) {
            if (permission.isGranted(requireContext())) continue;
            String name = permission.getRequestName(requireContext());
            if (name != null) {
                runtime.add(name);
            } else if (permission.getRequestIntent(requireContext()) != null) {
                specials.add(permission);
            }
        }
        if (runtime.isEmpty()) {
            next();
        } else {
            requestPermissions(runtime.toArray(new String[0]), 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] names, @NonNull int[] results) {
        next();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        next();
    }

    private void next() {
        IPermission special = specials.poll();
        if (special != null) {
            try {
                startActivityForResult(special.getRequestIntent(requireContext()), 2);
            } catch (ActivityNotFoundException e) {
                next();
            }
            return;
        }
        OnPermissionCallback done = callback;
        callback = null;
        getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        XXPermissions.deliver(requireContext(), permissions, done);
    }
}
