/*
 * Builds the game rooms' dialogs on createDialog. The photo dialog starts the camera or the
 * gallery for a result that arrives in the activity's onActivityResult, the rules dialog picks a
 * string array from RULES by game constant, and the invitation dialog gives both of its buttons to
 * one caller listener.
 */
package com.dalvebex.game.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.dalvebex.game.R;
import com.dalvebex.game.Constant.TalreraConstant;
import com.dalvebex.game.view.GameRuleDialog;

import java.io.File;

/**
 * The dialogs that the game rooms share: where a photo comes from, a game's rules, the invitations.
 */
public class DialogUtil {
    /**
     * Indexes into RULES, in its order; the type given to showAdventureRuleDialog must be one of
     * them.
     */
    public static final int adventure = 0;
    public static final int truthHeart = 1;
    public static final int drawAndGuess = 2;
    public static final int singAndGuess = 3;
    /**
     * One rules array per game; a type outside 0 to 3 throws ArrayIndexOutOfBoundsException.
     */
    private static final int[] RULES = {R.array.gameRule_adventure, R.array.gameRule_truthHeart,
            R.array.gameRule_draw_guess, R.array.gameRule_sing_guess};

    /**
     * The camera answers the activity with request code CHAT_TAKEPHOTO_RESULT (the photo is the
     * file of MediaHelper.tmpuri), the gallery with CHAT_SELECTPHOTO_RESULT.
     */
    public static void showGetPhotoTypeDialog(final Activity activity) {
        final Dialog dialog = createDialog(activity, R.layout.dialog_get_photo_type);
        dialog.findViewById(R.id.takePhotoTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // An image folder at the root of shared external storage; mkdirs does nothing when
                // it already exists.
                File dir = new File(Environment.getExternalStorageDirectory(), "image");
                dir.mkdirs();
                // The milliseconds in the name keep a photo from overwriting the one before it.
                File photo = new File(dir, "camera_" + System.currentTimeMillis() + ".jpg");
                // A single static slot: a second take before the first result arrives replaces it.
                MediaHelper.tmpuri = Uri.fromFile(photo);
                // The camera writes through the app's file provider; the room reads the file.
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The authority must match a FileProvider declared for this package, and the
                // file's folder must be in that provider's paths, or getUriForFile throws
                // IllegalArgumentException.
                intent.putExtra(MediaStore.EXTRA_OUTPUT,
                        FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", photo));
                // Without this grant, the camera app could not write to the content uri.
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                activity.startActivityForResult(intent, TalreraConstant.CHAT_TAKEPHOTO_RESULT);
            }
        });
        dialog.findViewById(R.id.selectPhotoTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Picks from the images in shared storage; the result carries the chosen item's
                // uri.
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                activity.startActivityForResult(intent, TalreraConstant.CHAT_SELECTPHOTO_RESULT);
            }
        });
        dialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * type is one of the game constants above; the matching string array becomes the dialog's
     * rules.
     */
    public static void showAdventureRuleDialog(Activity activity, int type) {
        GameRuleDialog ruleDialog = new GameRuleDialog(activity);
        ruleDialog.setRules(activity.getResources().getStringArray(RULES[type]));
        ruleDialog.show();
    }

    /* The plaza and guild-plaza invitations; the dialog stays open after a tap. */
    public static void showInviteDialog(Activity activity, View.OnClickListener listener) {
        Dialog dialog = createDialog(activity, R.layout.invite_dialog);
        // Both buttons share the listener, which gets the tapped view and can tell the two apart
        // by id.
        dialog.findViewById(R.id.plaza_invite).setOnClickListener(listener);
        dialog.findViewById(R.id.org_invite).setOnClickListener(listener);
        dialog.show();
    }

    private static Dialog createDialog(Activity activity, int layoutId) {
        Dialog dialog = new Dialog(activity);
        // A transparent window background, so only the layout's own shape shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(layoutId);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }
}
