/*
 * Shows a two-button dialog from the dialog_newlist layout; each button reports to the ITopEvent
 * listener and then dismisses the dialog.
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

public class DialogNewList extends Dialog {
    Button cancelBtn, updateButton;



    private ITopEvent _myevent = null;

    /**
     * cancel() is raised by cancel_button and qiangdan() by update_button.
     */
    public interface ITopEvent {
        public void cancel();
        public void qiangdan();
    }
    public void setEvent(ITopEvent e) {
        _myevent = e;
    }

    public DialogNewList(Context context) {
        super(context);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去掉dialog的标题
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View view1 = LayoutInflater.from(getContext()).inflate(R.layout.dialog_newlist, null);
        setContentView(view1);
        // A transparent window background leaves only the inflated layout's own drawing visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //初始化控件
        cancelBtn = view1.findViewById(R.id.cancel_button);
        updateButton = view1.findViewById(R.id.update_button);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // There is no null check here, so setEvent must be called before the dialog is
                // shown, or a click throws NullPointerException.
                _myevent.cancel();
                dismiss();
            }
        });
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                _myevent.qiangdan();
                dismiss();
            }
        });
    }


}
