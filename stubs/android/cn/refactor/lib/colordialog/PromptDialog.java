/*
 * Stand-in for the colordialog library's PromptDialog, which no package registry serves: a plain
 * dialog with a title coloured by its type, the content text and one positive button. Only the
 * members the app calls; nothing animates.
 */
package cn.refactor.lib.colordialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PromptDialog extends Dialog {

    public static final int DIALOG_TYPE_WARNING = 4;

    private int dialogType;
    private CharSequence titleText;
    private CharSequence contentText;
    private CharSequence positiveText;
    private OnPositiveListener positiveListener;

    public PromptDialog(Context context) {
        super(context);
    }

    public PromptDialog setDialogType(int type) {
        dialogType = type;
        return this;
    }

    public PromptDialog setAnimationEnable(boolean enable) {
        return this;
    }

    public PromptDialog setTitleText(CharSequence text) {
        titleText = text;
        return this;
    }

    public PromptDialog setContentText(CharSequence text) {
        contentText = text;
        return this;
    }

    public PromptDialog setPositiveListener(CharSequence text, OnPositiveListener listener) {
        positiveText = text;
        positiveListener = listener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(40, 40, 40, 40);
        layout.setBackgroundColor(Color.WHITE);

        TextView title = new TextView(getContext());
        title.setText(titleText);
        title.setTextSize(20);
        title.setTextColor(dialogType == DIALOG_TYPE_WARNING ? Color.rgb(0xEF, 0x6C, 0x00) : Color.rgb(0x15, 0x65, 0xC0));
        layout.addView(title);

        TextView content = new TextView(getContext());
        content.setText(contentText);
        content.setTextColor(Color.rgb(0x21, 0x21, 0x21));
        content.setPadding(0, 24, 0, 24);
        layout.addView(content);

        Button positive = new Button(getContext());
        positive.setText(positiveText);
        positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                positiveListener.onClick(PromptDialog.this);
            }
        });
        layout.addView(positive);
        setContentView(layout);
    }

    public interface OnPositiveListener {
        void onClick(PromptDialog dialog);
    }
}
