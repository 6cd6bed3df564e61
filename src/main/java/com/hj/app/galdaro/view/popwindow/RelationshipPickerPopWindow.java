/*
 * Shows a single-wheel popup for picking the insured person's relationship to the policy holder.
 * The preselected name sets the starting row, or the first row when the name is unknown. Confirm
 * reports that row's name and its code.
 */
package com.hj.app.galdaro.view.popwindow;

import android.content.Context;
import android.view.View;

/**
 * 被保险人与投保人关系选择框; 类型代码即其在 relationships 中的位置, 0 为本人
 */
public class RelationshipPickerPopWindow extends PickerPopWindow {
    public static final String[] relationships = {"本人", "配偶", "子女", "父母"};
    /**
     * Indexed by the same wheel value as relationships, so both arrays must keep the same length
     * and order.
     */
    public static final int[] relationshipTypes = {0, 1, 2, 3};
    private final OnRelationshipPickedListener listener;

    private RelationshipPickerPopWindow(Builder builder) {
        super(builder.context);
        listener = builder.listener;
        setValues(first, relationships, indexOf(relationships, builder.relationship));
        second.setVisibility(View.GONE);
        third.setVisibility(View.GONE);
    }

    @Override
    protected void onConfirm() {
        // The wheel runs from 0 to relationships.length - 1, so its value is always a valid index
        // into both arrays.
        listener.onRelationshipPickCompleted(relationships[first.getValue()], relationshipTypes[first.getValue()]);
    }

    public interface OnRelationshipPickedListener {
        void onRelationshipPickCompleted(String name, int type);
    }

    public static class Builder {
        private final Context context;
        private final OnRelationshipPickedListener listener;
        private String relationship;

        public Builder(Context context, OnRelationshipPickedListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder relationshipChoose(String relationship) {
            this.relationship = relationship;
            return this;
        }

        public RelationshipPickerPopWindow build() {
            return new RelationshipPickerPopWindow(this);
        }
    }
}
