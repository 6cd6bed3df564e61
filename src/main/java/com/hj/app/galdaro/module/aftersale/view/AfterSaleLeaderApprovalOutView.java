/*
 * Read-only block showing the supervisor's opinion on an on-site repair request.
 * setAfterSaleDetailBean stores the record, and fillData asks AfterSaleStatus for the record's
 * process step keyed "leader_approve_out". When that step exists, its log is appended in brackets
 * to the label and its content fills the text field. When it does not, both views keep their
 * layout text.
 */
package com.hj.app.galdaro.module.aftersale.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.hj.app.galdaro.R;
import com.hj.app.galdaro.module.aftersale.bean.AfterSaleDetailBean;
import com.hj.app.galdaro.module.aftersale.bean.ProcessBean;
import com.hj.app.galdaro.util.ValueConverter;

import app.aftersale.status.AfterSaleStatus;

/***
 * 审批上门维修意见
 */
public class AfterSaleLeaderApprovalOutView extends LinearLayout implements View.OnClickListener {
    private String TAG = AfterSaleLeaderApprovalOutView.class.getSimpleName();
    private Context context;

    private AfterSaleDetailBean detailBean;

    private TextView labelTextView;
    private EditText contentEditText;

    public AfterSaleLeaderApprovalOutView(Context context) {
        // Inflates and binds nothing, so fillData relies on the two-argument constructor.
        super(context);
    }

    public AfterSaleLeaderApprovalOutView(final Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.after_sale_leader_approval_out_view, this);
        this.context = context;

        bindViews();
    }

    //
    // bind, fill
    //
    private void bindViews() {
        labelTextView = findViewById(R.id.label_tv);
        contentEditText = findViewById(R.id.content_et);
    }

    private void fillData() {
        // 审批上门维修意见
        ProcessBean process = AfterSaleStatus.findProcess("leader_approve_out",
                                                          detailBean);

        // A null step means the record has no such approval yet, and the views are left untouched.
        if (process != null) {
            // For example, a log of X produces the label 上门维修审批意见(X).
            labelTextView.setText("上门维修审批意见" + "(" + process.getLog() + ")");

            contentEditText.setText(ValueConverter.toStringValue(process.getContent()));
        }
    }

    //
    // interface click
    //
    @Override
    public void onClick(View v) {
    }

    //
    // set,get
    //
    public AfterSaleDetailBean getAfterSaleDetailBean() {
        return detailBean;
    }

    public void setAfterSaleDetailBean(AfterSaleDetailBean detailBean) {
        this.detailBean = detailBean;
        fillData();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures the height as AT_MOST a very large size, so the block shows all of its content
        // inside an outer scrolling container.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
