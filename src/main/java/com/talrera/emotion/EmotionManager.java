/*
 * Keeps one shared map from keys such as [happy] to Emotion objects: first the built-in drawables,
 * then one entry per picture file in the pack folders under emotionDir. init fixes emotionDir and
 * starts EmotionInitTask on its own thread. download saves a pack into emotionDir through
 * EmotionDownloadHandler, and updateEmotion rescans the folders. Every access to the map locks the
 * map itself, while lock only keeps two rescans from overlapping.
 */
package com.talrera.emotion;

import android.content.Context;

import com.talrera.emotion.bean.Emotion;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.HashMap;
import java.util.Map;

/**
 * The emotions the app knows, by their key "[name]". The downloaded packs live in emotionDir, a
 * folder a pack, a picture an emotion named after its file. init loads them in the background.
 */
public class EmotionManager {
    public enum EmotionType {
        normal, gif
    }

    /** What a pack download tells. */
    public interface DownloadListener {
        void onSuccess();

        void onFailure(HttpException error, String msg);

        void onLoading(long total, long current);
    }

    private static final String[] BUILTIN_NAMES = {"happy", "sad", "angry", "love", "wink", "cool"};
    private static final int[] BUILTIN_IDS = {com.elvavan.cnmeach.R.drawable.emotion_happy,
            com.elvavan.cnmeach.R.drawable.emotion_sad, com.elvavan.cnmeach.R.drawable.emotion_angry,
            com.elvavan.cnmeach.R.drawable.emotion_love, com.elvavan.cnmeach.R.drawable.emotion_wink,
            com.elvavan.cnmeach.R.drawable.emotion_cool};
    private static EmotionManager instance;
    final Object lock = new Object();
    boolean initialized;
    boolean downloading;
    String emotionDir;
    private final Map<String, Emotion> emotions = new HashMap<String, Emotion>();

    public static synchronized EmotionManager getInstance() {
        if (instance == null) {
            instance = new EmotionManager();
        }
        return instance;
    }

    /** Loads the emotions of the app's folder; a later call for the same folder does nothing. */
    public synchronized void init(Context context) {
        File dir = new File(context.getFilesDir(), "emotion");
        // emotionDir is set before the loading thread ends, so a second call for the same folder
        // returns at once even while loading is still under way.
        if (dir.getAbsolutePath().equals(emotionDir)) {
            return;
        }
        dir.mkdirs();
        emotionDir = dir.getAbsolutePath();
        initialized = false;
        new Thread(new EmotionInitTask(this, context), "EmotionInit").start();
    }

    /** Starts the registry again with the app's built-in emotions, drawn from their drawables. */
    void loadBuiltinEmotions(Context context) {
        synchronized (emotions) {
            // Clearing also drops every pack emotion, so this must run before loadCustomEmotions,
            // not after.
            emotions.clear();
            for (int i = 0; i < BUILTIN_NAMES.length; i++) {
                // BUILTIN_NAMES and BUILTIN_IDS are read by the same index, so they must keep the
                // same length and order.
                String key = "[" + BUILTIN_NAMES[i] + "]";
                emotions.put(key, new Emotion(key, BUILTIN_IDS[i], null, null));
            }
        }
    }

    void loadCustomEmotions(Context context) {
        // listFiles gives null when the folder is missing or cannot be read. Plain files, such as
        // a downloaded zip, are skipped.
        File[] packs = new File(emotionDir).listFiles();
        if (packs != null) {
            for (File pack : packs) {
                if (pack.isDirectory()) {
                    installEmotion(context, pack);
                }
            }
        }
    }

    /** Adds each picture of the pack folder; its name is its path under emotionDir. */
    void installEmotion(Context context, File pack) {
        File[] files = pack.listFiles();
        if (files == null) {
            return;
        }
        synchronized (emotions) {
            for (File file : files) {
                // The key is the file name without its extension: emotionDir/cats/smile.gif
                // becomes [smile] with the relative path cats/smile.gif. A later file with the
                // same key replaces the earlier entry, built-in ones included.
                String key = "[" + FileNameUtils.removeExtension(file.getName()) + "]";
                emotions.put(key, new Emotion(key, 0, file.getAbsolutePath(), pack.getName() + File.separator + file.getName()));
            }
        }
    }

    /** Reads the packs again, after one was added. */
    void updateEmotion() {
        synchronized (lock) {
            // Passing null works because installEmotion never reads context. The map is not
            // cleared here, so entries are only added or replaced.
            loadCustomEmotions(null);
        }
    }

    /** Downloads a pack (a zip of a folder of pictures) and installs it. */
    public void download(Context context, String url, DownloadListener listener) {
        // The last path segment names the saved file: a url ending in /cats.zip saves
        // emotionDir/cats.zip, and a url with no slash is used whole.
        String name = url.substring(url.lastIndexOf('/') + 1);
        new HttpUtils().download(url, new File(emotionDir, name).getAbsolutePath(),
                new EmotionDownloadHandler(this, context, listener));
    }

    /** Every emotion, by its key. */
    public List<Emotion> getEmotions() {
        synchronized (emotions) {
            // Callers get a fresh sorted copy, so changing it leaves the map alone.
            List<Emotion> all = new ArrayList<Emotion>(emotions.values());
            Collections.sort(all, new Comparator<Emotion>() {
                @Override
                public int compare(Emotion a, Emotion b) {
                    return a.getFaceName().compareTo(b.getFaceName());
                }
            });
            return all;
        }
    }

    public Emotion getEmotionBykey(String key) {
        synchronized (emotions) {
            // Returns null for an unknown key.
            return emotions.get(key);
        }
    }

    /** The folder of the packs, with a separator at its end. */
    public String getPathExcludeName() {
        return emotionDir + File.separator;
    }
}
