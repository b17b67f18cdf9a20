/*
 * Shows a modal agreement prompt whose text contains a tappable link to the privacy page, and
 * reports the user's choice to an optional listener. onCreate inflates the layout, builds the
 * styled message, wires the agree and cancel buttons and makes the dialog non-cancelable, so it
 * closes only through those buttons. Each button first calls its listener method, if setmListener
 * has set one, and then dismisses.
 */
package com.app.socialserver;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

public class xieyidialog extends Dialog {

    private View root;
    private Context mContext;

    private xieyidialogListener mListener;

    /**
     * Can be called before or after show(), since the buttons read mListener when clicked. With no
     * listener set, the buttons just dismiss.
     */
    public void setmListener(xieyidialogListener exitBtListener) {
        this.mListener = exitBtListener;
    }

    public xieyidialog(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // 先初始化布局
        root = inflater.inflate(R.layout.dialog_xieyi, null);
        // The layout is inflated without a parent. If it comes back null, setContentView is
        // skipped and the dialog has no content.
        if (root != null) {

            TextView tv1 = root.findViewById(R.id.content);

            //创建一个 点击事件
            ClickableSpan clickableSpan1 = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // Opens xieyiActivity on the bundled secret.html asset, using mContext, the
                    // context given to the constructor.
                    Intent intent = new Intent(mContext, xieyiActivity.class);
                    intent.putExtra(xieyiActivity.URL, "file:///android_asset/secret.html");
                    mContext.startActivity(intent);
                }
            };

            SpannableStringBuilder style = new SpannableStringBuilder();
            // The builder is empty, so sindex1 is 0 and the offsets below are plain string
            // lengths.
            int sindex1 = style.length();
            String string1 = "请您务必审慎阅读、充分理解“用户隐私协议”条款，包括但不限于:为了向您提供即时通讯、内容分享等服务，我们需要收集您的设备信息、操作日志等我们需要收集您的设备信息、操作日志等个人信息。您可阅读";
            String string2 = "《用户隐私协议》";
            String string3 = "了解详细信息。如您同意，请点击“同意“开始接受我们的服务。";
            style.append(string1);
            style.append(string2);
            // sindex2 is where string2 begins, equal to string1's length, and sindex3 adds the 8
            // characters of 《用户隐私协议》. Both spans therefore cover exactly the bracketed title, and
            // EXCLUSIVE_EXCLUSIVE keeps them from growing over text added at their edges.
            int sindex2 = sindex1 + string1.length();
            style.append(string3);
            int sindex3 = sindex2 + string2.length();
            style.setSpan(clickableSpan1, sindex2, sindex3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv1.setText(style);
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#7071EC")), sindex2, sindex3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // LinkMovementMethod routes taps to the ClickableSpan. Without it the title would be
            // coloured but not clickable.
            tv1.setMovementMethod(LinkMovementMethod.getInstance());
            // The text is set again after the colour span is added, so the shown text carries both
            // spans.
            tv1.setText(style);
            // A transparent highlight hides the background a link gets while pressed.
            tv1.setHighlightColor(mContext.getResources().getColor(android.R.color.transparent));
            TextView tv_ok = root.findViewById(R.id.bt_ok);
            tv_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.xieyidialogListener();
                    }
                    dismiss();
                }
            });

            TextView tv_cancel = root.findViewById(R.id.bt_cancel);
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.cancel();
                    }
                    dismiss();
                }
            });

            setContentView(root);
        }
        // Back presses and outside touches do not close the dialog, which leaves the two buttons
        // as the only way out.
        setCancelable(false);
        // A transparent window background lets only the inflated layout's own background show.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    // 如果有需要通过dialog自己的button传入activity时调用的变量，在此处设置监听接口
    public interface xieyidialogListener {
        /**
         * Called when the agree button is tapped, before the dialog dismisses.
         */
        void xieyidialogListener();
        /**
         * Called when the cancel button is tapped, before the dialog dismisses.
         */
        void cancel();
    }
}
