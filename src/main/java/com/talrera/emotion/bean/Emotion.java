/*
 * Holds one emotion as an immutable value: the key used in text, plus either a drawable id or a
 * file path with its name. FaceShowFragment draws it from id when path is null and from the file
 * otherwise. It reports the emotion as gif when name ends in .gif.
 */
package com.talrera.emotion.bean;

/**
 * An emotion: its key as written in text ("[name]"), and its picture, a drawable (id) for a
 * built-in one or a file (path, name) for one of a downloaded pack.
 */
public class Emotion {
    private final String faceName;
    private final int id;
    private final String path;
    private final String name;

    public Emotion(String faceName, int id, String path, String name) {
        this.faceName = faceName;
        this.id = id;
        this.path = path;
        this.name = name;
    }

    public String getFaceName() {
        return faceName;
    }

    public int getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }
}
