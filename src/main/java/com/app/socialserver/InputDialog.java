/*
 * Shows a custom dialog with a title, an edit field, an OK button and a cancel text. onCreate
 * inflates dialog_input into root, and setTitleAndContent fills that view, so it depends on
 * onCreate having run, which Dialog does on the first show or create. OK shows a thank-you toast
 * and closes the dialog; cancel calls the listener's cancel, if one is set, before closing.
 */
package com.app.socialserver;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

/***
 * 编辑建议输入自定义对话框
 *
 */
public class InputDialog extends Dialog{

    private View root;
    private TextView titleView;
    private EditText etView;
    private Context mContext;

    /**
     * May stay null; in that case the cancel tap only closes the dialog.
     */
    private inputDialogListener mListener;

    public void setmListener(inputDialogListener mListener) {
        this.mListener = mListener;
    }

    public InputDialog(Context context) {
        super(context);
        mContext=context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        root= LayoutInflater.from(getContext()).inflate(R.layout.dialog_input,null);
        if(null!=root){
            Button bt_ok=root.findViewById(R.id.bt_ok);
            bt_ok.setOnClickListener(new Button.OnClickListener(){
                @Override
                public void onClick(View view) {

                    Toast.makeText(mContext,"感谢您的意见反馈",Toast.LENGTH_SHORT).show();
                    dismiss();
                }
            });
            TextView tv_cancel=root.findViewById(R.id.tv_cancel);
            tv_cancel.setOnClickListener(new TextView.OnClickListener(){
                @Override
                public void onClick(View view) {
                    if(null != mListener){
                        mListener.cancel();
                    }
                    dismiss();
                }
            });
            setContentView(root);
        }
        setCancelable(true);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * Must follow the first show or create, because root is set in onCreate. Empty or null content
     * shows the hint 请输入 plus the title; otherwise the text is set with the cursor at its end, so
     * content abc puts the selection at 3.
     */
    public void setTitleAndContent(String title, String content) {
        titleView = root.findViewById(R.id.title_name);
        etView = root.findViewById(R.id.et_content);

        titleView.setText(title);

        if (TextUtils.isEmpty(content)) {
            etView.setHint("请输入" + title);
        } else {
            etView.setText(content);
            etView.setSelection(content.length());
        }

    }

    public interface inputDialogListener {
        void cancel();
        void inputDialogListener(String content);
    }
}
