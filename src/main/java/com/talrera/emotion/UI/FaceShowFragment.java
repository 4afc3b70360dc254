/*
 * Shows every emotion from EmotionManager in a grid and adds one extra cell at the end that
 * deletes. onCreateView takes the list once and FaceAdapter draws from that same list. Positions 0
 * to size-1 are therefore emotions and position size is the delete cell. onItemClick uses the same
 * split to call the activity's OnEmotionListener, either onEmotionDelete or onEmotionClick. An
 * emotion whose name ends in .gif, in any case, is reported as EmotionType.gif and every other
 * emotion as normal.
 */
package com.talrera.emotion.UI;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.talrera.emotion.EmotionManager;
import com.talrera.emotion.R;
import com.talrera.emotion.bean.Emotion;

import java.util.List;

/**
 * The grid of emotions, the last cell deleting; a tap is told to the screen, which is an
 * OnEmotionListener.
 */
public class FaceShowFragment extends Fragment implements AdapterView.OnItemClickListener {
    /** What the screen does with the picker. */
    public interface OnEmotionListener {
        /**
         * Receives the tapped emotion and its type, which is gif when the emotion's name marks it
         * as one.
         */
        void onEmotionClick(EmotionManager.EmotionType type, Emotion emotion);

        /**
         * Called for the delete cell at the end of the grid.
         */
        void onEmotionDelete();

        /**
         * Called by EmotionFragment for the buttons of its bar.
         */
        void onEmotionBarClick(ClickType click);
    }

    /** The same, under the name some screens use. */
    public interface OnEmotionClickListener extends OnEmotionListener {
    }

    /** The buttons of the picker's bar. */
    public enum ClickType {
        /**
         * EmotionFragment maps iv_manage_emotion to mangeEmo and every other bar button to addEmo.
         */
        mangeEmo, addEmo
    }

    /**
     * Set in onCreateView and shared by the adapter and the click handler. It is null until the
     * view has been created.
     */
    private List<Emotion> emotions;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_face_show, container, false);
        emotions = EmotionManager.getInstance().getEmotions();
        GridView grid = (GridView) view.findViewById(R.id.gv_face);
        grid.setAdapter(new FaceAdapter());
        grid.setOnItemClickListener(this);
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        OnEmotionListener listener = (OnEmotionListener) getActivity();
        // The position that equals the list size is the extra cell. For example, with 20 emotions,
        // position 20 deletes.
        if (position == emotions.size()) {
            listener.onEmotionDelete();
            return;
        }
        Emotion emotion = emotions.get(position);
        // A null name counts as normal. The check lowercases the name first, so .GIF and .gif both
        // give gif.
        boolean gif = emotion.getName() != null && emotion.getName().toLowerCase().endsWith(".gif");
        listener.onEmotionClick(gif ? EmotionManager.EmotionType.gif : EmotionManager.EmotionType.normal, emotion);
    }

    private class FaceAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // One more than the number of emotions, for the delete cell.
            return emotions.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            // The delete cell has no backing emotion, so its item is null.
            return position < emotions.size() ? emotions.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled cell when the grid offers one. Every branch below sets the image
            // again, so nothing from the cell's earlier use shows.
            View cell = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_face, parent, false);
            ImageView face = (ImageView) cell.findViewById(R.id.item_iv_face);
            if (position == emotions.size()) {
                face.setImageResource(R.drawable.btn_emoji_delete_nor);
            } else if (emotions.get(position).getPath() == null) {
                face.setImageResource(emotions.get(position).getId());
            } else {
                face.setImageBitmap(android.graphics.BitmapFactory.decodeFile(emotions.get(position).getPath()));
            }
            return cell;
        }
    }
}
