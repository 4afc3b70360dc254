/*
 * Turns text holding bracketed emotion keys into styled text that shows the emotion images, and
 * deletes a whole key at once when backspacing in an edit field. Both look keys up through the
 * EmotionManager singleton. A bracketed token that is not a known key stays as plain characters.
 */
package com.talrera.emotion;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.widget.EditText;

import com.talrera.emotion.bean.Emotion;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmotionTextUtils {

    public static SpannableString toSpannable(Context context, String content) {
        SpannableString ss;
        if (TextUtils.isEmpty(content)) {
            ss = new SpannableString("");
        } else {
            EmotionManager emotionManager = EmotionManager.getInstance();
            ss = new SpannableString(content);
            // emotion keys are written in square brackets
            Pattern phrase = Pattern.compile("\\[[^\\]]+\\]", Pattern.CASE_INSENSITIVE);
            Matcher matcher = phrase.matcher(content);
            // Each match is a bracket pair with at least one non-']' character between; "[smile]"
            // in "hi[smile]" gives start 2 and end 9.
            while (matcher.find()) {
                String expKey = matcher.group();
                Emotion emotion = emotionManager.getEmotionBykey(expKey);
                if (emotion != null) {
                    int start = matcher.start();
                    int end = start + expKey.length();

                    int expressionSize = context.getResources().getDimensionPixelSize(R.dimen.emotion_size);
                    Drawable drawable;
                    // An emotion with no file path is a packaged drawable named by its id;
                    // otherwise its image file is decoded, sampled down toward the emotion size.
                    if (TextUtils.isEmpty(emotion.getPath())) {
                        drawable = context.getResources().getDrawable(emotion.getId());
                    } else {
                        Bitmap drawableBitmap = ImageEffectUtils.decodeSampledBitmap(emotion.getPath(),
                                expressionSize, expressionSize);
                        drawable = new BitmapDrawable(drawableBitmap);
                    }
                    // ImageSpan needs bounds to draw, and every image is drawn as an emotion_size
                    // square whatever its source size.
                    drawable.setBounds(0, 0, expressionSize, expressionSize);
                    ss.setSpan(new ImageSpan(drawable), start, end,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return ss;
    }

    public static void deleteEmotion(EditText editText) {
        int selectionStart = editText.getSelectionStart();
        Editable textCont = editText.getText();
        // Only the text before the cursor is examined; with the cursor at 0 it is empty and
        // nothing is deleted.
        String subText = textCont.toString().substring(0, selectionStart);
        if (subText.length() > 0) {
            int lastBracket = subText.lastIndexOf("[");
            if (lastBracket != -1) {
                // For "hi[smile]" with the cursor at 9, the last "[" is at 2, so "[smile]" is
                // tested and, if it is a key, all seven characters go at once.
                String keyString = subText.substring(lastBracket, selectionStart);
                Emotion emotion = EmotionManager.getInstance().getEmotionBykey(keyString);
                if (emotion != null) {
                    textCont.delete(lastBracket, selectionStart);
                    return;
                }
            }
            // Otherwise the one character before the cursor is removed.
            textCont.delete(selectionStart - 1, selectionStart);
        }
    }

}
