/*
 * Builds the anti-addiction notice in code, with no layout resource. The Builder collects the
 * texts and the listener. create() assembles a vertical view tree and stores it on the dialog, and
 * onCreate installs that tree when the dialog is first shown. The OK button never dismisses the
 * dialog by itself: it passes the dialog to the listener, which decides what happens next.
 */
package com.dc.plugin_extra_antiaddiction.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The anti-addiction notice: a main text, an optional second text and an OK button that hands the
 * dialog to its listener.
 */
public class AddictionDialog extends Dialog {

    /**
     * Set only by Builder.create, the sole caller of the private constructor, so the tree is in
     * place before show() triggers onCreate.
     */
    private View content;

    private AddictionDialog(Context context) {
        super(context);
    }

    /** The content is set when the dialog is first shown, after its window features. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(content);
    }

    public interface OkListener {
        void onOk(AddictionDialog dialog);
    }

    public static class Builder {
        private final Context context;
        private String mainContent;
        private String secondaryContent;
        private OkListener okListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMainContent(String mainContent) {
            this.mainContent = mainContent;
            return this;
        }

        public Builder setSecondaryContet(String secondaryContent) {
            this.secondaryContent = secondaryContent;
            return this;
        }

        public Builder setOkListener(OkListener okListener) {
            this.okListener = okListener;
            return this;
        }

        /**
         * Each call builds a new dialog and a new view tree from the builder's current fields, so
         * one builder can make several independent dialogs.
         */
        public AddictionDialog create() {
            AddictionDialog dialog = new AddictionDialog(context);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setGravity(Gravity.CENTER_HORIZONTAL);
            TextView main = new TextView(context);
            main.setText(mainContent);
            root.addView(main);
            // A null or empty second text adds no view, so the button sits directly under the main
            // text.
            if (!TextUtils.isEmpty(secondaryContent)) {
                TextView secondary = new TextView(context);
                secondary.setText(secondaryContent);
                root.addView(secondary);
            }
            Button ok = new Button(context);
            ok.setText(android.R.string.ok);
            // The lambda reads okListener from the builder when the button is clicked, not when
            // the dialog is created. A later setOkListener on the same builder therefore changes
            // what this button calls. With no listener set, a click does nothing and the dialog
            // stays open.
            ok.setOnClickListener((View v) -> {
                if (okListener != null) okListener.onOk(dialog);
            });
            root.addView(ok);
            dialog.content = root;
            return dialog;
        }
    }
}
