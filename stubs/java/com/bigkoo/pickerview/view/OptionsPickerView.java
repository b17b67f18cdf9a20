/*
 * Stand-in for Android-PickerView's OptionsPickerView: a list of the items' text in a dialog;
 * choosing one calls onOptionsSelect(index, 0, 0, view).
 */
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

public class OptionsPickerView<T> {
    private final Context context;
    private final OnOptionsSelectListener listener;
    private List<T> items;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setPicker(List<T> items) {
        this.items = items;
    }

    /**
     * Unlike the library's wheel picker, which waits for a confirm button, one tap here chooses
     * and closes.
     */
    public void show() {
        CharSequence[] texts = new CharSequence[items.size()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = String.valueOf(items.get(i));
        }
        final AlertDialog[] dialog = new AlertDialog[1];
        dialog[0] = new AlertDialog.Builder(context)
                .setItems(texts, (d, which) -> listener.onOptionsSelect(which, 0, 0, dialog[0].getListView()))
                .show();
    }
}
