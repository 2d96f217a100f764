/*
 * Provides this build's flavor-specific entry points: three container-app hooks that always throw
 * UnsupportedOperationException, a reset that logs out and relaunches the projects screen, and a
 * config check. The reset starts ProjectsActivity through the application instance. The check can
 * start it through the caller's context once the user confirms a dialog.
 */
package com.norrevex.genesisapp.shared;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.MaterialDialog;
import com.norrevex.genesisapp.GenesisAppApplication;
import com.norrevex.genesisapp.R;
import com.norrevex.genesisapp.demo.activities.ProjectsActivity;
import com.norrevex.genesisapp.helpers.Logging;
import com.norrevex.genesisapp.models.Config;
import com.norrevex.genesisapp.navigation.MenuHelper;

import mb.android.kits.sccrm.signin.Logout;

public class FlavorSpecific {

    private static final String SHOULD_ONLY_BE_CALLED_FROM_THE_CONTAINER_APP = "Should only be called from the container app";

    @NonNull
    static public Intent getLaunchIntent(@NonNull Context context) {
        // Every call fails, so code in this flavor must not reach these methods.
        throw new UnsupportedOperationException(SHOULD_ONLY_BE_CALLED_FROM_THE_CONTAINER_APP);
    }

    static public Intent getLaunchForMessagesIntent(@NonNull Context context) {
        throw new UnsupportedOperationException(SHOULD_ONLY_BE_CALLED_FROM_THE_CONTAINER_APP);
    }

    static public void clearAndResetContainerApp(@NonNull Context context) {
        throw new UnsupportedOperationException(SHOULD_ONLY_BE_CALLED_FROM_THE_CONTAINER_APP);
    }

    static public void clearAndResetAppFromNonActivityContext() {
        // Logout runs before the relaunch so the new screen does not start with the old sign-in
        // state.
        clearDemoAppInfo();

        Intent intent = new Intent(GenesisAppApplication.getInstance(), ProjectsActivity.class);
        // The application context has no task of its own, so NEW_TASK is required; paired with
        // CLEAR_TASK, it also finishes every activity already in the target task.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        GenesisAppApplication.getInstance().startActivity(intent);
    }

    static private void clearDemoAppInfo() {
        Logout logout = new Logout();
        logout.logout(GenesisAppApplication.getInstance().getApplicationContext());
    }

    private static final String APP_CONFIG_STATE_INVALID = "APP_CONFIG_STATE_INVALID";
    static public boolean verifyAppConigState(@NonNull final Context context,
                                              final boolean loadActivity) {
        // Fails only when the filtered menu is empty; one visible item is enough to pass.
        if (Config.INSTANCE.getSortedMenuWithoutUnknownItems(MenuHelper.INSTANCE.shouldShowPeopleModule())
                                .size() < 1) {
            Logging.log(0,
                    APP_CONFIG_STATE_INVALID,
                    context.getString(R.string.app_invalid_config_state));

            new MaterialDialog.Builder(context)
                    .title(context.getString(R.string.oops))
                    .positiveText(R.string.ok_button)
                    .content(context.getString(R.string.error_loading_church_config_description))
                    .onPositive((dialog, which) -> {
                        // show() does not block, so false is returned at once, and any relaunch
                        // happens later when the positive button is pressed.
                        if (loadActivity) {
                            context.startActivity(new Intent(context, ProjectsActivity.class));
                        }
                    })
                    .show();

            return false;
        }
        return true;
    }
}
