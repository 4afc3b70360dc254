/*
 * Builds a centered, full-width dialog with a transparent background that lists numbered rules in
 * a RecyclerView. The constructor creates the dialog at once; setRules turns strings into Rule
 * items behind a new adapter, and show displays whatever was last set.
 */
package com.dalvebex.game.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.dalvebex.game.R;
import com.dalvebex.game.adapter.RuleAdapter;
import com.dalvebex.game.entity.Rule;

import java.util.ArrayList;

public class GameRuleDialog {
    private Activity activity;
    Dialog dialog;
    private RecyclerView ruleList;
    private ArrayList<Rule> rules;
    private Rule rule;
    private RuleAdapter adapter;

    public GameRuleDialog(Activity activity){
        this.activity = activity;
        initDialog();
    }
    private void initDialog() {
        dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_game_rule);
        dialog.setCanceledOnTouchOutside(true); // 点击对话框外部可关闭
        Window window = dialog.getWindow();
        // The transparent background removes the default window frame around the layout.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // With center gravity, y is an offset from the center, so -96 moves the dialog up.
        lp.y = -96; // 新位置Y坐标
        window.setAttributes(lp);
        ruleList = dialog.findViewById(R.id.rv_rule);
        ruleList.setLayoutManager(new LinearLayoutManager(activity));
    }
    /**
     * Each call replaces the list and adapter; a null array throws NullPointerException, and an
     * empty one gives an empty list.
     */
    public void setRules(String[] texts){
        rules = new ArrayList<>();
        for (int i = 0; i<texts.length; i++){
            rule = new Rule();
            // Numbering starts at 1: texts {"a", "b"} give rules 1 and 2.
            rule.setNum(i+1);
            rule.setText(texts[i]);
            rules.add(rule);
        }
        adapter = new RuleAdapter(rules);
        ruleList.setAdapter(adapter);
    }
    public void show(){
        if (dialog != null) {
            dialog.show();
        }
    }
}
