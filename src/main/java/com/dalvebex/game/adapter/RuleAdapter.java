/*
 * Lists game rules, each row showing the rule's number in parentheses and its text.
 */
package com.dalvebex.game.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalvebex.game.R;
import com.dalvebex.game.entity.Rule;

import java.util.List;

public class RuleAdapter extends BaseQuickAdapter<Rule> {

    public RuleAdapter(List<Rule> list) {
        super(R.layout.item_rule, list);

    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Rule rule) {
        // A rule numbered 2 shows as "( 2 )", with the spaces inside the parentheses.
        baseViewHolder.setText(R.id.rule_num,"( "+rule.getNum()+" )");
        baseViewHolder.setText(R.id.rule_text,rule.getText());
    }
}
