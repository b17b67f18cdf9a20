/*
 * Shows a message dialog. The text given to the constructor is placed in tv1 during onCreate, the
 * button calls the optional submit listener and dismisses, and the iv1 icon only dismisses.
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
import android.widget.TextView;

public class DialogTishi extends Dialog {
    Button updateButton;
    ImageView iv1;
    TextView tv1;
    View view1;
    private String content;



    private ITopEvent _myevent = null;

    public interface ITopEvent {
        public void submit();

    }
    public void setEvent(ITopEvent e) {
        _myevent = e;
    }

    /**
     * content is kept until onCreate, because the views do not exist yet.
     */
    public DialogTishi(Context context,String content) {
        super(context);
        this.content=content;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去掉dialog的标题
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_tishi, null);
        setContentView(view);
        // The transparent background leaves only the layout's own drawing visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //初始化控件
        updateButton = view.findViewById(R.id.update_button);
        tv1 = view.findViewById(R.id.tv1);
        view1 = view.findViewById(R.id.view1);
        iv1 = view.findViewById(R.id.iv1);
        // The close icon dismisses without notifying the listener.
        iv1.setOnClickListener(v->{
            dismiss();
        });
        updateButton.setOnClickListener(v -> {
          // The listener is optional; without one the button only dismisses.
          if(_myevent!=null){
              _myevent.submit();
          }
            dismiss();
        });
        try {
            tv1.setText(content);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
