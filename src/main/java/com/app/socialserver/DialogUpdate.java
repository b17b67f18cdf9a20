/*
 * Shows an update prompt whose text comes from the constructor. The ign flag chooses between an
 * optional prompt, which keeps the cancel button, close icon and back-key dismissal, and a forced
 * one with all three removed. update_button only notifies the listener and leaves the dialog open,
 * so the listener can call setpro to switch the dialog into its progress state.
 */
package com.app.socialserver;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.QMUIProgressBar;

public class DialogUpdate extends Dialog {
    Button cancelBtn, updateButton;
    QMUIProgressBar number_progress_bar;
    LinearLayout llbottom1, llbottom2;
    TextView tv1;
    View view1;
    private String content;
    private boolean ign;
    TextView tvtitle;
    ImageView iv1;



    private ITopEvent _myevent = null;

    public interface ITopEvent {
        public void submit();

    }
    public void setEvent(ITopEvent e) {
        _myevent = e;
    }

    public DialogUpdate(Context context, String content, boolean ign) {
        super(context);
        this.content = content;
        this.ign = ign;
    }

    //设置进度条进度
    public void setpro(int val) {
        llbottom1.setVisibility(View.VISIBLE);
        llbottom2.setVisibility(View.GONE);
        tvtitle.setText("正在升级中...");
        number_progress_bar.setVisibility(View.VISIBLE);
        number_progress_bar.setProgress(val);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去掉dialog的标题
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_update, null);
        setContentView(view);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //初始化控件
        number_progress_bar = view.findViewById(R.id.number_progress_bar);
        cancelBtn = view.findViewById(R.id.cancel_button);
        updateButton = view.findViewById(R.id.update_button);
        tv1 = view.findViewById(R.id.tv1);
        view1 = view.findViewById(R.id.view1);
        llbottom1 = view.findViewById(R.id.llbottom1);
        llbottom2 = view.findViewById(R.id.llbottom2);
        tvtitle = view.findViewById(R.id.tvtitle);
        iv1 = view.findViewById(R.id.iv1);
        iv1.setOnClickListener(v->{
            dismiss();
        });
        cancelBtn.setOnClickListener(v -> {
            dismiss();
        });
        updateButton.setOnClickListener(v -> {
            // There is no null check and no dismiss here: setEvent must come first, and the dialog
            // stays up after submit.
            _myevent.submit();
        });
        try {
            tv1.setText(content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // When ign is false, the divider view1, the cancel button and the close icon are hidden,
        // and setCancelable(false) blocks the back key and outside touches. The dialog then closes
        // only when code calls dismiss.
        if (this.ign) {
            this.setCancelable(true);
        } else {
            view1.setVisibility(View.GONE);
            cancelBtn.setVisibility(View.GONE);
            iv1.setVisibility(View.GONE);
            setCancelable(false);
        }

    }


}
